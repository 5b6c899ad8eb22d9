package com.fenlero.hifcampus.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog that DownloadHandler shows while a library page is downloaded and parsed.
 */
public class DownloadAlertDialog extends ProgressDialog {

	public DownloadAlertDialog(Context context) {
		super(context);
	}
}
