/*
 * Stand-in for the map SDK's BaiduMap, the map shown by a MapView. Nothing is drawn: it keeps the
 * status (centre, zoom), the markers and the own-location settings, and hands taps to the click
 * listener through performMapClick (called by MapView on a tap, or by a test).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private LatLng target = new LatLng(0, 0);
	private float zoom = 12f;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapClickListener clickListener;
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
	}

	/**
	 * Nothing is drawn, so there is nothing to animate: the status changes at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Both settings are only stored and nothing reads them back, so no own-location dot appears,
	 * unlike the SDK, where enabling this shows the user's position on the map.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.newMarker();
		markers.add(marker);
		return marker;
	}

	/**
	 * A tap on the map at the given point.
	 */
	public void performMapClick(LatLng point) {
		if (clickListener != null)
			clickListener.onMapClick(point);
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}

	public List<Marker> getMarkers() {
		return markers;
	}
}
