/*
 * Gives Robolectric tests what a phone and server would. prepare clears the app's static login
 * flags and readies the in-process backend, network, storage and location. settle, advance and
 * waitUntil then move the app forward; settle is also what logIn ends with.
 */
package com.prisano.qbicycle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.prisano.qbicycle.fragment.PersonalFragment;
import com.prisano.qbicycle.net.async.RequestExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The host's part under Robolectric, done for tests and the start: what a phone gives the app
 * (Wi-Fi connected, external storage mounted, a location fix) and the backend replacement
 * running in this process; plus waiting for the app's background work.
 */
public final class Host {

	/**
	 * Handed to LocationClient.setSimulatedLocation in prepare.
	 */
	public static final double LATITUDE = 40.817967;
	public static final double LONGITUDE = 111.707397;
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	private Host() {
	}

	/**
	 * Starts the backend replacement with fresh data and sets the phone's state. The app keeps
	 * its login in static fields, which outlive a test in this JVM: a new test starts logged out.
	 */
	public static void prepare() {
		PersonalFragment.isLoggedIn = false;
		PersonalFragment.hasBoundCard = false;
		BackendServer.start();
		// reset after start gives fresh data whether or not the server was already up from an
		// earlier test.
		BackendServer.reset();
		setWifi(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LocationClient.setSimulatedLocation(LATITUDE, LONGITUDE, "呼和浩特");
	}

	public static void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// Both the Wi-Fi entry and the active network are set, so code asking either way sees the
		// same state. false reports DISCONNECTED rather than no network at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Whether the app-wide location client still hands its fixes to this listener. */
	public static boolean takesFixes(BDLocationListener listener) {
		// Reads LocationClient's private listeners field by reflection, so the field name must
		// match.
		List<?> listeners = ReflectionHelpers.getField(BicycleQueryApplication.getInstance().getLocationClient(), "listeners");
		return listeners.contains(listener);
	}

	/**
	 * Logs the demo user in on the main screen's personal tab, as a user types and taps; the app
	 * then shows the map tab.
	 */
	public static void logIn(BicycleQueryActivity activity, String phone, String password) {
		// The personal tab is opened first, so the name and password fields exist to be filled.
		activity.personal_click(null);
		((EditText) activity.findViewById(R.id.edit_name)).setText(phone);
		((EditText) activity.findViewById(R.id.edit_psw)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		settle();
	}

	/** Lets the requests in flight finish and delivers what they post to the main thread. */
	public static void settle() {
		for (int i = 0; i < 6; i++) {
			try {
				// Waiting up to 20 s on an empty task lets work queued ahead of it on the request
				// executor run. Idling the main Looper then delivers what that work posted. Six
				// rounds follow replies that start further requests.
				RequestExecutor.getInstance().getExecutor().submit(new Runnable() {
					@Override
					public void run() {
					}
				}).get(20, TimeUnit.SECONDS);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main thread's clock forward, delivering what falls due. */
	public static void advance(long millis) {
		// Only messages falling due within the span run; idleFor moves Robolectric's paused clock,
		// not the wall clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public interface Condition {
		boolean holds();
	}

	/** Waits for work on other threads (downloads, timers) until the condition holds. */
	public static void waitUntil(String what, Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			// The condition is tested before the deadline, so one that holds on the last pass
			// still passes. fail throws, ending the loop after about 20 s.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			settle();
			try {
				// The short sleep gives threads outside the request executor, such as download or
				// timer threads, time to run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
