// Stand-in for the Baidu map SDK's Circle: a circle overlay around a centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
	private final LatLng center;
	private final int radius;

	Circle(LatLng center, int radius) {
		this.center = center;
		this.radius = radius;
	}

	public LatLng getCenter() {
		return center;
	}

	/** In metres. */
	public int getRadius() {
		return radius;
	}
}
