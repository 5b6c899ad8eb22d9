// Stand-in for the Umeng feedback SDK (a feedback service, not rebuilt): opening it shows a plain
// dialog that says so; no reply notifications arrive.
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void setGoBackButtonVisible() {
	}

	public static void openUmengFeedbackSDK(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Feedback")
				.setMessage("Feedback stand-in: the Umeng feedback service is not part of this build.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
