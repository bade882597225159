// Stand-in for the Baidu map SDK's MapViewLayoutParams: the size, anchor and map position of a view added to a MapView; the stand-in MapView lays such views out like a FrameLayout.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {
	public final ELayoutMode layoutMode;
	public final LatLng position;
	public final int alignX;
	public final int alignY;

	MapViewLayoutParams(int width, int height, ELayoutMode layoutMode, LatLng position, int alignX, int alignY) {
		super(width, height);
		this.layoutMode = layoutMode;
		this.position = position;
		this.alignX = alignX;
		this.alignY = alignY;
	}

	public enum ELayoutMode {
		/** Placed at a map position. */
		mapMode,
		/** Placed at a screen point. */
		absoluteMode
	}

	public static final class Builder {
		private int width = WRAP_CONTENT;
		private int height = WRAP_CONTENT;
		private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
		private LatLng position;
		private int alignX;
		private int alignY;

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder layoutMode(ELayoutMode layoutMode) {
			this.layoutMode = layoutMode;
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		/** Which side of the view sits on its point, as the SDK's ALIGN_ flags. */
		public Builder align(int alignX, int alignY) {
			this.alignX = alignX;
			this.alignY = alignY;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height, layoutMode, position, alignX, alignY);
		}
	}
}
