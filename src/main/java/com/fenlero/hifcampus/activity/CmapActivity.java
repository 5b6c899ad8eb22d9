package com.fenlero.hifcampus.activity;

import android.os.Bundle;

import com.baidu.mapapi.MapView;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.map.LocationOverLay;

/**
 * Campus map: the places of the stored campus, marked on the map view.
 */
public class CmapActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		MapView mapView = (MapView) findViewById(R.id.mMapView);
		mapView.getOverlays().add(
				new LocationOverLay(getResources().getDrawable(R.drawable.marker), this));
	}
}
