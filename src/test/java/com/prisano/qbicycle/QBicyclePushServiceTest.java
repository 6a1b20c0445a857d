/*
 * Drives the push service by hand instead of through its timer. After Host.prepare, the
 * application's next started service must carry the push service's action, and that intent is used
 * to build and start QBicyclePushService. Each PushTimerTask run is then one polling round. The
 * first round must post two notifications and write the newest notice time to QBicycle/push.ini on
 * external storage. Later rounds must post a notice added since then exactly once, and tapping it
 * opens SheQuNewsDetailActivity with the notice's HTML and removes the notification.
 */
package com.prisano.qbicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QBicyclePushServiceTest {

	@Test
	public void pollsForNewNoticesAndNotifiesEachOnce() throws Exception {
		Host.prepare();
		Application app = RuntimeEnvironment.getApplication();
		// The intent is taken from the application's started-service queue, so the service under
		// test receives the same intent the app sent.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.prisano.qbicycle.QBicyclePushService", start.getAction());
		ServiceController<QBicyclePushService> controller = Robolectric.buildService(QBicyclePushService.class, start);
		QBicyclePushService service = controller.create().startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service records the newest notice time here; the check at 49 expects exactly the
		// timestamp text, with no line break after it.
		File saved = new File(Environment.getExternalStorageDirectory(), "QBicycle/push.ini");
		try {
			new PushTimerTask(service).run();
			assertEquals(2, shadowOf(notifications).size());
			assertEquals("新华广场站点临时关闭", text(shadowOf(notifications).getNotification(10002)));
			assertEquals("2014-05-12 14:30:00", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

			// Clearing first means the size check at 55 counts only what the next two rounds post.
			notifications.cancelAll();
			int id = BackendServer.addPushNotice("暴雨天气暂停运营", "<p>今日18时起暂停借车。</p>");
			new PushTimerTask(service).run();
			// A second round right after the first must add nothing: the size stays 1, so a notice
			// already shown is not posted again.
			new PushTimerTask(service).run();
			assertEquals(1, shadowOf(notifications).size());
			Notification notice = shadowOf(notifications).getNotification(id + 10000);
			assertEquals("通知消息", notice.tickerText.toString());
			assertEquals("暴雨天气暂停运营", text(notice));

			Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
			SheQuNewsDetailActivity detail = Robolectric.buildActivity(SheQuNewsDetailActivity.class, tap).setup().get();
			assertEquals("通知消息", ((TextView) detail.findViewById(R.id.txt_titile)).getText().toString());
			String page = shadowOf((WebView) detail.findViewById(R.id.txt_content)).getLastLoadDataWithBaseURL().data;
			assertTrue(page, page.contains("<p>今日18时起暂停借车。</p>"));
			// Opening the detail screen from the tap must cancel the notification it came from.
			assertNull(shadowOf(notifications).getNotification(id + 10000));
		} finally {
			// Destroying in finally stops the service even when an assertion above fails.
			controller.destroy();
		}
	}

	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}
}
