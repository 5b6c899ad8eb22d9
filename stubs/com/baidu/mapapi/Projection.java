// Stand-in for the Baidu map SDK (a map renderer, not rebuilt): places points on the view.
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
