/*
 * The tests feed in a fake device fix and a fake geocoder answer, then check what
 * BaseApplication.requestLocation and MapActivity's locate button store in LoginManager. fix()
 * sets the last known GPS location on the shadow LocationManager and replaces the one address that
 * AnsweringGeocoder returns, so each test calls it before asking for a location. The shadow is
 * registered for the whole class through @Config, and its answer list is static, so every Geocoder
 * instance and every test share it.
 */
package com.brimetix.xc.booking;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.brimetix.xc.BaseApplication;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's fix and its address go to LoginManager, and an open map follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AnsweringGeocoder.class)
public class LocationTest {

	/**
	 * Geocoder whose answer the test sets: BaseApplication makes a new Geocoder for each fix, and
	 * Robolectric's own shadow keeps its answer per instance.
	 */
	@Implements(Geocoder.class)
	public static class AnsweringGeocoder {
		/**
		 * fix() clears and refills this list; every Geocoder returns this same list whatever the
		 * coordinates or maxResults.
		 */
		static final List<Address> answer = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// The list itself is returned, not a copy, so a later fix() changes what an earlier
			// caller holds.
			return answer;
		}
	}

	@Test
	public void theFixAndItsAddressAreStoredUnlessPickedByHand() throws Exception {
		MapActivity.instance = null; // a map screen left over from another test would answer too
		fix(26.08, 119.30, "福州市鼓楼区五四路1号");
		LoginManager lm = LoginManager.getInstance();
		BaseApplication.instance.requestLocation();
		// The address line becomes the place; the locality fix() set, 福州市, is read back as the
		// city 福州.
		Jobs.await(() -> lm.getPlace().equals("福州市鼓楼区五四路1号"));
		assertEquals(26.08, lm.getLatitude(), 1e-9);
		assertEquals("福州", lm.getCity());

		// a place picked by hand stays
		lm.setManualLoc(true);
		fix(25.0, 118.0, "厦门市思明区");
		BaseApplication.instance.requestLocation();
		long end = System.currentTimeMillis() + 10000;
		// There is no change to wait for here, so the loop waits until the main looper has work
		// queued, which means the answer has arrived, and fails after 10 seconds.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			assertTrue("no answer", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
		// The queued work is run; after it, the place and city must still be those of the first
		// fix.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("福州市鼓楼区五四路1号", lm.getPlace());
		assertEquals("福州", lm.getCity());
	}

	@Test
	public void theLocateButtonMovesTheMapToTheFix() throws Exception {
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		fix(26.1, 119.25, "福州市仓山区");
		// imageView1 starts the locate step, and the place is then shown as the fix with six
		// decimals.
		map.findViewById(R.id.imageView1).performClick();
		TextView place = map.findViewById(R.id.textView2);
		Jobs.await(() -> place.getText().toString().equals("26.100000,119.250000"));
		// The first marker on the map sits at the fix's longitude.
		Marker marker = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().get(0);
		assertEquals(119.25, marker.getPosition().longitude, 1e-9);
		assertEquals("26.100000,119.250000", LoginManager.getInstance().getPlace());
		assertEquals("福州", LoginManager.getInstance().getCity());
	}

	/** The device's last known fix and the address the geocoder gives for it. */
	static void fix(double latitude, double longitude, String line) {
		ShadowLocationManager slm = shadowOf((LocationManager) BaseApplication.instance
				.getSystemService(Context.LOCATION_SERVICE));
		// GPS is enabled and given a last known location stamped with the current time.
		slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setTime(System.currentTimeMillis());
		slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, line);
		// The locality is the line up to and including the first 市; a line without it gives
		// indexOf -1, hence substring(0, 0) and an empty locality.
		a.setLocality(line.substring(0, line.indexOf('市') + 1));
		// Clearing first keeps exactly one address in the answer.
		AnsweringGeocoder.answer.clear();
		AnsweringGeocoder.answer.add(a);
	}
}
