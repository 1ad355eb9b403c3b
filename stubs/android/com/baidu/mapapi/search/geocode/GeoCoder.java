/*
 * Stand-in for the map SDK's GeoCoder, an online geocoding service. The reverse search answers on
 * the main looper with an address written from the point itself ("latitude,longitude" to six
 * decimals); a point off the globe has no address and gets RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng p = option.location;
		if (p == null || listener == null)
			return false;
		boolean onGlobe = Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(p, onGlobe ? String.format(
				Locale.US, "%.6f,%.6f", p.latitude, p.longitude) : null);
		if (!onGlobe)
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		final OnGetGeoCoderResultListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** Releases the listener; later searches answer nothing. */
	public void destroy() {
		listener = null;
	}
}
