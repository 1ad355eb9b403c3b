/*
 * Runs once per process. onCreate records the instance, sets up LoginManager and StringUtils, and
 * configures the shared ImageLoader. requestLocation picks a fix and hands it to located, which
 * looks up the address on a worker thread and writes the result to LoginManager on the main
 * thread. initGetui and stopGetui start and stop push.
 */
package com.brimetix.xc;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.bellelor.app.stub.PushClient;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.ui.activity.MapActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;
import java.util.Locale;

/**
 * The application: sets up the account store, strings and image loader, finds the device's place
 * and starts or stops push.
 */
public class BaseApplication extends Application {

	public static BaseApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so BaseApplication.instance is valid for everything that runs after this
		// point.
		instance = this;
		LoginManager.getInstance().init(this);
		StringUtils.setContext(this);

		// Settings: a lower thread priority keeps image loading behind UI work, memory holds one
		// size per image, disk files are named by the MD5 of the address, and LIFO loads the most
		// recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Takes the newest known fix of an enabled provider, or asks the best provider for one. May be
	 * called from any thread.
	 */
	public void requestLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = null;
			// Only enabled providers are asked, and the newest fix by time wins, e.g. a network
			// fix from a minute ago beats a GPS fix from an hour ago.
			for (String p : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			if (last != null) {
				// A known fix ends the request here with no fresh update, so the place may be as
				// old as that fix.
				located(last);
				return;
			}
			String best = lm.getBestProvider(new Criteria(), true);
			if (best != null) {
				// Asks for one update only, delivered on the main looper, so the calling thread
				// needs no looper of its own.
				lm.requestSingleUpdate(best, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						located(location);
					}
				}, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// no location permission: the stored place stays
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the fix's address off the main thread, then stores place, city and coordinates in
	 * LoginManager, unless the user has picked a place by hand, and tells an open MapActivity.
	 */
	void located(final Location loc) {
		// Starts a new thread for each fix; lookups are neither queued nor merged.
		new Thread(new Runnable() {
			public void run() {
				// The place starts empty and the city null, so a failed or empty lookup still
				// stores the coordinates with these values.
				String place = "";
				String city = null;
				try {
					List<Address> list = new Geocoder(BaseApplication.this, Locale.getDefault())
							.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
					if (list != null && list.size() > 0) {
						Address a = list.get(0);
						// getMaxAddressLineIndex is -1 for an address with no lines, which leaves
						// the place empty.
						if (a.getMaxAddressLineIndex() >= 0) {
							place = a.getAddressLine(0);
						}
						city = a.getLocality();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String fPlace = place;
				final String fCity = city;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						LoginManager lm = LoginManager.getInstance();
						// Checked on the main thread after the lookup, so a place picked by hand
						// while the lookup ran is still kept.
						if (lm.isManualLoc()) {
							return;
						}
						lm.setLocation(loc.getLatitude(), loc.getLongitude(), fPlace);
						lm.setCity(fCity);
						// MapActivity.instance is read on the main thread, where activities are
						// created and destroyed.
						if (MapActivity.instance != null) {
							MapActivity.instance.searchCall();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Starts push and keeps its client id, which bindClient sends to the server.
	 */
	public void initGetui() {
		PushClient.start(this);
		LoginManager.getInstance().setClientID(PushClient.getClientId());
	}

	public void stopGetui() {
		PushClient.stop(this);
	}
}
