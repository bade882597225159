/*
 * Forwards the activity's lifecycle to the subclass's map view, skipping it whenever getMapView
 * returns null.
 */
package com.jalrarix.core.activity;

import com.baidu.mapapi.map.MapView;

/**
 * The base of a screen that shows a map: the map view follows the screen's resume, pause and
 * destroy.
 */
public abstract class BaseBaiduMapActivity extends BaseCommonActivity {

	/** The screen's map, or null before the content view is set. */
	public abstract MapView getMapView();

	@Override
	protected void onResume() {
		super.onResume();
		if (getMapView() != null) {
			getMapView().onResume();
		}
	}

	@Override
	protected void onPause() {
		// The map pauses and is destroyed before the activity's own teardown, and resumes only
		// after the activity has.
		if (getMapView() != null) {
			getMapView().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (getMapView() != null) {
			getMapView().onDestroy();
		}
		super.onDestroy();
	}
}
