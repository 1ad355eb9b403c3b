/*
 * Stand-in for the map SDK's MyLocationConfiguration: how the own-location layer is shown (mode,
 * whether it shows the direction, and a custom picture or null for the default one).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		/**
		 * Only NORMAL exists here; the SDK also has FOLLOWING and COMPASS.
		 */
		NORMAL
	}

	final LocationMode mode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
		this.mode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
