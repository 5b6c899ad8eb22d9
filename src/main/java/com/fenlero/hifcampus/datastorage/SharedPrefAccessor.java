/*
 * Persists app state in one private preferences file: the signed-in user as a single '|'-joined
 * string, the time of the latest refresh, the last info text per InfoType, and a selected campus
 * id. Every setter writes with a synchronous commit, so the value is stored before the setter
 * returns.
 */
package com.fenlero.hifcampus.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datamodel.InfoType;
import com.fenlero.hifcampus.datamodel.User;
import com.fenlero.hifcampus.util.TimeUtil;

public class SharedPrefAccessor {
	
	public static final String PREF_FILE = "hicampus.pref";
	private static final String KEY_LATEST_UPDATE_TIME = "latest_update_time";
	private static final String KEY_LAST_INFO = "last_info";
	private static String KEY_USER = "key_user";
	
	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, 0);
	}

	public static User getUser(Context context) {
		SharedPreferences pref = getSharedPreferences(context);
		// Returns null when no user was stored. Fields are read by position in the order setUser
		// writes them, and id, sex and campus_id must parse as integers, so no field may contain
		// '|'.
		String userStr = pref.getString(KEY_USER, null);
		User user = null;
		if (userStr != null) {
			// fields are stored separated by a literal '|'
			String[] info = userStr.split("\\|");
			user = new User();
			user.id = Integer.valueOf(info[0]);
			user.mail = info[1];
			user.password = info[2];
			user.nickname = info[3];
			user.phone = info[4];
			user.sex = Integer.valueOf(info[5]);
			user.campus_id = Integer.valueOf(info[6]);
		}
		return user;
	}

	public static void setUser(Context context, User user) {
		SharedPreferences pref = getSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		StringBuilder sb = new StringBuilder();
		// The trailing '|' does no harm because split drops trailing empty strings, which leaves
		// exactly seven fields.
		sb.append(user.id).append('|').append(user.mail).append('|')
				.append(user.password).append('|').append(user.nickname)
				.append('|').append(user.phone).append('|').append(user.sex)
				.append('|').append(user.campus_id).append('|');
		editor.putString(KEY_USER, sb.toString());
		editor.commit();
	}
	
	public static void setLatestUpdateTime(Context context, long time) { 
		SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, 0); 
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putLong(KEY_LATEST_UPDATE_TIME, time); 
		editor.commit();
	}
	
	public static String getLatestUpdateTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, 0);
		String text;
		// Zero is the default when nothing was stored, so 0 selects the placeholder text instead
		// of a formatted time.
		long millSec = prefs.getLong(KEY_LATEST_UPDATE_TIME, 0);
		if (millSec > 0) {
			text = context.getString(R.string.lastedLoadTime, TimeUtil.formatTime(millSec));
		} else {			
			text = context.getString(R.string.lastedLoadTime,
					context.getString(R.string.no_refresh_yet));
		}
		return text;
	}
	
	public static String getLastInfo(Context context, InfoType type) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, 0);
		// The key is the prefix joined to the type's string form, so each type gets its own entry;
		// an unset entry returns an empty string.
		return prefs.getString(KEY_LAST_INFO + type, "");
	}
	
	public static void setLastInfo(Context context, InfoType type, String info) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, 0); 
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString(KEY_LAST_INFO + type, info);
		editor.commit();
	}
	
	public static int getCampus(Context context) {
		// Uses its own literal key, separate from the campus_id inside the stored user record; -1
		// means no campus has been set.
		return getSharedPreferences(context).getInt("campus_id", -1);
	}

	public static void setCampus(Context context, int campus_id) {
		SharedPreferences prefs = getSharedPreferences(context);
		prefs.edit().putInt("campus_id", campus_id).commit();
	}
}
