/*
 * Checks the return reminder. remindminute is set to 40 in the "SP" preferences, and the service's
 * RemindTimerTask is run by hand, once per simulated minute. The reminder notification must be
 * absent after 39 runs and present after the 40th. Its tap intent must open RemindActivity flagged
 * as coming from the notification, and setting up that screen must leave no notification showing.
 */
package com.prisano.qbicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prisano.qbicycle.activity.RemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class QBicycleRemindServiceTest {

	@Test
	public void remindsWhenTheMinutesHavePassedAndTheTapOpensTheReminderScreen() {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the value is already stored when the service is created
		// on the next line.
		app.getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putInt("remindminute", 40).commit();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<QBicycleRemindService> controller = Robolectric.buildService(QBicycleRemindService.class)
				.create().startCommand(0, 1);
		// the service's Timer ticks once a minute: its task is run here minute by minute
		RemindTimerTask minute = new RemindTimerTask(controller.get());
		// The loop makes 39 runs, one short of the 40 minutes, so the reminder must still be
		// missing at 112.
		for (int i = 1; i < 40; i++) {
			minute.run();
		}
		assertNull(shadowOf(manager).getNotification(QBicycleRemindService.REMIND_NOTIFICATION_ID));
		minute.run();
		Notification notification = shadowOf(manager).getNotification(QBicycleRemindService.REMIND_NOTIFICATION_ID);
		assertEquals("还车提醒", notification.tickerText);
		assertEquals("还车提醒", notification.extras.getString(Notification.EXTRA_TITLE));
		controller.destroy();

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(RemindActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra(RemindActivity.EXTRA_FROM_NOTIFICATION, false));
		Robolectric.buildActivity(RemindActivity.class, tap).setup();
		// The service was destroyed at 117, yet no notification may remain once the reminder
		// screen has been set up from the tap.
		assertEquals(0, shadowOf(manager).size());
	}
}
