/*
 * Represents an account and talks to the account scripts. reg and login post form fields that
 * include an MD5 hash of the password. On a reply, UserParser builds a User from the body, and
 * that User's status goes to the caller's Handler as the message code. Only a status of SUCCESS
 * stores that User in the application. Each attempt first clears the stored user, and a transport
 * failure sends ERROR_CANNOT_CONNECT_TO_SERVER instead. setUser fills the fields from a JSON
 * object whose values arrive as strings.
 */
package com.fenlero.hifcampus.datamodel;

import android.content.Context;
import android.os.Handler;

import com.fenlero.hifcampus.HifcampusApplication;
import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.dataparser.UserParser;
import com.fenlero.hifcampus.util.TextUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class User {
	
	public int id;
	public String nickname;
	public String password;
	public int sex;
	public String phone;
	public String mail;
	public int campus_id;
	/**
	 * Starts at 1, equal to CampusConfig.SUCCESS, until setStatus changes it.
	 */
	public int status = 1;
	
	public User(String mail, String nickname,
			String password, int sex, int campus_id, String phone) {
		super();
		this.mail = mail;
		this.nickname = nickname;
		this.password = password;
		this.phone = phone;
		this.sex = sex;
		this.campus_id = campus_id;

	}

	public User(){
		
	}
	
	/**
	 * 注册接口
	 * @param context
	 * @param handler
	 */
	public void reg(Context context, Handler handler){
	// reg sends this object's own fields, so they must be set first, through the six-argument
	// constructor or directly.
	FinalHttp fh = new FinalHttp();
		
		AjaxParams params = new AjaxParams();
		params.put("EMAIL", mail);
		params.put("PASSWORD", TextUtil.md5(password));
		// The nickname is Base64-encoded before sending, while the password is sent as an MD5
		// hash.
		params.put("NICKNAME", TextUtil.base64encode(nickname));
		params.put("CAMPUS_ID", String.valueOf(campus_id));
		params.put("TELEPHONE", phone);
		params.put("SEX", String.valueOf(sex));
		// The application object must be a HifcampusApplication, or this cast throws before any
		// request is sent.
		final HifcampusApplication app = (HifcampusApplication) context.getApplicationContext();
		fh.post(CampusConfig.API_URI + CampusConfig.PHP_REG + "?SECRET=YOUR_API_SECRET",
				params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						System.out.println(CampusConfig.API_URI
								+ CampusConfig.PHP_REG);
						// Clearing first means a rejected or failed attempt leaves no stored user
						// behind.
						app.setUser(null);
					}

					@Override
					public void onSuccess(String t) {
						System.out.println(t);
						User user = UserParser.parseResult(t);
						if (user.getStatus() == CampusConfig.SUCCESS) {
							app.setUser(user);
						}
						// The handler gets the parsed status as the message code, for example 22
						// for a wrong user or password, or 1 on success.
						handler.sendEmptyMessage(user.getStatus());
					}

					@Override
					public void onFailure(Throwable t) {
						// Transport failures map to -3, which differs from every server status
						// defined in CampusConfig.
						handler.sendEmptyMessage(CampusConfig.ERROR_CANNOT_CONNECT_TO_SERVER);
					}
				});


	}
	
	
	/**
	 * 登录接口
	 * @param context
	 * @param handler
	 */
	public  void login(Context context, Handler handler,
			String email, String password) {
		// login sends its email and password arguments, not this object's fields. The stored User
		// is a new one built by UserParser.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("EMAIL", email);
		params.put("PASSWORD", TextUtil.md5(password));
		System.out.println(email);
		final HifcampusApplication app = (HifcampusApplication) context.getApplicationContext();
		fh.post(CampusConfig.API_URI + CampusConfig.PHP_LOGIN + "?SECRET=YOUR_API_SECRET",
				params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						System.out.println(CampusConfig.API_URI
								+ CampusConfig.PHP_LOGIN);
						app.setUser(null);
					}

					@Override
					public void onSuccess(String t) {
						System.out.println(t);
						User user = UserParser.parseResult(t);
						if (user.getStatus() == CampusConfig.SUCCESS) {
							app.setUser(user);
						}
						handler.sendEmptyMessage(user.getStatus());
					}

					@Override
					public void onFailure(Throwable t) {
						handler.sendEmptyMessage(CampusConfig.ERROR_CANNOT_CONNECT_TO_SERVER);
					}
				});
	}

	
	/**
	 *设置服务器端返回状态
	 */
	public void setStatus(int status){
		this.status = status;
	}
	/**
	 * 获取服务器端返回状态
	 * @return success or  not
	 */
	public int getStatus(){
		return status;
	}	
	
	public void setUser(JSONObject jsonObject){
		try {
			// Each value is read as a string and then parsed, so "12" becomes 12. A missing key or
			// a non-numeric value throws, the catch ends the method, and any fields assigned
			// before that point keep their new values.
			id = Integer.valueOf(jsonObject.getString("id"));
			nickname = jsonObject.getString("nickname");
			password = jsonObject.getString("password");
			sex = Integer.valueOf(jsonObject.getString("sex"));
			phone = jsonObject.getString("telephone");
			mail = jsonObject.getString("email");
			campus_id = Integer.valueOf(jsonObject.getString("campus_id"));
		} catch (Exception e) {
		}
	}
	
}
