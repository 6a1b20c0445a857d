/*
 * Drives each share screen, types text and taps share; the screens are opened from the personal
 * tab's share chooser, or straight from an intent for QQ and QZone. openFromChooser logs in and
 * picks a chooser item, and open builds the started screen and checks its prefilled text and
 * counter. share types, resets toasts, taps and idles the main looper. The SDK classes keep their
 * calls in static fields, so setUp clears those lists and the tests compare counters against
 * values read beforehand; logOut resets the static login flag for the next test.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.PersonalFragment;
import com.prisano.qbicycle.model.ShareConfig;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivitiesTest {

	/**
	 * Every posted or sent text is the typed text with this link appended.
	 */
	private static final String LINK = "http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle";

	@Before
	public void setUp() {
		Host.prepare();
		StatusesAPI.postedStatuses.clear();
		WXAPIFactory.sentRequests.clear();
		Tencent.sharedSummaries.clear();
		RennExecutor.publishedMessages.clear();
	}

	@After
	public void logOut() {
		PersonalFragment.isLoggedIn = false;
	}

	@Test
	public void sinaWeiboSignsInThenPostsTheTypedText() {
		ShareConfig.setSinaToken(RuntimeEnvironment.getApplication(), "");
		// Cleared so text from an earlier test is not taken as a repeat.
		ShareSinaWeiboActivity.lastShared = "";
		// The sign-in counter is static and never reset, so the test checks that it grew by one.
		int signIns = SsoHandler.authorizeCount;
		share(openFromChooser(R.id.share_sinaweibo, 50), "新浪微博上的分享");
		assertEquals(signIns + 1, SsoHandler.authorizeCount);
		assertEquals(SsoHandler.lastToken, ShareConfig.getSinaToken(RuntimeEnvironment.getApplication()));
		assertEquals("新浪微博上的分享" + LINK, StatusesAPI.lastStatus);
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaWeiboUsesTheSavedTokenAndRefusesARepeat() {
		ShareConfig.setSinaToken(RuntimeEnvironment.getApplication(), "saved");
		// The expiry is one minute ahead, so the saved token is used and no sign-in happens.
		ShareConfig.setSinaExpiresIn(RuntimeEnvironment.getApplication(),
				String.valueOf(System.currentTimeMillis() + 60000));
		ShareConfig.setSinaUid(RuntimeEnvironment.getApplication(), "1");
		ShareSinaWeiboActivity.lastShared = "";
		int signIns = SsoHandler.authorizeCount;
		Activity screen = openFromChooser(R.id.share_sinaweibo, 50);
		share(screen, "第一次");
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
		// Sharing the same text again on the same screen is refused and posts nothing more.
		share(screen, "第一次");
		assertEquals("不能重复发布!", ShadowToast.getTextOfLatestToast());
		assertEquals(signIns, SsoHandler.authorizeCount);
		assertEquals(1, StatusesAPI.postedStatuses.size());
	}

	@Test
	public void weChatSendsTheTypedTextToAChat() {
		share(openFromChooser(R.id.share_wechat, 50), "发给微信好友");
		assertEquals("发给微信好友" + LINK, WXAPIFactory.lastText);
		// Plain WeChat sends to a chat session; the moments item sends to the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastScene);
		// No toast follows a WeChat send.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatMomentsSendsTheTypedTextToTheTimeline() {
		// The moments screen allows 200 characters, the other chooser screens 50 and the QQ
		// screens 40.
		share(openFromChooser(R.id.share_wechatfriends, 200), "发到朋友圈");
		assertEquals("发到朋友圈" + LINK, WXAPIFactory.lastText);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastScene);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaWeiboRefusesTextOverFiftyCharacters() {
		// A 51-element char array starts as '\0' and is filled with 字, giving one character over
		// the 50 limit, so nothing is posted.
		share(openFromChooser(R.id.share_sinaweibo, 50), new String(new char[51]).replace('\0', '字'));
		assertEquals("内容不能超过50个字!", ShadowToast.getTextOfLatestToast());
		assertTrue(StatusesAPI.postedStatuses.isEmpty());
	}

	@Test
	public void qqWeiboSharesTheTypedText() {
		share(openFromChooser(R.id.share_qqweibo, 50), "腾讯微博上的分享");
		// The QQ Weibo summary is recorded with a "Weibo:" prefix and no link.
		assertEquals("Weibo:腾讯微博上的分享", Tencent.sharedSummaries.get(0));
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renRenSignsInThenPublishesTheTypedText() {
		int signIns = RennClient.loginCount;
		share(openFromChooser(R.id.share_renren, 50), "人人网上的分享");
		assertEquals(signIns + 1, RennClient.loginCount);
		assertEquals("人人网上的分享" + LINK, RennExecutor.publishedMessages.get(0));
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqAndQZoneScreensShareTheTypedText() {
		share(open(new Intent(RuntimeEnvironment.getApplication(), ShareQQActivity.class), 40), "QQ好友分享");
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
		share(open(new Intent(RuntimeEnvironment.getApplication(), ShareQZoneActivity.class), 40), "QQ空间分享");
		assertEquals("发布分享成功!", ShadowToast.getTextOfLatestToast());
		// Both summaries are recorded in share order, each with its own prefix.
		assertEquals("[QQ:QQ好友分享, QZone:QQ空间分享]", Tencent.sharedSummaries.toString());
	}

	/** Logs in, taps the personal tab's share row and the chooser's item; builds the screen it starts. */
	private Activity openFromChooser(int item, int max) {
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(item).performClick();
		return open(shadowOf(main).getNextStartedActivity(), max);
	}

	/** Builds the screen and checks it shows the share text and its counter. */
	private static Activity open(Intent intent, int max) {
		Activity screen;
		try {
			// The screen class comes from the intent's component name, so one helper serves every
			// share target.
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		assertEquals(ShareConfig.shareText, ((EditText) screen.findViewById(R.id.share__edit_text)).getText().toString());
		// The counter reads the length, a slash and the limit, so a 10-character text on a
		// 50-limit screen shows "10/50".
		assertEquals(ShareConfig.shareText.length() + "/" + max,
				((TextView) screen.findViewById(R.id.share__text_textcount)).getText().toString());
		return screen;
	}

	/** Types the text, checks the counter, taps 分享 and lets the stand-in answer. */
	private static void share(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.share__edit_text)).setText(text);
		TextView count = (TextView) screen.findViewById(R.id.share__text_textcount);
		// Only the part before the slash is checked, since the limit differs between screens.
		assertTrue(count.getText().toString().startsWith(text.length() + "/"));
		// Toasts are reset so a test that expects none is not misled by an earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.sharebutton).performClick();
		// Idling the main looper runs the callbacks the share posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
