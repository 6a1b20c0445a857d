// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). There is no positioning
// here: the fix is simulated. The start script or a test sets it with setSimulatedLocation; with no
// fix set, listeners receive nothing. A fix is delivered to every registered listener, posted to the
// main thread, when the client starts and on every requestLocation() while it is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static boolean hasSimulatedFix = false;
	private static double simulatedLatitude = 0;
	private static double simulatedLongitude = 0;
	private static String simulatedCity = "";

	private final Context context;
	private LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;

	public LocationClient(Context context, LocationClientOption option) {
		this.context = context;
		this.option = option;
	}

	/**
	 * Sets the position every client reports from now on, in bd09ll degrees, with its city.
	 */
	public static synchronized void setSimulatedLocation(double latitude, double longitude, String city) {
		simulatedLatitude = latitude;
		simulatedLongitude = longitude;
		simulatedCity = city == null ? "" : city;
		hasSimulatedFix = true;
	}

	/**
	 * Removes the simulated position: requests are then answered with nothing.
	 */
	public static synchronized void clearSimulatedLocation() {
		hasSimulatedFix = false;
		simulatedLatitude = 0;
		simulatedLongitude = 0;
		simulatedCity = "";
	}

	private static synchronized BDLocation currentFix() {
		if (!hasSimulatedFix) {
			return null;
		}
		return new BDLocation(simulatedLatitude, simulatedLongitude, 0.0f, simulatedCity);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/**
	 * Starting an already started client does nothing.
	 */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		deliverFix();
	}

	/**
	 * Asks for one fix now. Returns 0 when the request was taken, 1 when the client is not started.
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliverFix();
		return 0;
	}

	private void deliverFix() {
		final BDLocation fix = currentFix();
		if (fix == null) {
			return;
		}
		final List<BDLocationListener> targets;
		synchronized (listeners) {
			targets = new ArrayList<BDLocationListener>(listeners);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}
}
