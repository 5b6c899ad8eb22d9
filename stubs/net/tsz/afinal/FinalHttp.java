// Stand-in for the afinal library's FinalHttp (not served by any registry): a real form POST on a
// background thread, with the callbacks on the main thread. A failed request is logged and handed to
// onFailure.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.toString().getBytes(StandardCharsets.UTF_8));
				}
				final String body = new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8);
				main.post(() -> callBack.onSuccess(body));
			} catch (Exception e) {
				Log.w("FinalHttp", "POST " + url + " failed", e);
				main.post(() -> callBack.onFailure(e));
			}
		}).start();
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		try (InputStream is = in) {
			return is.readAllBytes();
		}
	}
}
