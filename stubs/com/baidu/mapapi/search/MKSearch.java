// Stand-in for the Baidu map SDK's MKSearch (com.baidu.mapapi.search). There is no search server:
// every answer is computed here and handed to the listener given to init, posted to the main thread.
// - reverseGeocode(point) answers type 1 with the point's own coordinates as its address,
//   "latitude,longitude" in degrees with six decimals (e.g. "40.817967,111.707397"), in the city
//   DEFAULT_CITY.
// - geocode(address, city) resolves an address written in that same form to its point (type 0, the
//   address as given, the caller's city).
// - walkingSearch answers a straight walk from the start point to the end point: one plan, one
//   route, one step, with the real great-circle length.
// Input it cannot resolve (other address text, missing points) is answered with error ERROR_NOT_FOUND
// and no result.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MKSearch {

	/**
	 * The city of every point this stand-in describes: the app's own default city.
	 */
	public static final String DEFAULT_CITY = "呼和浩特";

	/**
	 * Error code of an answer for input that could not be resolved.
	 */
	public static final int ERROR_NOT_FOUND = 100;

	private static final Pattern COORDINATES = Pattern.compile(
			"\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)\\s*[,，]\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)\\s*");

	private MKSearchListener listener = null;
	private boolean destroyed = false;
	private int drivingPolicy = 0;

	public MKSearch() {
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		this.destroyed = false;
		return true;
	}

	/**
	 * Turns address text of the form "latitude,longitude" into its point.
	 */
	public int geocode(String address, String city) {
		GeoPoint point = parseCoordinates(address);
		if (point == null) {
			postAddress(null, ERROR_NOT_FOUND);
			return 0;
		}
		MKAddrInfo info = new MKAddrInfo();
		info.type = 0;
		info.strAddr = address.trim();
		info.geoPt = point;
		info.addressComponents = new MKGeocoderAddressComponent();
		// The city only fills in the answer and plays no part in finding the point, unlike Baidu's
		// geocoder, which searches for the address within that city. A null or blank city becomes
		// DEFAULT_CITY.
		info.addressComponents.city = city == null || city.trim().equals("") ? DEFAULT_CITY : city;
		postAddress(info, 0);
		return 0;
	}

	/**
	 * Describes a point by its own coordinates.
	 */
	public int reverseGeocode(GeoPoint point) {
		if (point == null || Math.abs(point.getLatitudeE6()) > 90000000 || Math.abs(point.getLongitudeE6()) > 180000000) {
			postAddress(null, ERROR_NOT_FOUND);
			return 0;
		}
		MKAddrInfo info = new MKAddrInfo();
		info.type = 1;
		info.strAddr = formatE6(point.getLatitudeE6()) + "," + formatE6(point.getLongitudeE6());
		info.geoPt = point;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = DEFAULT_CITY;
		postAddress(info, 0);
		return 0;
	}

	/**
	 * A straight walk from start to end.
	 */
	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		MKWalkingRouteResult result = null;
		int error = ERROR_NOT_FOUND;
		if (start != null && end != null && start.pt != null && end.pt != null) {
			int distance = (int) Math.round(DistanceUtil.getDistance(start.pt, end.pt));
			List<MKStep> steps = new ArrayList<MKStep>();
			steps.add(new MKStep(start.pt, "从起点步行" + distance + "米到达终点"));
			List<MKRoute> routes = new ArrayList<MKRoute>();
			routes.add(new MKRoute(steps, distance));
			List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
			plans.add(new MKRoutePlan(routes));
			result = new MKWalkingRouteResult(start, end, plans);
			error = 0;
		}
		final MKWalkingRouteResult answer = result;
		final int answerError = error;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(answer, answerError);
			}
		});
		return 0;
	}

	/**
	 * Kept only; a walk has no driving policy.
	 */
	public int setDrivingPolicy(int policy) {
		this.drivingPolicy = policy;
		return 0;
	}

	/**
	 * After this, no more answers are delivered. The name keeps the spelling the app calls.
	 */
	public void destory() {
		destroyed = true;
	}

	private void postAddress(final MKAddrInfo info, final int error) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onGetAddrResult(info, error);
			}
		});
	}

	private void post(final Runnable answer) {
		if (listener == null || destroyed) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					answer.run();
				}
			}
		});
	}

	/**
	 * "40.817967,111.707397" becomes the point (40817967, 111707397); null for other text.
	 */
	private static GeoPoint parseCoordinates(String address) {
		if (address == null) {
			return null;
		}
		Matcher matcher = COORDINATES.matcher(address);
		if (!matcher.matches()) {
			return null;
		}
		double latitude = Double.parseDouble(matcher.group(1));
		double longitude = Double.parseDouble(matcher.group(2));
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			return null;
		}
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	/**
	 * Micro-degrees as degrees with six decimals, exactly: 40817967 becomes "40.817967".
	 */
	private static String formatE6(int valueE6) {
		String sign = valueE6 < 0 ? "-" : "";
		long magnitude = Math.abs((long) valueE6);
		String fraction = String.valueOf(magnitude % 1000000);
		while (fraction.length() < 6) {
			fraction = "0" + fraction;
		}
		return sign + (magnitude / 1000000) + "." + fraction;
	}
}
