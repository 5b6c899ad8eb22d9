// Stand-in for the Umeng feedback SDK (a feedback service, not rebuilt): opening it shows a form
// whose text is appended, with the time, to umeng_feedback.txt in the app's files directory, in
// place of the service's inbox; no reply notifications arrive.
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void setGoBackButtonVisible() {
	}

	public static void openUmengFeedbackSDK(final Activity activity) {
		final EditText text = new EditText(activity);
		text.setMinLines(4);
		text.setHint("请输入你的意见");
		final AlertDialog form = new AlertDialog.Builder(activity)
				.setTitle("意见反馈")
				.setView(text)
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null)
				.show();
		// Set after show, so that a refused send leaves the form open.
		form.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
			String feedback = text.getText().toString().trim();
			if (feedback.isEmpty()) {
				Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
				return;
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			try (Writer inbox = new FileWriter(new File(activity.getFilesDir(), "umeng_feedback.txt"), true)) {
				inbox.write(time + " " + feedback + "\n");
			} catch (IOException e) {
				Toast.makeText(activity, "反馈发送失败", Toast.LENGTH_SHORT).show();
				return;
			}
			form.dismiss();
			Toast.makeText(activity, "谢谢你的反馈", Toast.LENGTH_SHORT).show();
		});
	}
}
