/*
 * Stand-in for the map SDK's OverlayOptions: the description of something to put on the map.
 * Markers are the only overlays the stand-in knows.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Marker newMarker();
}
