// Stand-in for the Baidu map SDK's MapView: a plain view group that keeps its map state and child views; no map is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The map whose markers, overlays and status this view keeps. */
	public BaiduMap getMap() {
		return map;
	}

	/** Nothing is drawn, so there is nothing to resume. */
	public void onResume() {
	}

	/** Nothing is drawn, so there is nothing to pause. */
	public void onPause() {
	}

	/** Drops the map's overlays. */
	public void onDestroy() {
		map.clear();
	}
}
