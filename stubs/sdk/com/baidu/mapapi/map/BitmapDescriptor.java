// Stand-in for the Baidu map SDK's BitmapDescriptor: names a marker's icon; no bitmap is loaded.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	/** The drawable resource of the icon. */
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
