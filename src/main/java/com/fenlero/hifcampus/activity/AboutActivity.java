/*
 * Shows the app name followed by the installed version name, and opens the Umeng feedback screen
 * when the feedback view is tapped.
 */
package com.fenlero.hifcampus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.umeng.fb.UMFeedbackService;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		// The version comes from the package manager's entry for this app's own package. If that
		// lookup throws NameNotFoundException, the label keeps its layout text and only a stack
		// trace is printed.
		try {
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name)
					+ " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		findViewById(R.id.about_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMFeedbackService.openUmengFeedbackSDK(AboutActivity.this);
			}
		});
	}
}
