// Stand-in for the Baidu map SDK's Overlay: something the map keeps until it is removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
	/** The map holding this overlay, or null once it is off the map. */
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
