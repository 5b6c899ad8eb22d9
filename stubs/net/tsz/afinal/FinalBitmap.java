// Stand-in for the afinal library's FinalBitmap (not served by any registry): shows the loading
// bitmap, then fetches and decodes the picture on a background thread and shows it, unless the
// view has been given another address meanwhile.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.net.URL;

public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView imageView, final String uri, Bitmap loadingBitmap) {
		imageView.setImageBitmap(loadingBitmap);
		imageView.setTag(uri);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				byte[] data = FinalHttp.readAll(new URL(uri).openStream());
				final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				main.post(() -> {
					if (bitmap != null && uri.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
				});
			} catch (Exception e) {
				Log.w("FinalBitmap", "loading " + uri + " failed", e);
			}
		}).start();
	}
}
