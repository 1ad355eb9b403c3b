/*
 * Stand-in for the map SDK's MapView: a plain view with a flat background in place of map tiles.
 * It owns a BaiduMap; a tap becomes a map click at the point under the finger, taking the view's
 * centre as the map's centre and 256 px for the whole world at zoom 0.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFE6EEDD);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE6EEDD);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * The stand-in draws no scale bar.
	 */
	public void showScaleControl(boolean show) {
	}

	/**
	 * The stand-in draws no zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	/**
	 * The stand-in holds no map resources to release.
	 */
	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each pixel is the same latitude step here; on the SDK's Mercator map a pixel spans
			// less latitude the farther it is from the equator.
			double degreesPerPixel = 360 / (256 * Math.pow(2, map.getZoom()));
			LatLng centre = map.getTarget();
			map.performMapClick(new LatLng(
					centre.latitude - (event.getY() - getHeight() / 2f) * degreesPerPixel,
					centre.longitude + (event.getX() - getWidth() / 2f) * degreesPerPixel));
		}
		return true;
	}
}
