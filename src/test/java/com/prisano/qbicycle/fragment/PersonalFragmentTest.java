/*
 * Runs the personal tab's account jobs through the main activity's views: login with remembered or
 * automatic login, the failed-login lockout, registration with an SMS code, password recovery,
 * card binding, password change, logout, card reservation, the version check and sharing. Each
 * test starts from a freshly built BicycleQueryActivity, and because the login state sits in
 * static fields of PersonalFragment, start and tearDown reset those fields. Tests that simulate a
 * restart replace activity with start() while shared preferences persist, and BackendServer is
 * read or set for issued codes, the reservation quota and the version.
 */
package com.prisano.qbicycle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.ShareQQWeiboActivity;
import com.prisano.qbicycle.activity.ShareSinaWeiboActivity;
import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;
import com.prisano.qbicycle.model.ShareConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The account jobs of the personal tab, run from the main screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

	/**
	 * A second account without a bound card, so binding and reservation show their forms;
	 * Host.PHONE already has card 1000001, which is why binding that number fails in
	 * bindACardAndTheNextLoginHasIt.
	 */
	static final String PHONE2 = "13900000000";
	static final String PASSWORD2 = "111111";

	/**
	 * Replaced by start() when a test simulates a restart; every helper reads views from whichever
	 * instance is current.
	 */
	private BicycleQueryActivity activity;

	@Before
	public void setUp() {
		Host.prepare();
		activity = start();
	}

	/** Leaves the app logged out, as the other screens' tests expect to find it. */
	@After
	public void tearDown() {
		PersonalFragment.isLoggedIn = false;
		PersonalFragment.hasBoundCard = false;
	}

	/** Opens the main screen as a fresh start of the app does (the login state lives in statics). */
	private BicycleQueryActivity start() {
		// Only the statics are reset; the saved preferences stay, which is what lets the restart
		// tests see remembered or automatic login.
		PersonalFragment.isLoggedIn = false;
		PersonalFragment.hasBoundCard = false;
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		// Toasts shown during start-up are dropped, so toast() only reports what the test's own
		// taps produced.
		ShadowToast.reset();
		return main;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Tests read toasts and views straight after a tap, so each click is followed by Host.settle.
	 */
	private void tap(int id) {
		view(id).performClick();
		Host.settle();
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Null when no toast was shown since the last reset, as
	 * versionCheckSaysLatestOrOffersTheUpdate asserts.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private boolean onMapTab() {
		// findViewById returns null for views not in the activity's hierarchy, so this tells which
		// tab's views are attached: the map tab's right button present and the login panel absent.
		return view(R.id.right_btn) != null && view(R.id.loginview) == null;
	}

	/** Logs in and comes back to the personal tab, where the logged-in menu is. */
	private void logInToMenu(String phone, String password) {
		// logIn ends on the map tab, so the personal tab is reopened to reach the logged-in menu,
		// and the login toast is then cleared.
		Host.logIn(activity, phone, password);
		activity.personal_click(null);
		Host.settle();
		ShadowToast.reset();
	}

	@Test
	public void loginShowsTheMapTabUnlocksTheTabsAndKeepsTheServersLists() {
		tap(R.id.checkBox1);
		Host.logIn(activity, Host.PHONE, Host.PASSWORD);
		assertTrue(onMapTab());
		assertTrue(view(R.id.btn_map).isClickable() && view(R.id.btn_news).isClickable());
		// The login reply fills the statics: bound card, card number, favourites, the ad list and
		// the bottom news list.
		assertTrue(PersonalFragment.isLoggedIn && PersonalFragment.hasBoundCard);
		assertEquals("1000001", PersonalFragment.cardNo);
		assertTrue(PersonalFragment.collectList.contains("101") && PersonalFragment.collectList.contains("105"));
		assertEquals(3, PersonalFragment.adList.size());
		assertEquals("青城公共自行车五一期间正常运营", PersonalFragment.bottomList.getTitle(0));
		// remember-password alone: the next start fills both fields and waits for the tap
		activity = start();
		assertEquals(Host.PHONE, text(R.id.edit_name));
		assertEquals(Host.PASSWORD, text(R.id.edit_psw));
		assertTrue(shown(R.id.loginview));
	}

	@Test
	public void autoLoginLogsInWhenTheTabOpens() {
		tap(R.id.checkBox2);
		assertTrue(((android.widget.CheckBox) view(R.id.checkBox1)).isChecked());
		Host.logIn(activity, Host.PHONE, Host.PASSWORD);
		// The restart logs in without any tap because both boxes were saved as checked.
		activity = start();
		assertTrue(onMapTab());
		assertTrue(PersonalFragment.isLoggedIn);
	}

	@Test
	public void emptyPhoneIsRefusedAndFiveWrongPasswordsLockTheLogin() {
		tap(R.id.btn_login);
		assertEquals("请输入移动手机号！", toast());
		type(R.id.edit_name, Host.PHONE);
		type(R.id.edit_psw, "000000");
		tap(R.id.btn_login);
		// Five attempts are allowed: after the first failure 4 remain, and the four further taps
		// bring the count to 5.
		assertEquals("登录失败！您还可以尝试 4 次！", toast());
		for (int i = 0; i < 4; i++) {
			tap(R.id.btn_login);
		}
		assertEquals("登录失败！您已尝试登录失败 5 次，无法再登录！", toast());
		type(R.id.edit_psw, Host.PASSWORD);
		tap(R.id.btn_login);
		// Once locked, even the right password is refused, with the same message minus the failure
		// prefix.
		assertEquals("您已尝试登录失败 5 次，无法再登录！", toast());
		assertFalse(PersonalFragment.isLoggedIn);
		assertFalse(view(R.id.btn_map).isClickable());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		final String phone = "13812345678";
		tap(R.id.txt_register);
		assertTrue(shown(R.id.registerview));
		assertTrue(text(R.id.text_registerview_exinfo).startsWith("温馨提示"));
		type(R.id.edit_uname, phone);
		tap(R.id.btn_getvercode);
		assertEquals("验证码已发送！", toast());
		assertFalse(view(R.id.btn_getvercode).isEnabled());
		// Reaching 59 seconds shows the countdown has started ticking after the button was
		// disabled.
		Host.waitUntil("the countdown", new Host.Condition() {
			public boolean holds() {
				return text(R.id.btn_getvercode).equals("59 秒");
			}
		});
		type(R.id.edit_upsw, "246810");
		type(R.id.edit_urpsw, "246801");
		type(R.id.edit_vercode, BackendServer.issuedCode(phone));
		tap(R.id.btn_uregister);
		// With the correct code the only fault in the form is the mismatched repeat, so this toast
		// shows the passwords are compared.
		assertEquals("两次输入密码不同，请重新输入！", toast());
		type(R.id.edit_urpsw, "246810");
		// The wrong code is chosen to differ from the issued one, whatever BackendServer issued.
		type(R.id.edit_vercode, "000000".equals(BackendServer.issuedCode(phone)) ? "111111" : "000000");
		tap(R.id.btn_uregister);
		assertEquals("注册失败！验证码不正确！", toast());
		type(R.id.edit_vercode, BackendServer.issuedCode(phone));
		tap(R.id.btn_uregister);
		assertEquals("注册成功！", toast());
		// A successful registration returns to the login panel, where the new account can log in
		// at once.
		assertTrue(shown(R.id.loginview));
		Host.logIn(activity, phone, "246810");
		assertTrue(onMapTab());
	}

	@Test
	public void forgottenPasswordNeedsTheShownCaptcha() {
		tap(R.id.txt_forgetpsw);
		assertTrue(shown(R.id.forgetview));
		assertTrue(text(R.id.text_forgetview_exinfo).startsWith("温馨提示"));
		String captcha = text(R.id.text_forgetview_viewcode);
		// The captcha is four upper-case hexadecimal characters; the wrong value typed next is
		// picked to differ from it.
		assertTrue(captcha.matches("[0-9A-F]{4}"));
		type(R.id.edit_forgetview_uname, Host.PHONE);
		type(R.id.edit_forgetview_vercode, captcha.equals("0000") ? "1111" : "0000");
		tap(R.id.btn_forgetview_getnewpassword);
		assertEquals("验证码错误!请重新输入！", toast());
		// Typing it in lower case is accepted, so the comparison ignores case.
		type(R.id.edit_forgetview_vercode, captcha.toLowerCase());
		tap(R.id.btn_forgetview_getnewpassword);
		assertEquals("获取密码成功！", toast());
		assertFalse(view(R.id.btn_forgetview_getnewpassword).isEnabled());
	}

	@Test
	public void galleryShowsThePromosSlidesAndOpensOne() {
		logInToMenu(Host.PHONE, Host.PASSWORD);
		// Host.PHONE has a bound card, so the bound-card view holding the gallery is shown.
		assertTrue(shown(R.id.bangdingrview));
		final telderex.controls.gallery.GalleryEx gallery = (telderex.controls.gallery.GalleryEx) view(R.id.person__gallery);
		// Three promos, matching the three entries of PersonalFragment.adList after login.
		assertEquals(3, gallery.getCount());
		final View first = gallery.getSelectedView();
		assertEquals("青城公共自行车新增站点", ((TextView) first.findViewById(R.id.subview__gallery_person__text_title)).getText());
		Host.waitUntil("the first picture", new Host.Condition() {
			public boolean holds() {
				return ((ImageView) first.findViewById(R.id.subview__gallery_person__image_pic)).getDrawable() != null;
			}
		});
		// The picture has to load and the gallery advance on its own; the click then opens the
		// second promo, whose title and content travel as extras.
		Host.waitUntil("the auto-slide", new Host.Condition() {
			public boolean holds() {
				return gallery.getSelectedItemPosition() == 1;
			}
		});
		gallery.getSelectedView().performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SheQuNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("FromGallery", false));
		assertEquals("预约办卡上线", detail.getStringExtra("GalleryTitle"));
		assertEquals("<p>登录客户端即可预约办理公共自行车卡。</p>", detail.getStringExtra("GalleryContent"));
	}

	@Test
	public void bindACardAndTheNextLoginHasIt() {
		logInToMenu(PHONE2, PASSWORD2);
		tap(R.id.person_layout_setup);
		tap(R.id.setup_layout_bangding);
		assertTrue(shown(R.id.kahaoview));
		assertEquals(PHONE2, text(R.id.edit_shenfen));
		// A three-digit number is refused before any binding: exactly seven digits are required.
		type(R.id.edit_kahao, "123");
		tap(R.id.btn_bangding);
		assertEquals("请输入7位数字的卡号！", toast());
		// The card Host.PHONE holds is refused as already bound.
		type(R.id.edit_kahao, "1000001");
		tap(R.id.btn_bangding);
		assertEquals("卡号已绑定！", toast());
		type(R.id.edit_kahao, "2000002");
		tap(R.id.btn_bangding);
		assertEquals("绑定成功！", toast());
		assertTrue(shown(R.id.bangdingrview) && shown(R.id.setup_layout_rebangding));
		// After a restart and a fresh login the server reports the new card, so the binding was
		// stored there, not just shown.
		activity = start();
		Host.logIn(activity, PHONE2, PASSWORD2);
		assertTrue(PersonalFragment.hasBoundCard);
		assertEquals("2000002", PersonalFragment.cardNo);
	}

	@Test
	public void changePasswordLogsOutAndTheNewOneWorks() {
		logInToMenu(Host.PHONE, Host.PASSWORD);
		tap(R.id.person_layout_setup);
		tap(R.id.setup_layout_modifypassword);
		assertTrue(shown(R.id.updatepsw));
		// The original password is checked first; the new fields are still empty here.
		type(R.id.edit_opsw, "000000");
		tap(R.id.btn_mode);
		assertEquals("原始密码不正确！", toast());
		type(R.id.edit_opsw, Host.PASSWORD);
		type(R.id.edit_npsw, "654321");
		type(R.id.edit_nrpsw, "654321");
		tap(R.id.btn_mode);
		assertEquals("修改成功！", toast());
		// A successful change logs the user out and locks the tabs; only the new password is used
		// afterwards.
		assertTrue(shown(R.id.loginview));
		assertFalse(PersonalFragment.isLoggedIn || view(R.id.btn_map).isClickable());
		Host.logIn(activity, Host.PHONE, "654321");
		assertTrue(onMapTab());
	}

	@Test
	public void logoutShowsTheLoginPanelAndLocksTheTabs() {
		// Automatic login is switched on first, so the restart at the end proves logout cleared
		// what automatic login would use.
		tap(R.id.checkBox2);
		logInToMenu(Host.PHONE, Host.PASSWORD);
		tap(R.id.person_layout_setup);
		tap(R.id.setup_layout_logout);
		assertTrue(shown(R.id.loginview));
		assertFalse(shown(R.id.bangdingrview));
		assertFalse(PersonalFragment.isLoggedIn || view(R.id.btn_map).isClickable());
		assertEquals(0, PersonalFragment.collectList.size());
		// The default x tells a stored empty string from a missing key: logout overwrites the
		// saved password with an empty one.
		assertEquals("", activity.getSharedPreferences("SP", 0).getString("psw", "x"));
		activity = start();
		assertTrue(shown(R.id.loginview));
	}

	/** Opens 预约办卡 and fills the form as a user does; returns nothing, the form stays open. */
	private void fillReservation(String idNo) {
		// The reservation item opens this form only for an account without a bound card; with a
		// card it offers the share chooser instead, as shareOpensTheChooserAndItsTargets shows.
		tap(R.id.person_layout_reservecard);
		assertTrue(shown(R.id.reservecardview));
		assertEquals(PHONE2, text(R.id.edit_reservecardview_uname));
		// The submit button stays disabled until the agreement box is checked.
		assertFalse(view(R.id.btn_reservecardview_reservecard).isEnabled());
		tap(R.id.checkbox_reservecardview_agree);
		assertTrue(view(R.id.btn_reservecardview_reservecard).isEnabled());
		type(R.id.edit_reservecardview_personname, "张三");
		type(R.id.edit_reservecardview_idcardno, idNo);
		type(R.id.edit_reservecardview_vercode, text(R.id.text_reservecardview_viewcode));
	}

	@Test
	public void reserveACardThenSeeTheResult() {
		logInToMenu(PHONE2, PASSWORD2);
		fillReservation("110101199001011238");
		assertEquals("预约办卡", text(R.id.textView1));
		assertEquals("每日预约名额有限，每个手机号仅可预约一次。", text(R.id.text_reservecardview_info));
		tap(R.id.btn_reservecardview_reservecard);
		// The two ID numbers differ only in their last character; the first is refused and the
		// second accepted.
		assertEquals("无效的身份证号码！", toast());
		type(R.id.edit_reservecardview_idcardno, "110101199001011237");
		tap(R.id.btn_reservecardview_reservecard);
		assertEquals("抢号成功！", toast());
		assertTrue(shown(R.id.reservecardresultview));
		// The expected number contains 011237, the last six digits of the accepted ID.
		assertEquals("VIP0112370000", text(R.id.text_reservecardresultview_vipno));
		// later: the menu item shows the stored reservation
		tap(R.id.btn_back);
		// Reopening the item shows the stored result instead of the form, with the name, ID,
		// number and pickup note.
		tap(R.id.person_layout_reservecard);
		assertTrue(shown(R.id.reservecardresultview));
		assertEquals("张三", text(R.id.text_reservecardresultview_personname));
		assertEquals("110101199001011237", text(R.id.text_reservecardresultview_idcardno));
		assertEquals("VIP0112370000", text(R.id.text_reservecardresultview_vipno));
		assertEquals("预约成功，请于7个工作日内携带本人身份证领卡。", text(R.id.text_reservecardresultview_resultinfo));
	}

	@Test
	public void aFullDailyQuotaRefusesTheReservation() {
		logInToMenu(PHONE2, PASSWORD2);
		fillReservation("110101199001011237");
		// The quota is set to 0 only after the form is open, so the form appears normally and only
		// the submit meets the full day.
		BackendServer.setReservationQuota(0);
		tap(R.id.btn_reservecardview_reservecard);
		// The refusal goes to the red info line, not a toast, and the submit button is disabled.
		assertEquals("抱歉，今天的预约名额已满，请明天预约！", text(R.id.text_reservecardview_redinfo));
		assertFalse(view(R.id.btn_reservecardview_reservecard).isEnabled());
	}

	@Test
	public void versionCheckSaysLatestOrOffersTheUpdate() {
		logInToMenu(Host.PHONE, Host.PASSWORD);
		tap(R.id.person_layout_setup);
		assertTrue(shown(R.id.setupview));
		// No toast yet: opening settings alone does not check the version.
		assertNull(toast());
		tap(R.id.setup_layout_updateversion);
		assertEquals("已经是最新版本！", toast());
		// A server version of 2.0 is newer than the app's, so the second check marks the
		// new-version flag and opens the upgrade dialog.
		BackendServer.setVersion("2.0");
		tap(R.id.setup_layout_updateversion);
		assertTrue(shown(R.id.setup_newversionflag));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("1. 新增预约办卡功能；2. 优化站点查询速度。"));
		// Accepting starts an ACTION_VIEW intent for the package download.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://127.0.0.1:18089/files/QBicycle.apk", open.getDataString());
	}

	@Test
	public void shareOpensTheChooserAndItsTargets() {
		logInToMenu(Host.PHONE, Host.PASSWORD);
		// Cleared first, so the assertion below proves the tap set the message.
		ShareConfig.shareText = "";
		tap(R.id.person_layout_share);
		// The popup is taken from the application shadow, which records the latest popup window
		// shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("我正在使用青城自行车客户端，移动的小伙伴们快来下载吧！", ShareConfig.shareText);
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.share_layout_normal).getVisibility());
		popup.getContentView().findViewById(R.id.share_sinaweibo).performClick();
		// Choosing a target dismisses the chooser and starts that target's share activity.
		assertFalse(popup.isShowing());
		assertEquals(ShareSinaWeiboActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// 预约办卡 with a card already bound offers the same chooser with its own message
		tap(R.id.person_layout_reservecard);
		// The same PopupWindow instance is shown again, now in its special layout with the card
		// message and a different share text.
		assertTrue(popup.isShowing());
		assertEquals("您已成功办理了公共自行车卡。",
				((TextView) popup.getContentView().findViewById(R.id.share_textview_special_info)).getText());
		View target = popup.getContentView().findViewById(R.id.share_qqweibo);
		assertTrue(target.isShown());
		target.performClick();
		assertEquals(ShareQQWeiboActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("亲，我已经使用客户端预约办卡功能成功办理了自行车卡，快点来下载使用吧！", ShareConfig.shareText);
	}
}
