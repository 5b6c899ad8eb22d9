/*
 * A login tap checks that both fields are filled, shows a wait dialog and passes the credentials
 * and handler to User.login. Later the handler receives a message whose what is a CampusConfig
 * code; it dismisses the dialog and toasts the outcome. Only SUCCESS sets result 1 and finishes,
 * and a result 1 coming back from RegistActivity is passed on in the same way.
 */
package com.fenlero.hifcampus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.datamodel.User;

/**
 * Logs in by mail and password; result code 1 tells MainActivity that a user is now set, whether
 * by logging in here or by registering in RegistActivity.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Request code used to recognise RegistActivity's answer in onActivityResult.
	 */
	private static final int REQUEST_REGIST = 0;

	private EditText mail, password;
	/**
	 * Package-private so that AccountTest can check it. It is created on each login tap, and the
	 * handler dismisses it, so a message must only arrive after a tap has set it.
	 */
	ProgressDialog dialog;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and toasts.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case CampusConfig.SUCCESS:
				show(R.string.error_login_success);
				setResult(1);
				finish();
				break;
			case CampusConfig.ERROR_USER_OR_PASS:
				show(R.string.error_nameOrPassword);
				break;
			case CampusConfig.ERROR_SERVER_ERROR:
				show(R.string.error_server);
				break;
			// Any other code lands here, including the outcome of a login that cannot reach the
			// server, as AccountTest expects.
			default:
				show(R.string.error_unknow);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);

		mail = (EditText) findViewById(R.id.login_mail);
		password = (EditText) findViewById(R.id.login_password);

		findViewById(R.id.login_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mail is checked before password, so with both fields empty only the no-mail
				// toast appears.
				if (TextUtils.isEmpty(mail.getText())) {
					show(R.string.reg_nomail);
					return;
				}
				if (TextUtils.isEmpty(password.getText())) {
					show(R.string.reg_nopassword);
					return;
				}
				dialog = ProgressDialog.show(LoginActivity.this, null,
						getString(R.string.login_wait));
				new User().login(getApplicationContext(), handler, mail.getText().toString(),
						password.getText().toString());
			}
		});

		findViewById(R.id.login_regist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(LoginActivity.this, RegistActivity.class),
						REQUEST_REGIST);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RegistActivity answers 1 once User.reg has set the new user.
		if (requestCode == REQUEST_REGIST && resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	private void show(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
