/*
 * Drives the more tab's partner-zone tiles from a logged-in main screen through Robolectric.
 * openTile logs in, opens the more tab, taps a tile and returns the intent that tile started, and
 * each test builds that intent into the screen it names. tapRow, detail and page chain a row tap
 * into the detail screen the tap starts and read the HTML it loaded, so detail() must run right
 * after the tap, before anything else starts an activity. Host.settle() is called after each step
 * whose outcome arrives later and before asserting on it.
 */
package com.prisano.qbicycle.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** The more tab's tiles (partner zone): data plans, announcements, recommended apps, online shop. */
@RunWith(RobolectricTestRunner.class)
public class PartnerZoneTest {

	/** Logs in, opens the more tab, taps the tile and returns the intent it starts. */
	static Intent openTile(int tile) {
		// Package-private so SheQuActivityTest opens its hall tile the same way. Host.prepare()
		// runs before the main activity is built.
		Host.prepare();
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.findViewById(R.id.btn_more).performClick();
		// The tile is looked up on the main activity only after the more tab's button has been
		// clicked.
		main.findViewById(tile).performClick();
		Host.settle();
		// getNextStartedActivity takes the intent off the queue, so a tile that starts nothing
		// gives null, and a second call would see the next intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the row at position and returns its view. */
	private static View tapRow(ListView list, int position) {
		// The row is built from the adapter with no convertView and passed to performItemClick, so
		// the click listener gets the same view the test reads its texts from. The row is never
		// attached to the list.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, 0);
		return row;
	}

	private static SheQuNewsDetailActivity detail() {
		// Reads the intent started by the preceding tap, which must be the latest one started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(SheQuNewsDetailActivity.class, next).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String page(SheQuNewsDetailActivity detail) {
		// The detail screen shows its content through loadDataWithBaseURL, and the shadow keeps
		// only the data of the last such call.
		return shadowOf((WebView) detail.findViewById(R.id.txt_content)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void ordersADataPlanBySmsAfterConfirming() {
		TaoCanListDataActivity plans = Robolectric.buildActivity(TaoCanListDataActivity.class,
				openTile(R.id.taocan_llayout)).setup().get();
		Host.settle();
		ListView list = (ListView) plans.findViewById(R.id.shequlist);
		// The plan list holds three rows, and position 1, the second row, is tapped.
		assertEquals(3, list.getAdapter().getCount());
		View row = tapRow(list, 1);
		assertEquals("10元70M流量包", text(row, R.id.textView1));
		assertEquals("推荐", text(row, R.id.textView2));

		SheQuNewsDetailActivity detail = detail();
		// Plans reuse the announcement detail screen, which here takes the title 流量套餐 instead of
		// 社区公告.
		assertEquals("流量套餐", text(detail.getWindow().getDecorView(), R.id.txt_titile));
		assertTrue(page(detail).contains("<p>每月10元，含省内通用流量70M。</p>"));
		detail.findViewById(R.id.btn_sms).performClick();
		// Nothing is sent on the button click alone; the order goes out only from the confirm
		// dialog's positive button.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要订购该套餐吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// The shadow SmsManager records the last text sent, here the plan's order code to 10086.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("KTLL10", sms.getText());
	}

	@Test
	public void readsACommunityAnnouncement() {
		SheQuNewsListActivity notices = Robolectric.buildActivity(SheQuNewsListActivity.class,
				openTile(R.id.notice_llayout)).setup().get();
		Host.settle();
		assertEquals("社区公告", text(notices.getWindow().getDecorView(), R.id.textView1));
		ListView list = (ListView) notices.findViewById(R.id.shequlist);
		assertEquals(3, list.getAdapter().getCount());
		View row = tapRow(list, 0);
		assertEquals("移动营业厅端午节营业时间", text(row, R.id.textView1));
		assertEquals("2014-05-28 10:00:00", text(row, R.id.textView2));

		SheQuNewsDetailActivity detail = detail();
		assertEquals("社区公告", text(detail.getWindow().getDecorView(), R.id.txt_titile));
		assertTrue(page(detail).contains("<p>端午节期间各营业厅正常营业。</p>"));
	}

	@Test
	public void recommendedAppsShowIconsAndOpenTheirDownload() {
		RefinedAppActivity apps = Robolectric.buildActivity(RefinedAppActivity.class,
				openTile(R.id.refinedapp_llayout)).setup().get();
		Host.settle();
		ListView list = (ListView) apps.findViewById(R.id.refinedapp__listview);
		assertEquals(3, list.getAdapter().getCount());
		// This row is built but not tapped; its download button starts the browser.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("和阅读", text(row, R.id.subview__listview_refinedapp__text_name));
		assertEquals("海量图书随身看", text(row, R.id.subview__listview_refinedapp__text_instructions));
		final ImageView icon = (ImageView) row.findViewById(R.id.subview__listview_refinedapp__image_icon);
		// The icon arrives after the row is built, so the test waits until the ImageView holds a
		// bitmap rather than asserting at once.
		Host.waitUntil("the icon", new Host.Condition() {
			@Override
			public boolean holds() {
				return icon.getDrawable() instanceof BitmapDrawable;
			}
		});

		row.findViewById(R.id.subview__listview_refinedapp__button_download).performClick();
		Intent browser = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The download opens the app's file under the backend's files path as a plain view intent.
		assertEquals("http://127.0.0.1:18089/files/app2.apk", browser.getDataString());
	}

	@Test
	public void theOnlineShopOpensInTheBrowser() {
		// The shop tile opens the browser straight from the main screen, with no screen of the
		// app's own in between.
		Intent browser = openTile(R.id.one_llayout);
		assertNotNull(browser);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18089/files/shop.html", browser.getDataString());
	}
}
