/*
 * Builds Baidu map overlay items from the bundled locations XML, keeping only entries for the
 * campus stored in preferences, and draws each item's name as text at its map point. The
 * constructor parses the whole resource and fills the list, then calls populate. After that, the
 * base overlay reads the items back through size and createItem.
 */
package com.fenlero.hifcampus.map;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationOverLay extends ItemizedOverlay<OverlayItem> {
	List<OverlayItem> locations = new ArrayList<OverlayItem>();
	Drawable marker;
	public LocationOverLay(Drawable marker, Context context) {
		super(marker);
		this.marker = marker;
		// location xml file
		XmlResourceParser xpp = null;
		try {
			xpp = context.getResources().getXml(R.xml.locations);
			// The first next() moves past the start of the document, so the loop begins at the
			// first real event.
			xpp.next();
			int eventType = xpp.getEventType();
			boolean flag = false;
			Map<String, Object> map = new HashMap<String, Object>();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				// Only location tags whose first attribute equals the stored campus id are taken.
				// Attributes are read by position: type, name, longitude, latitude.
				if(eventType == XmlPullParser.START_TAG && xpp.getName().equals("location") && xpp.getAttributeValue(0).equals(String.valueOf(SharedPrefAccessor.getCampus(context)))) {
					flag = true;
					map.put("type", xpp.getAttributeValue(0));
					map.put("name", xpp.getAttributeValue(1));
					map.put("longitude", xpp.getAttributeValue(2));
					map.put("latitude", xpp.getAttributeValue(3));
				}
				// A matching tag sets flag. The next text event supplies the snippet, completes
				// the item, and resets the map and the flag for the next match. Longitude and
				// latitude must be integer strings, or parseInt throws.
				if (eventType == XmlPullParser.TEXT && flag){
					map.put("content", xpp.getText());
					OverlayItem item = new OverlayItem(new GeoPoint(Integer.parseInt((String)map.get("longitude")), Integer.parseInt((String)map.get("latitude"))), (String)map.get("name"), (String)map.get("content"));
					locations.add(item);
					map = new HashMap<String, Object>();
					flag = false;
				}
				xpp.next();
				eventType = xpp.getEventType();
			}
		}catch(Exception e) {
			// Any parse error ends the loop; items added before it are kept and are still
			// populated.
			e.printStackTrace();
		} finally {
			if (xpp != null)
				xpp.close();
		}
        
		// populate must follow the parse, since it takes the item count and the items from
		// locations.
		populate();
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	       super.draw(canvas, mapView, shadow);
	       boundCenterBottom(marker);
	       // Labels are drawn in white, at 20 px, anti-aliased, with each name's baseline starting
	       // at the item's screen point.
	       Paint paint = new Paint();
	       paint.setARGB(255, 255, 255, 255);
	       paint.setTextSize(20);
	       paint.setStyle(Style.FILL_AND_STROKE);
	       paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	       paint.setStrokeWidth(1);
	       for (int i=0;i<locations.size();i++) {
	    	   Point myScreenCoords = new Point();
	    	   mapView.getProjection().toPixels(locations.get(i).getPoint(), myScreenCoords);
	    	   canvas.drawText(locations.get(i).getTitle(), myScreenCoords.x, myScreenCoords.y, paint);
	       }
	}
	@Override
	protected OverlayItem createItem(int i) {
		return locations.get(i);
	}
	@Override
	public int size() {
		return locations.size();
	}
}
