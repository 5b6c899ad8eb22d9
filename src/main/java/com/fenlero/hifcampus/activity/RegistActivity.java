/*
 * Collects registration details and checks them on the device before sending. It then shows the
 * server's answer as a toast. On submit, check validates the fields in a fixed order and stops at
 * the first problem. If all pass, a User is built, a progress dialog opens and User.reg reports
 * back through the handler. The handler closes that dialog and turns the result code into a
 * message. A success code also sets result 1 and closes the screen.
 */
package com.fenlero.hifcampus.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.datamodel.User;
import com.fenlero.hifcampus.util.TextUtil;

public class RegistActivity extends BaseActivity{
	
	private EditText mail,nickname,password,phone;
	private Spinner spinner;
	private RadioButton boy,girl;
	@SuppressWarnings("unused")
	private TextView titleTextView;
	/**
	 * Created only in showProgress. The handler dereferences it, so it must exist before any
	 * result message arrives.
	 */
	ProgressDialog dialog;
	Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_1);
	    initView();
	    // Created after initView, but no result can arrive before submit is tapped. Submit then
	    // calls showProgress before reg, so dialog is set when this runs.
	    handler = new Handler(){
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		if(dialog.isShowing())
	        		dialog.dismiss();
	        	switch (msg.what) {
				case CampusConfig.EMAIL_ALREADY_EXISTS:
					show(getResources().getString(R.string.error_reg_fail));
					break;
				case CampusConfig.ERROR_FORMAT_EMAIL:
					show(getResources().getString(R.string.error_wrongmail));
					break;
				case CampusConfig.ERROR_FORMAT_PASS:
					show(getResources().getString(R.string.error_wrongpassword));
					break;
				// Result 1 tells the calling activity that registration succeeded, and finishing
				// returns the user there.
				case CampusConfig.SUCCESS:
					show(getResources().getString(R.string.error_reg_success));
					setResult(1);
					finish();
					break;
				case CampusConfig.ERROR_SERVER_ERROR:
					show(getResources().getString(R.string.error_server));
					break;
				default:
					show(getResources().getString(R.string.error_unknow));
					break;
				}
			};
	    };
	
	}
	
	void initView() {
		
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check()){
					// sex: 1 = boy, 2 = girl
					User user = new User(mail.getText().toString(), nickname.getText().toString(),password.getText().toString(), boy.isChecked() ? 1 : 2, spinner.getSelectedItemPosition(),phone.getText().toString());
					showProgress(getResources().getString(R.string.reg_wait));
					// The application context is passed instead of the activity, and results come
					// back as messages on this activity's handler.
					user.reg(getApplicationContext(), handler);
				}
			}
		});
		
		mail = (EditText) findViewById(R.id.reg_mail);
		password = (EditText) findViewById(R.id.reg_password);	
		spinner = (Spinner) findViewById(R.id.reg_campus);
		nickname = (EditText) findViewById(R.id.reg_nickname);
		boy = (RadioButton) findViewById(R.id.reg_boy);
		girl = (RadioButton) findViewById(R.id.reg_girl);
		phone = (EditText) findViewById(R.id.reg_phone);
		
		// Each radio listener sets the other button to the opposite state. Checking boy unchecks
		// girl, and the reverse, so at most one sex is selected.
		boy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				girl.setChecked(!isChecked);
			}
		});
		
		girl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boy.setChecked(!isChecked);
			}
		});
		
		findViewById(R.id.reg_boy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boy.setChecked(true);
				girl.setChecked(false);
			}
		});
		
		findViewById(R.id.reg_girl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				girl.setChecked(true);
				boy.setChecked(false);
			}
		});
	}
	
	protected boolean check() {
		if(TextUtils.isEmpty(mail.getText())){
			show(getResources().getString(R.string.reg_nomail));
			return false;
		}else if(!TextUtil.isEmail(mail.getText().toString())){
			show(getResources().getString(R.string.reg_wrongmail));
			return false;
		}
		
		if(TextUtils.isEmpty(password.getText())){
			show(getResources().getString(R.string.reg_nopassword));
			return false;
		}
		
		// Position 0 counts as "no school chosen", so a real campus must be picked.
		if(spinner.getSelectedItemPosition() == 0){
			show(getResources().getString(R.string.reg_noschool));
			return false;
		}
		
		if(TextUtils.isEmpty(nickname.getText())){
			show(getResources().getString(R.string.reg_nonickname));
			return false;
		}
		
		if(! boy.isChecked() && !girl.isChecked()){
			show(getResources().getString(R.string.reg_nosex));
			return false;
		}
		
		// Phone is optional. An empty field skips the format check, and only a non-empty value
		// must pass TextUtil.isPhone.
		if(! TextUtils.isEmpty(phone.getText().toString()) && !TextUtil.isPhone(phone.getText().toString())){
			show(getResources().getString(R.string.reg_wrongphone));
			return false;
		}
		
		return true;
	}
	
	private void show(String str){
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Each call builds a new dialog and replaces the reference; the handler dismisses only the
	 * latest one.
	 */
	public void showProgress(String str) {
		dialog = new ProgressDialog(this);
		dialog.setMessage(str);
		dialog.show();
	}

}
