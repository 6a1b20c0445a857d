/*
 * Checks how RequestExecutor and RequestTask report to a RequestCallback. AskingActivity records
 * each callback in order, so a test can tell which callbacks ran and in what order. A reply goes
 * to onResult alone, and an empty reply goes to onFinish alone. With no network, only a toast is
 * shown and neither callback runs. A RequestTask stopped that way can be started again once a
 * connection is back. Each request is followed by Host.settle() before its effects are checked.
 */
package com.prisano.qbicycle.net.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.model.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	/** A screen that asks the backend, as the app's screens do. */
	public static class AskingActivity extends Activity implements RequestCallback {
		/**
		 * Callbacks in arrival order. Results are prefixed with "result:" so they can be told
		 * apart from "finish".
		 */
		final List<String> heard = new ArrayList<String>();

		@Override
		public void onResult(String result) {
			heard.add("result:" + result);
		}

		@Override
		public void onFinish() {
			heard.add("finish");
		}
	}

	private AskingActivity activity;

	@Before
	public void setUp() {
		Host.prepare();
		activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
	}

	@Test
	public void aReplyReachesOnResultAndAnEmptyOneOnFinish() {
		// The Chinese keyword is put into the URL as it is, after City.buildKey()'s prefix.
		RequestExecutor.getInstance().get(City.buildKey() + "/GetBike.asmx/GetKey?Key=新华", "正在搜索...", activity);
		Host.settle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在搜索...", shadowOf(progress).getMessage());
		// The dialog showing the given message has been dismissed by the time the reply is
		// handled.
		assertFalse(progress.isShowing());
		// A good reply gives exactly one entry, so onFinish is not called after onResult.
		assertEquals(1, activity.heard.size());
		assertTrue(activity.heard.get(0), activity.heard.get(0).contains("新华"));
		RequestExecutor.getInstance().get(City.buildKey() + "/GetBike.asmx/NoSuchMethod", "", activity);
		Host.settle();
		// Entry 1 being "finish" shows onResult did not run for the unknown method's empty reply.
		assertEquals("finish", activity.heard.get(1));
	}

	@Test
	public void withoutANetworkOnlyAToastIsShown() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network disconnected, so the device reports no connection at all.
		for (NetworkInfo network : cm.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		RequestExecutor.getInstance().get(City.buildKey() + "/GetBike.asmx/GetKey?Key=101", "", activity);
		Host.settle();
		assertEquals("网络连接失败，请确认网络连接", ShadowToast.getTextOfLatestToast());
		// Neither callback runs, so a screen that waits for onFinish hears nothing.
		assertTrue(activity.heard.isEmpty());
	}

	@Test
	public void aTaskThatFailedRunsWhenStartedAgain() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : cm.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// Built directly rather than through RequestExecutor, so the same instance can be started
		// twice.
		RequestTask task = new RequestTask(City.buildKey() + "/GetBike.asmx/GetKey?Key=新华", "", RequestExecutor.HttpMethod.GET, activity);
		task.start();
		Host.settle();
		assertTrue(activity.heard.isEmpty());
		// Host.setWifi(true) brings a connection back before the second start.
		Host.setWifi(true);
		// The second start of the same instance runs the request, so a start refused for lack of
		// network does not use up the task.
		task.start();
		Host.settle();
		assertEquals(1, activity.heard.size());
		assertTrue(activity.heard.get(0), activity.heard.get(0).contains("新华"));
	}
}
