/*
 * Checks that CmapActivity marks the places of the campus stored through SharedPrefAccessor. The
 * first overlay on its MapView is a LocationOverLay, whose size and first title depend on the
 * campus. The activity is built again after the campus changes, so each campus gets its own setup.
 */
package com.fenlero.hifcampus.map;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.MapView;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.activity.CmapActivity;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CampusMapTest {

	@Test
	public void theMapMarksThePlacesOfTheStoredCampus() {
		SharedPrefAccessor.setCampus(RuntimeEnvironment.getApplication(), 1);
		CmapActivity map = Robolectric.buildActivity(CmapActivity.class).setup().get();
		MapView mapView = map.findViewById(R.id.mMapView);
		LocationOverLay places = (LocationOverLay) mapView.getOverlays().get(0);
		assertEquals(4, places.size());
		assertEquals("主楼", places.locations.get(0).getTitle());
		// Drawing onto a 320 by 400 bitmap runs the overlays' draw path; only that it completes is
		// checked.
		mapView.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));

		SharedPrefAccessor.setCampus(RuntimeEnvironment.getApplication(), 2);
		map = Robolectric.buildActivity(CmapActivity.class).setup().get();
		places = (LocationOverLay) ((MapView) map.findViewById(R.id.mMapView)).getOverlays().get(0);
		assertEquals(3, places.size());
		assertEquals("钱学森图书馆", places.locations.get(0).getTitle());
	}
}
