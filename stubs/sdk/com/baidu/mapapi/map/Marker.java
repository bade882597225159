// Stand-in for the Baidu map SDK's Marker: a point overlay with a title, an icon and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final LatLng position;
	private final String title;
	private final Bundle extraInfo;
	private int zIndex;

	Marker(LatLng position, String title, Bundle extraInfo, int zIndex) {
		this.position = position;
		this.title = title;
		this.extraInfo = extraInfo;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}
}
