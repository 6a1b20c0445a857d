/*
 * Logs in, taps the first station marker on the main map, opens the repair screen from that
 * station's bubble and files a bike fault. A wrong verification code is refused with a toast. The
 * code shown on screen, lowercased, is accepted; the screen then finishes and the backend holds
 * exactly one report with the station, its coordinates, the description and the user's phone.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Reporting a fault of a station or a bike. */
@RunWith(RobolectricTestRunner.class)
public class RequestRepairActivityTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void aBikeFaultReportedFromTheStationBubbleIsStored() {
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		MapView map = (MapView) main.findViewById(R.id.bmapView);
		// The last overlay on the map is taken to be the station markers.
		ItemizedOverlay stations = (ItemizedOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
		Point marker = map.getProjection().toPixels(stations.getAllItem().get(0).getPoint(), null);
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, marker.x, marker.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, marker.x, marker.y, 0));
		assertEquals("新华广场", ((TextView) main.findViewById(R.id.bike_name)).getText().toString());
		main.findViewById(R.id.image_requestrepair).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		RequestRepairActivity screen = Robolectric.buildActivity(RequestRepairActivity.class, opened).setup().get();

		((RadioButton) screen.findViewById(R.id.radio_type_bike)).setChecked(true);
		((EditText) screen.findViewById(R.id.editText1)).setText("车锁打不开");
		EditText code = (EditText) screen.findViewById(R.id.editText2);
		// XXXX is not the shown code, so the first submit must fail.
		code.setText("XXXX");
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("验证码错误!请重新输入！", ShadowToast.getTextOfLatestToast());
		// Entering the shown code lowercased still passes.
		code.setText(((TextView) screen.findViewById(R.id.textViewCode)).getText().toString().toLowerCase());
		screen.findViewById(R.id.btn_submit).performClick();
		// Host.settle runs before the success toast and the stored report are read.
		Host.settle();
		assertEquals("报修成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		List<String[]> reports = BackendServer.faultReports();
		assertEquals(1, reports.size());
		// Element 0 of the stored row is skipped and elements 1 to 7 are compared. They start with
		// "2", the value stored with the bike radio checked, and give longitude before latitude.
		assertEquals(Arrays.asList("2", "101", "新华广场", "111.705597", "40.819167", "车锁打不开", Host.PHONE),
				Arrays.asList(reports.get(0)).subList(1, 8));
	}
}
