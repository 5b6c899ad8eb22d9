// Stand-in for the Baidu map SDK (a map renderer, not rebuilt): a point in millionths of a degree.
package com.baidu.mapapi;

public class GeoPoint {
	final int longitudeE6;
	final int latitudeE6;

	public GeoPoint(int longitudeE6, int latitudeE6) {
		this.longitudeE6 = longitudeE6;
		this.latitudeE6 = latitudeE6;
	}
}
