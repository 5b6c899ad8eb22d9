// Stand-in for the Baidu map SDK (a map renderer, not rebuilt): no tiles, only a plain ground on
// which the overlays draw, with a projection that fits all their points inside the view.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int MARGIN = 40;
	private final List<ItemizedOverlay<?>> overlays = new ArrayList<>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<ItemizedOverlay<?>> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		for (ItemizedOverlay<?> overlay : overlays) {
			for (OverlayItem item : overlay.items) {
				GeoPoint g = item.getPoint();
				minLon = Math.min(minLon, g.longitudeE6);
				maxLon = Math.max(maxLon, g.longitudeE6);
				minLat = Math.min(minLat, g.latitudeE6);
				maxLat = Math.max(maxLat, g.latitudeE6);
			}
		}
		final int west = minLon, north = maxLat;
		// Room is left on the right for the titles drawn beside the markers.
		final int width = getWidth() - 3 * MARGIN, height = getHeight() - 2 * MARGIN;
		// One scale for both axes, so the places keep their shape.
		final double scale = Math.min(width / Math.max(1.0, maxLon - minLon),
				height / Math.max(1.0, maxLat - minLat));
		return (point, out) -> {
			Point p = out != null ? out : new Point();
			p.set(MARGIN + (int) ((point.longitudeE6 - west) * scale),
					MARGIN + (int) ((north - point.latitudeE6) * scale));
			return p;
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0x3E, 0x5F, 0x3E));
		for (ItemizedOverlay<?> overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}
}
