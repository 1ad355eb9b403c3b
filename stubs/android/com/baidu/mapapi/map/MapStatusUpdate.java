/*
 * Stand-in for the map SDK's MapStatusUpdate: a change of the map's centre or zoom level; a null
 * field leaves that part of the status as it is.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng target;
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
