/*
 * Resolves whichever activity the manifest declares for the launcher intent instead of naming it.
 * It builds that activity through setup(), which carries it to the resumed state, and waits until
 * the list adapter holds more than two items. It then prints the title, the text of each visible
 * data row and any alert dialog that is showing, and renders the decor view into a bitmap saved as
 * PNG.
 */
package com.fenlero.hifcampus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command's host part (README): starts the stand-in server, launches the app's launcher
 * activity as the launcher intent would, lets the first load finish, prints what the screen shows
 * and saves it as target/start.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// A list's adapter also counts any header and footer views, so with one of each this waits
		// for at least one data row.
		Screens.waitFor(() -> list.getAdapter().getCount() > 2);

		System.out.println("==== " + info.activityInfo.name);
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.tvMainTitle)).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i sits at list position first visible + i. Positions inside the header count
			// or the trailing footer slots are skipped, so only data rows are printed.
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount()
					&& position < list.getCount() - list.getFooterViewsCount()) {
				System.out.println("row: " + Screens.texts(list.getChildAt(i)));
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog over it: " + Screens.texts(dialog.getWindow().getDecorView()));
		}

		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor's laid-out size. NATIVE graphics mode makes draw produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory; the target folder must already
		// exist or the stream cannot be opened.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}
}
