// Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): sessions are only
// logged, and the online parameters are read from online_config.properties beside this file,
// which holds what the Umeng console would serve.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MobclickAgent {

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** The online parameter of that name, or "" when it has none. */
	public static String getConfigParams(Context context, String key) {
		Properties config = new Properties();
		try (InputStream in = MobclickAgent.class.getResourceAsStream("online_config.properties")) {
			config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			Log.w("MobclickAgent", "no online config", e);
		}
		return config.getProperty(key, "");
	}
}
