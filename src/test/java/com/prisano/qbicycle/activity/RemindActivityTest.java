/*
 * Opens the reminder list from 设置, switches the 50-minute row on and then off, and checks the
 * stored minutes, the service start and the row images after each tap. setUp clears services
 * started while the screen opened, so each assertServiceStarted sees only a service started by a
 * tap.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.QBicycleRemindService;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

	private ListView list;

	@Before
	public void setUp() {
		Host.prepare();
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_setup).performClick();
		Host.settle();
		main.findViewById(R.id.setup_layout_remind).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class, intent).setup().get();
		list = (ListView) remind.findViewById(R.id.remindlist);
		shadowOf(list).populateItems();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
	}

	/**
	 * Repopulates before each lookup so the row reflects the adapter's state after the latest tap.
	 */
	private View row(int index) {
		shadowOf(list).populateItems();
		return list.getChildAt(index);
	}

	/**
	 * -1 is returned only when the key was never written, which keeps it apart from 0, the value
	 * the off tap stores.
	 */
	private int savedMinutes() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE)
				.getInt("remindminute", -1);
	}

	/**
	 * getNextStartedService consumes the oldest recorded start, so two calls check two separate
	 * starts.
	 */
	private void assertServiceStarted() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(QBicycleRemindService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void setsAFiftyMinuteReminderThenCancelsIt() {
		assertEquals(3, list.getChildCount());
		assertEquals("50 min", ((TextView) row(1).findViewById(R.id.remind_item__text_remind)).getText());
		row(1).findViewById(R.id.remind_item__imageview_off).performClick();
		assertEquals(50, savedMinutes());
		assertServiceStarted();
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.remind_item__imageview_on).getVisibility());
		// Switching row 1 on leaves row 0 showing its off image.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.remind_item__imageview_off).getVisibility());
		row(1).findViewById(R.id.remind_item__imageview_on).performClick();
		// Turning the reminder off stores 0 and starts the service again.
		assertEquals(0, savedMinutes());
		assertServiceStarted();
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.remind_item__imageview_on).getVisibility());
	}
}
