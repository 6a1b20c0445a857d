/*
 * Runs the personal-center screen as one fragment whose layout holds many panels: login, register,
 * forgotten password, bind card, change password, setup, card reservation and its result. Only one
 * panel is visible at a time, switched by changing visibility. Clicks check the input, set
 * requestType and send a GET request built on City.buildKey() through RequestExecutor, with this
 * fragment as the callback. onResult strips a string wrapper from each reply and branches on
 * requestType to read JSON, XML or bare status codes and to switch panels. Login state is held in
 * static fields, and credentials and reservation details persist in the private "SP" preferences.
 */
package com.prisano.qbicycle.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.ConvenienceMarketActivity;
import com.prisano.qbicycle.activity.FeedBackActivity;
import com.prisano.qbicycle.activity.MyCollectActivity;
import com.prisano.qbicycle.activity.OfflineMapActivity;
import com.prisano.qbicycle.activity.PublicToiletsActivity;
import com.prisano.qbicycle.activity.RecordListActivity;
import com.prisano.qbicycle.activity.RemindActivity;
import com.prisano.qbicycle.activity.ServiceGuideActivity;
import com.prisano.qbicycle.activity.ShareQQActivity;
import com.prisano.qbicycle.activity.ShareQQWeiboActivity;
import com.prisano.qbicycle.activity.ShareRenRenActivity;
import com.prisano.qbicycle.activity.ShareSinaWeiboActivity;
import com.prisano.qbicycle.activity.ShareWeChatActivity;
import com.prisano.qbicycle.activity.ShareWeChatFriendsActivity;
import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;
import com.prisano.qbicycle.mobile.model.Announcement;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.FavoriteList;
import com.prisano.qbicycle.model.Order;
import com.prisano.qbicycle.model.RecordList;
import com.prisano.qbicycle.model.RecordStore;
import com.prisano.qbicycle.model.ShareConfig;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.net.PasswordHasher;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.base.Bootstrap;
import telderex.controls.gallery.GalleryEx;
import telderex.controls.gallery.PageIndicatorView;
import telderex.controls.switchex.IdCardChecker;
import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for its own buttons, as listener for the two login checkboxes and as
 * the callback for every request it starts. Because one callback serves all requests, requestType
 * records which reply is expected and must be set before each get call. Only one kind is tracked
 * at a time.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RequestCallback {

	public final static int MODE_LOGIN = 1;
	public final static int MODE_REGISTER = 2;

	/**
	 * Static, so the login state outlives any one fragment instance and is visible across the app.
	 * initViews reads it to choose between the logged-in menu panel and the login panel.
	 */
	public static boolean isLoggedIn = false;
	/**
	 * True only when the login reply carried both a user phone and a card number, or a bind
	 * request succeeded. openRemind and openRecordList check it before opening their screens.
	 */
	public static boolean hasBoundCard = false;
	public static String userPhone = "";
	public static String cardNo = "";
	/**
	 * Each of the three static lists is replaced wholesale by the matching list from a successful
	 * login reply, or reset in place when the reply lacks it. They are also reset before every
	 * login attempt and on logout.
	 */
	public static FavoriteList collectList = new FavoriteList();
	public static RecordStore adList = new RecordStore();
	public static RecordList bottomList = new RecordList();

	/**
	 * Limit for loginFailCount. Once the count reaches 5, the login button refuses to send. For
	 * example, after 2 failures the toast offers 3 more tries.
	 */
	private static final int MAX_LOGIN_ATTEMPTS = 5;

	// -----------------------------------------------------------------------------

	private View loginView;
	private View registerView;
	private View bindView;
	private View bindCardView;
	private View updatePswView;
	private View infoView;
	private View forgetView;
	private View reserveCardView;
	private View reserveCardResultView;
	private View setupView;

	private EditText loginPhoneInput;
	private EditText loginPswInput;
	private EditText registerPhoneInput;
	private EditText registerPswInput;
	private EditText registerRepeatPswInput;
	private EditText cardNoInput;
	private EditText bindPhoneInput;
	private EditText oldPswInput;
	private EditText newPswInput;
	private EditText newPswRepeatInput;

	private CheckBox rememberPswCheck;
	private CheckBox autoLoginCheck;
	private TextView forgetPswText;
	private TextView registerLinkText;

	private TextView forgetInfoText;
	private TextView registerInfoText;

	private Button loginButton;
	private Button registerButton;
	private Button backToLoginButton;
	private Button bindButton;
	private Button modePswButton;

	// -----------------------------------------------------------------------------

	public final static int STATUS_OK = 1;
	public final static int STATUS_FAIL = 2;

	/**
	 * Private preferences file "SP". The keys used here are uname, psw, loginBox, pswBox,
	 * personname and idcardno.
	 */
	private SharedPreferences prefs;
	/**
	 * Set by the change-password click so that onResult can save it under psw once the server
	 * answers 00.
	 */
	private String newPsw;
	private TextView titleText;
	private ImageView backButton;
	private EditText registerCodeInput;
	private EditText forgetPhoneInput;
	private EditText forgetCodeInput;
	private TextView forgetCodeText;
	Button forgetGetPswButton;
	Button getCodeButton;

	// -----------------------------------------------------------------------------

	private EditText reserveUnameInput;
	private EditText reservePersonNameInput;
	private EditText reserveIdCardInput;
	private EditText reserveCodeInput;
	private TextView reserveCodeText;
	private TextView reserveRedInfoText;
	private TextView reserveInfoText;
	Button reserveButton;
	/**
	 * Four-character code shown on the reservation panel. The user must type it back, and the
	 * match ignores case.
	 */
	private String reserveCode = "";
	/**
	 * Moment reserveCode was made. The submit click accepts the code only within 60 seconds of
	 * this time, and null means no code is active.
	 */
	private Date reserveCodeTime = null;
	/**
	 * Built at submit as VIP plus the last six characters of the ID number plus the last four of
	 * the phone. It is copied into vipNoResult when the post succeeds.
	 */
	private String vipNo = "";
	
	private CheckBox agreeCheck;
	private TextView agreementText;

	private TextView resultUnameText;
	private TextView resultPersonNameText;
	private TextView resultIdCardText;
	private TextView resultVipNoText;
	private TextView resultExtraText;
	private TextView resultInfoText;

	/**
	 * personName, idCardNo and vipNoResult are what the result panel shows. They come from the
	 * submit inputs after a post, or from the server row for REQUEST_RESERVECARD_RESULT.
	 */
	private String personName = "";
	private String idCardNo = "";
	private String vipNoResult = "";
	/**
	 * yl, cgts, remark, yy and xy are filled from the yl, dcCGTS, dcRemark, dcYY and dcxy tags of
	 * the reservation XML. yl and cgts go to the result panel, remark to the info line and yy to
	 * the red line. showReserveCard and showReserveCardResult clear all five.
	 */
	private String yl = "";
	private String cgts = "";
	private String remark = "";
	private String yy = "";
	String xy = "";

	// -----------------------------------------------------------------------------

	final static int REQUEST_LOGIN = 1;
	final static int REQUEST_REGISTER = 2;
	final static int REQUEST_UPDATE = 3;
	final static int REQUEST_BINDCARD = 4;
	final static int REQUEST_LOGIN_AUTO = 5;
	final static int REQUEST_CARD_BINDED = 6;
	final static int REQUEST_UPDATE_VERSION = 7;
	final static int REQUEST_REGISTER_CODE = 8;
	final static int REQUEST_LOST_PASSWORD = 9;
	final static int REQUEST_REGISTER_INFO = 1001;
	final static int REQUEST_FORGET_INFO = 1002;
	final static int REQUEST_AD_LIST = 2111;

	final static int REQUEST_RESERVECARD_FETCH = 11;
	final static int REQUEST_RESERVECARD_POST = 12;	
	final static int REQUEST_RESERVECARD_RESULT = 13;
	final static int REQUEST_RESERVECARD_BYAGENT = 14;

	/**
	 * Code made by generateForgetCode and shown on the forgotten-password panel. The typed code
	 * must match it before Get_Pwd is sent.
	 */
	private String forgetCode = "";
	private int requestType = REQUEST_LOGIN;

	/**
	 * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
	 * ends the app.
	 */
	private long lastBackTime = 0L;

	private LinearLayout myCollectLayout = null;
	private LinearLayout convenienceLayout = null;
	private LinearLayout publicToiletsLayout = null;
	private LinearLayout offlineMapLayout = null;
	private LinearLayout setupLayout = null;
	private LinearLayout shareLayout = null;
	private LinearLayout feedbackLayout = null;
	private LinearLayout reserveCardLayout = null;

	private LinearLayout remindLayout = null;
	private LinearLayout recordLayout = null;
	private LinearLayout updateVersionLayout = null;
	private LinearLayout bindCardLayout = null;
	private LinearLayout rebindCardLayout = null;
	private LinearLayout serviceGuideLayout = null;
	private LinearLayout modifyPswLayout = null;
	private LinearLayout logoutLayout = null;

	/**
	 * Phone and card captured when a bind request is sent. The success branch of onResult copies
	 * these, so it uses the values that request carried rather than whatever the inputs hold by
	 * then.
	 */
	private String bindPhone = "";
	private String bindCardNo = "";

	GalleryEx gallery = null;
	private GalleryAdapter galleryAdapter = null;
	/**
	 * Cancelled and set to null in onStop and in requestAdvertList. Null means no auto-scroll
	 * timer is running.
	 */
	Timer autoScrollTimer = null;
	private boolean autoScroll = true;
	PageIndicatorView pageIndicator = null;

	// -----------------------------------------------------------------------------

	private int loginFailCount = 0;

	// -----------------------------------------------------------------------------

	Handler codeCountdownHandler = null;
	Handler passwordCountdownHandler = null;

	// -----------------------------------------------------------------------------

	private ImageView newVersionFlag = null;
	/**
	 * True while a version check started by checkVersion is pending. While it is set, onResult
	 * only updates newVersionFlag, shows neither dialog nor toast, and then clears the flag.
	 */
	private boolean checkingVersion = false;

	// -----------------------------------------------------------------------------

	private PopupWindow sharePopup = null;
	private View sharePopupView = null;
	private View normalShareView = null;
	private View specialShareView = null;
	private TextView specialInfoText = null;

	// -----------------------------------------------------------------------------

	public PersonalFragment() {
		Bootstrap.init();
		// The field initializers are repeated here, so each new instance starts with no gallery,
		// auto-scroll on and a failure count of 0.
		gallery = null;
		galleryAdapter = null;
		autoScrollTimer = null;
		autoScroll = true;
		loginFailCount = 0;
	}

	@Override
	public void onStop() {
		// Stopping the timer here keeps its tasks from running while the fragment is stopped.
		// purge drops the cancelled tasks, and setting the field to null lets later code see that
		// no timer exists.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer.purge();
			autoScrollTimer = null;
		}
		super.onStop();
	}

	// -------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Cleared so that a bind reply cannot pick up phone or card values left over from an
		// earlier view.
		bindPhone = "";
		bindCardNo = "";

		View rootView = inflater.inflate(R.layout.fragment_personal, container,
				false);
		initViews(rootView);
		// 初始化分享弹出窗口
		initSharePopup();
		// A fresh pair of countdown handlers is created with each new view, each one holding this
		// fragment.
		codeCountdownHandler = new PersonalCountdownHandler(this);
		passwordCountdownHandler = new PersonalPasswordCountdownHandler(this);
		// 返回视图
		return rootView;
	}

	// -------------------------------------------------------------------------

	private void initViews(View rootView) {
		// All credential, checkbox and reservation preferences share this one private file.
		prefs = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);

		titleText = (TextView) rootView.findViewById(R.id.textView1);

		loginView = rootView.findViewById(R.id.loginview);
		registerView = rootView.findViewById(R.id.registerview);
		bindView = rootView.findViewById(R.id.bangdingrview);
		bindCardView = rootView.findViewById(R.id.kahaoview);
		updatePswView = rootView.findViewById(R.id.updatepsw);
		forgetView = rootView.findViewById(R.id.forgetview);
		reserveCardView = rootView.findViewById(R.id.reservecardview);
		reserveCardResultView = rootView
				.findViewById(R.id.reservecardresultview);
		setupView = rootView.findViewById(R.id.setupview);

		backButton = (ImageView) rootView.findViewById(R.id.btn_back);
		if (backButton != null) {
			backButton
					.setOnClickListener(new PersonalBackClickListener(this));
		}

		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		loginPhoneInput = (EditText) rootView.findViewById(R.id.edit_name);
		loginPswInput = (EditText) rootView.findViewById(R.id.edit_psw);

		rememberPswCheck = (CheckBox) rootView.findViewById(R.id.checkBox1);
		autoLoginCheck = (CheckBox) rootView.findViewById(R.id.checkBox2);
		forgetPswText = (TextView) rootView.findViewById(R.id.txt_forgetpsw);
		registerLinkText = (TextView) rootView.findViewById(R.id.txt_register);

		registerButton = (Button) rootView.findViewById(R.id.btn_uregister);
		backToLoginButton = (Button) rootView.findViewById(R.id.btn_ulogin);

		registerPhoneInput = (EditText) rootView.findViewById(R.id.edit_uname);
		registerPswInput = (EditText) rootView.findViewById(R.id.edit_upsw);
		registerRepeatPswInput = (EditText) rootView
				.findViewById(R.id.edit_urpsw);

		getCodeButton = (Button) rootView.findViewById(R.id.btn_getvercode);
		registerCodeInput = (EditText) rootView
				.findViewById(R.id.edit_vercode);

		registerInfoText = (TextView) rootView
				.findViewById(R.id.text_registerview_exinfo);

		// ----------------------------------------------------------------------------

		forgetPhoneInput = (EditText) rootView
				.findViewById(R.id.edit_forgetview_uname);
		forgetCodeInput = (EditText) rootView
				.findViewById(R.id.edit_forgetview_vercode);
		forgetCodeText = (TextView) rootView
				.findViewById(R.id.text_forgetview_viewcode);
		forgetGetPswButton = (Button) rootView
				.findViewById(R.id.btn_forgetview_getnewpassword);

		forgetInfoText = (TextView) rootView
				.findViewById(R.id.text_forgetview_exinfo);

		// ----------------------------------------------------------------------------
		
		reserveUnameInput = (EditText) rootView
				.findViewById(R.id.edit_reservecardview_uname);
		reservePersonNameInput = (EditText) rootView
				.findViewById(R.id.edit_reservecardview_personname);
		reserveIdCardInput = (EditText) rootView
				.findViewById(R.id.edit_reservecardview_idcardno);
		reserveCodeInput = (EditText) rootView
				.findViewById(R.id.edit_reservecardview_vercode);
		reserveCodeText = (TextView) rootView
				.findViewById(R.id.text_reservecardview_viewcode);
		reserveRedInfoText = (TextView) rootView
				.findViewById(R.id.text_reservecardview_redinfo);
		reserveInfoText = (TextView) rootView
				.findViewById(R.id.text_reservecardview_info);
		reserveButton = (Button) rootView
				.findViewById(R.id.btn_reservecardview_reservecard);

		agreeCheck = (CheckBox) rootView
				.findViewById(R.id.checkbox_reservecardview_agree);
		agreementText = (TextView) rootView
				.findViewById(R.id.text_reservecardview_agreement);

		// The agreement checkbox and its text have their own listener classes, so onCheckedChanged
		// below never sees the agreement box.
		agreeCheck.setOnCheckedChangeListener(new PersonalCheckChangeListener(
				this));
		agreementText
				.setOnClickListener(new PersonalAgreementClickListener(this));

		// --------------------------------------------------------------------------
		
		resultUnameText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_uname);
		resultPersonNameText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_personname);
		resultIdCardText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_idcardno);
		resultVipNoText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_vipno);
		resultExtraText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_extra);
		resultInfoText = (TextView) rootView
				.findViewById(R.id.text_reservecardresultview_resultinfo);

		// --------------------------------------------------------------------------

		cardNoInput = (EditText) rootView.findViewById(R.id.edit_kahao);
		bindPhoneInput = (EditText) rootView.findViewById(R.id.edit_shenfen);
		bindButton = (Button) rootView.findViewById(R.id.btn_bangding);
		oldPswInput = (EditText) rootView.findViewById(R.id.edit_opsw);
		newPswInput = (EditText) rootView.findViewById(R.id.edit_npsw);
		newPswRepeatInput = (EditText) rootView
				.findViewById(R.id.edit_nrpsw);
		modePswButton = (Button) rootView.findViewById(R.id.btn_mode);
		infoView = rootView.findViewById(R.id.infoview);

		// onClick switches on the id of the clicked view, so these buttons share one handler.
		loginButton.setOnClickListener(this);
		forgetPswText.setOnClickListener(this);
		registerLinkText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backToLoginButton.setOnClickListener(this);
		forgetGetPswButton.setOnClickListener(this);
		reserveButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		modePswButton.setOnClickListener(this);

		// Both checkboxes save their state to prefs as soon as they change, including when the
		// setChecked calls further down change them.
		rememberPswCheck.setOnCheckedChangeListener(this);
		autoLoginCheck.setOnCheckedChangeListener(this);

		initMenuLayouts(rootView);
		initSetupLayouts(rootView);

		// The static isLoggedIn picks the starting panel. When logged in, the menu panel shows
		// with a back button. Otherwise the login panel shows with the back button hidden, and the
		// bound flag is cleared.
		if (isLoggedIn == true) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			bindCardView.setVisibility(View.GONE);
			updatePswView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			forgetView.setVisibility(View.GONE);
			reserveCardView.setVisibility(View.GONE);
			reserveCardResultView.setVisibility(View.GONE);
			setupView.setVisibility(View.GONE);

			updateBindViews(hasBoundCard);

		} else {
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);
			bindView.setVisibility(View.GONE);
			bindCardView.setVisibility(View.GONE);
			updatePswView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			forgetView.setVisibility(View.GONE);
			reserveCardView.setVisibility(View.GONE);
			reserveCardResultView.setVisibility(View.GONE);
			setupView.setVisibility(View.GONE);

			hasBoundCard = false;
			updateBindViews(hasBoundCard);

		}

		// The saved flags decide what is restored. With both set, the phone and password are
		// filled in and a login is sent at once. With only remember set, both are filled in. With
		// remember off, only the phone is filled in.
		String uname = this.prefs.getString("uname", "");
		String psw = this.prefs.getString("psw", "");
		boolean autoLogin = this.prefs.getBoolean("loginBox", false);
		boolean rememberPsw = this.prefs.getBoolean("pswBox", false);
		this.prefs.getBoolean("infoview", false);

		// Each setChecked call fires onCheckedChanged and writes prefs again. With loginBox true
		// and pswBox false stored, the first call also checks remember, and the second call
		// unchecks remember, which in turn unchecks auto-login. The locals still hold true and
		// false, so below only the phone is filled in.
		this.autoLoginCheck.setChecked(autoLogin);
		this.rememberPswCheck.setChecked(rememberPsw);

		if (isLoggedIn == false) {
			if ((autoLogin == true) && (rememberPsw == true)) {
				this.loginPhoneInput.setText(uname);
				this.loginPswInput.setText(psw);
				if ((!"".equals(uname)) && (!"".equals(psw))) {
					// Sent as REQUEST_LOGIN, so the reply takes the same path as a manual login,
					// including the failure counter.
					requestType = REQUEST_LOGIN;
					// The password goes out as PasswordHasher's hash upper-cased with the default
					// locale, the same form the login button sends. An empty string is used if
					// hashing returns null.
					String encrytedPassword = PasswordHasher.hash(psw);
					if (encrytedPassword == null) {
						encrytedPassword = "";
					}
					encrytedPassword = encrytedPassword.toUpperCase(Locale
							.getDefault());
					String url = String
							.format(City.buildKey()
									+ "/GetBike.asmx/Login_JSON_New?pwd=%s&Mobile=%s",
									encrytedPassword, uname);
					RequestExecutor.getInstance().get(url, "正在登录...",
							this);
				}
			} else if ((rememberPsw == true) && (autoLogin == false)) {
				this.loginPhoneInput.setText(uname);
				this.loginPswInput.setText(psw);
			} else if (rememberPsw == false) {
				this.loginPhoneInput.setText(uname);
			}
		} else {
			// Already logged in, so the advert gallery is refreshed instead of logging in.
			requestAdvertList();
		}
	}

	// -------------------------------------------------------------------------
	// 返回按钮处理
	// -------------------------------------------------------------------------

	public void goBack() {
		// Closes whichever panel is open, checked in a fixed order; the first visible one hands
		// back to its parent. Menu sub-panels return to bindView, register and forgotten password
		// return to login, and bindView hands over to the map tab. The keyboard is hidden first so
		// it does not stay over the panel that appears.
		hideKeyboard(backButton.getWindowToken());

		if (bindCardView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			bindCardView.setVisibility(View.GONE);
			return;
		}
		if (updatePswView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			updatePswView.setVisibility(View.GONE);
			return;
		}
		if (registerView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);

			return;
		}

		if (forgetView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			forgetView.setVisibility(View.GONE);
			return;
		}
		
		if (setupView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			setupView.setVisibility(View.GONE);
			return;
		}
		
		if (bindView.getVisibility() == View.VISIBLE) {
			// From the main menu, back leaves this tab through the activity's map_click rather
			// than closing a panel.
			BicycleQueryActivity.instance.map_click(null);
			return;
		}
		
		if (reserveCardView.getVisibility() == View.VISIBLE) {
			// The reservation panels set the title to 预约办卡, so leaving them puts the
			// personal-center title back.
			titleText.setText("个人中心");
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			reserveCardView.setVisibility(View.GONE);
			return;
		}
		
		if (reserveCardResultView.getVisibility() == View.VISIBLE) {
			titleText.setText("个人中心");
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			reserveCardResultView.setVisibility(View.GONE);
			return;
		}

	}

	// ---------------------------------------------------------------------------
	// HTTP请求回调
	// ---------------------------------------------------------------------------

	@Override
	public void onResult(String result) {

		// Each reply arrives wrapped in an XML declaration and a namespaced string element.
		// Removing both and trimming leaves the bare payload: a status code such as 01, a JSON
		// document, or entity-escaped XML.
		String xml = result;
		xml = xml.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		xml = xml.replace("<string xmlns=\"http://bike-service.example/\">", "");
		xml = xml.replace("</string>", "");
		xml = xml.trim();

		if (requestType == REQUEST_LOGIN) {

			// The lists are cleared before the reply is judged, so a failed login keeps none of a
			// previous user's data.
			collectList.reset();
			adList.reset();
			bottomList.reset();

			// Both the one-digit and two-digit forms of codes 1 to 4 mean failure. Any other reply
			// is treated as a JSON user record.
			if (("01".equals(xml)) || ("1".equals(xml)) || ("02".equals(xml))
					|| ("2".equals(xml)) || ("03".equals(xml))
					|| ("3".equals(xml)) || ("04".equals(xml))
					|| ("4".equals(xml))) {
				// Each failure reply advances the counter. With the limit of 5, the third failure
				// shows 2 tries left and the fifth shows the lock-out text.
				loginFailCount++;
				String tmp = "";
				if (loginFailCount >= MAX_LOGIN_ATTEMPTS) {
					tmp = "您已尝试登录失败 "
							+ CoordinateParser.formatCount(MAX_LOGIN_ATTEMPTS)
							+ " 次，无法再登录！";
					ToastUtil.showToast(getActivity(), tmp);
				} else {
					tmp = "您还可以尝试 "
							+ CoordinateParser.formatCount(MAX_LOGIN_ATTEMPTS
									- loginFailCount) + " 次！";
					ToastUtil.showToast(getActivity(), tmp);
				}
				// Two toasts appear: first the count message alone, then the same message with the
				// reason in front. Only codes 1 and 2 name a specific reason; 3, 4 and the rest
				// share a generic prefix.
				if (xml.equals("01") || xml.equals("1")) {
					tmp = "登录失败！手机号为空！" + tmp;
				} else if (xml.equals("02") || xml.equals("2")) {
					tmp = "登录失败！密码为空！" + tmp;
				} else if (xml.equals("03") || xml.equals("3")) {
					tmp = "登录失败！" + tmp;
				} else if (xml.equals("04") || xml.equals("4")) {
					tmp = "登录失败！" + tmp;
				} else {
					tmp = "登录失败！" + tmp;
				}
				ToastUtil.showToast(getActivity(), tmp);

			} else {
				// A reply that is not a failure code but does not parse into a user also counts as
				// a failed attempt, with the same lock-out arithmetic.
				Order user = this.parseLoginResult(xml);
				if (user == null) {
					// 解析错误
					loginFailCount++;
					String tmp = "";
					if (loginFailCount >= MAX_LOGIN_ATTEMPTS) {
						tmp = "登录失败！您已尝试登录失败 "
								+ CoordinateParser
										.formatCount(MAX_LOGIN_ATTEMPTS)
								+ " 次，无法再登录！";
						ToastUtil.showToast(getActivity(), tmp);
					} else {
						tmp = "登录失败！您还可以尝试 "
								+ CoordinateParser
										.formatCount(MAX_LOGIN_ATTEMPTS
												- loginFailCount) + " 次！";
						ToastUtil.showToast(getActivity(), tmp);
					}

				} else {
					// mobileName holds the password field of the parsed record. A record missing
					// either the phone or the password counts as a failure, and nothing is stored
					// or changed.
					String mobileNo = user.getMobileNo();
					String mobileName = user.getPassword();

					if (mobileNo.equals("") || mobileName.equals("")) {
						loginFailCount++;
						String tmp = "";
						if (loginFailCount >= MAX_LOGIN_ATTEMPTS) {
							tmp = "登录失败！您已尝试登录失败 "
									+ CoordinateParser
											.formatCount(MAX_LOGIN_ATTEMPTS)
									+ " 次，无法再登录！";
							ToastUtil.showToast(getActivity(), tmp);
						} else {
							tmp = "登录失败！您还可以尝试 "
									+ CoordinateParser
											.formatCount(MAX_LOGIN_ATTEMPTS
													- loginFailCount)
									+ " 次！";
							ToastUtil.showToast(getActivity(), tmp);
						}
						return;
					}

					// Each list in the reply replaces the static one. A missing list resets the
					// existing static object instead of swapping it.
					FavoriteList favorites = user.getCollectList();
					if (favorites == null) {
						collectList.reset();
					} else {
						collectList = favorites;
					}

					RecordStore ad = user.getAdList();
					if (ad == null) {
						adList.reset();
					} else {
						adList = ad;
					}

					RecordList bottom = user.getBottomList();
					if (bottom == null) {
						bottomList.reset();
					} else {
						bottomList = bottom;
					}

					// The phone and password from the server overwrite the saved ones. Auto-login
					// and the old-password check in the change-password click both read these back
					// later.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("uname", mobileNo);
					editor.putString("psw", mobileName);
					editor.commit();

					isLoggedIn = true;

					userPhone = user.getUserPhone();
					cardNo = user.getUserCard();
					if (userPhone == null) {
						userPhone = "";
					}

					userPhone = userPhone.trim();
					if (cardNo == null) {
						cardNo = "";
					}
					cardNo = cardNo.trim();
					// The card counts as bound only when both the user phone and the card are
					// present. Otherwise both are blanked so that no half pair remains.
					if ((userPhone.equals("")) || (cardNo.equals(""))) {
						hasBoundCard = false;

						userPhone = "";
						cardNo = "";
					} else {
						hasBoundCard = true;
					}

					// A successful login unlocks the other tabs and moves to the map tab.
					BicycleQueryActivity.instance.setTabsClickable(true);
					BicycleQueryActivity.instance.map_click(null);

				}
			}

		} else if (requestType == REQUEST_REGISTER) {
			// 注册
			if (("01".equals(xml)) || ("02".equals(xml)) || ("03".equals(xml))
					|| ("04".equals(xml)) || ("05".equals(xml))
					|| ("06".equals(xml))) {
				// 手机号注册失败
				if (xml.equals("01"))// 手机号为空
				{
					ToastUtil.showToast(getActivity(), "注册失败！手机号为空!");
				} else if (xml.equals("02"))// 密码为空
				{
					ToastUtil.showToast(getActivity(), "注册失败！密码为空!");
				} else if (xml.equals("03"))// 号码非移动手机号，请输入移动手机号注册
				{
					ToastUtil.showToast(getActivity(),
							"注册失败！号码非移动手机号，请输入移动手机号注册！");
				} else if (xml.equals("04"))// 用户已存在
				{
					ToastUtil.showToast(getActivity(), "注册失败！用户已存在！");
				} else if (xml.equals("05"))// 验证码不正确
				{
					ToastUtil.showToast(getActivity(), "注册失败！验证码不正确！");
				} else if (xml.equals("06"))// 验证码不能为空
				{
					ToastUtil.showToast(getActivity(), "注册失败！验证码不能为空！");
				} else {

					ToastUtil.showToast(getActivity(), "注册失败！");
				}
			} else {
				// 注册成功
				ToastUtil.showToast(getActivity(), "注册成功！");
				// Registration does not log in. It returns to the login panel with state reset as
				// after a logout, and the user then logs in with the new account.
				backButton.setVisibility(View.INVISIBLE);
				loginView.setVisibility(View.VISIBLE);
				registerView.setVisibility(View.GONE);
				isLoggedIn = false;
				BicycleQueryActivity.instance.setTabsClickable(false);
				hasBoundCard = false;
				updateBindViews(hasBoundCard);
			}

		} else if (requestType == REQUEST_UPDATE) {
			// 修改密码

			if ("00".equals(xml)) {
				// 00 is the only success code. The new password is saved and the session ends, so
				// the user logs in again with the new password.
				ToastUtil.showToast(getActivity(), "修改成功！");
				backButton.setVisibility(View.INVISIBLE);
				loginView.setVisibility(View.VISIBLE);
				updatePswView.setVisibility(View.GONE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("psw", newPsw);
				editor.commit();
				isLoggedIn = false;
				hasBoundCard = false;
				updateBindViews(hasBoundCard);
				BicycleQueryActivity.instance.setTabsClickable(false);
			} else {
				ToastUtil.showToast(getActivity(), "修改失败！");
			}

		} else if (requestType == REQUEST_BINDCARD) {
			// 绑定

			if ("01".equals(xml)) {
				// Codes 01 to 05 are bind failures, each with its own toast. Any other reply is
				// taken as success.
				ToastUtil.showToast(getActivity(), "绑定手机号为空！");
			} else if ("02".equals(xml)) {
				ToastUtil.showToast(getActivity(), "卡号为空！");
			} else if ("03".equals(xml)) {
				// 当前用户为空
				ToastUtil.showToast(getActivity(), "当前用户为空！");
			} else if ("04".equals(xml)) {
				ToastUtil.showToast(getActivity(), "手机号已绑定！");
			} else if ("05".equals(xml)) {
				ToastUtil.showToast(getActivity(), "卡号已绑定！");
			} else {

				// The values captured when the request was sent become the bound phone and card.
				// The panel then returns to the menu with everything else hidden.
				userPhone = bindPhone;
				cardNo = bindCardNo;

				ToastUtil.showToast(getActivity(), "绑定成功！");
				// 绑定成功
				hasBoundCard = true;
				updateBindViews(hasBoundCard);
				backButton.setVisibility(View.VISIBLE);
				bindView.setVisibility(View.VISIBLE);

				loginView.setVisibility(View.GONE);

				registerView.setVisibility(View.GONE);
				forgetView.setVisibility(View.GONE);

				setupView.setVisibility(View.GONE);
				bindCardView.setVisibility(View.GONE);

				updatePswView.setVisibility(View.GONE);
				infoView.setVisibility(View.GONE);

				reserveCardView.setVisibility(View.GONE);
				reserveCardResultView.setVisibility(View.GONE);
			}
		} else if (requestType == REQUEST_LOGIN_AUTO) {

			// Auto-login failure codes are ignored without any message. Success saves the phone
			// and password currently typed in the login inputs.
			if (("01".equals(xml)) || ("02".equals(xml)) || ("03".equals(xml))
					|| ("04".equals(xml))) {
				// 登录失败，或手机号、密码为空
			} else {
				// 登录成功

				String Mobile = loginPhoneInput.getText().toString();
				String pw = loginPswInput.getText().toString();

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("uname", Mobile);
				editor.putString("psw", pw);
				editor.commit();

			}
		} else if (requestType == REQUEST_CARD_BINDED) {
			// 00 means a card is bound; any other reply clears the flag. Either way the bind rows
			// are updated to match.
			if ("00".equals(xml)) {
				hasBoundCard = true;
				updateBindViews(hasBoundCard);
			} else {

				hasBoundCard = false;
				updateBindViews(hasBoundCard);
			}
		} else if (requestType == REQUEST_UPDATE_VERSION) {
			// In the version record, the nickname holds the latest version name and the email
			// holds the text shown in the update dialog.
			Profile user = ResponseParser.parseDataCenter(xml);
			if (user != null) {
				try {
					String versionName = getVersionName();
					String latestVersion = user.getNickname();

					// Versions are compared only for string equality, so any difference, older or
					// newer, raises the new-version flag.
					if (!versionName.equals(latestVersion)) {
						newVersionFlag.setVisibility(View.VISIBLE);

						// A check started by checkVersion only sets the flag. A manual check shows
						// the update dialog, or the up-to-date toast below.
						if (checkingVersion) {
							checkingVersion = false;
						} else {
							showUpdateDialog(user);
						}
					} else {
						newVersionFlag.setVisibility(View.INVISIBLE);

						if (checkingVersion) {
							checkingVersion = false;
						} else {
							ToastUtil.showToast(getActivity(), "已经是最新版本！");
						}
					}
				} catch (Exception e) {
					// getVersionName can throw when package info cannot be read. The flag is still
					// cleared so that the next manual check reports normally.
					if (checkingVersion) {
						checkingVersion = false;
					}
					e.printStackTrace();
				}
			} else {
				// A reply that does not parse into a version record is treated as up to date.
				newVersionFlag.setVisibility(View.INVISIBLE);

				if (checkingVersion) {
					checkingVersion = false;
				} else {
					ToastUtil.showToast(getActivity(), "已经是最新版本！");
				}
			}
		} else if (requestType == REQUEST_REGISTER_CODE) {
			// -1 means the phone is already registered; any other reply means the code was sent.
			if ("-1".equals(xml)) {
				ToastUtil.showToast(getActivity(), "此用户已注册！");
			} else {
				ToastUtil.showToast(getActivity(), "验证码已发送！");
			}

		} else if (requestType == REQUEST_LOST_PASSWORD) {
			if ("00".equals(xml)) {
				ToastUtil.showToast(getActivity(), "获取密码成功！");
			} else if ("01".equals(xml)) {
				ToastUtil.showToast(getActivity(), "失败！手机号错误，或者没有用此号码注册过！");
			} else {
				ToastUtil.showToast(getActivity(), "失败！未知错误！");
			}
		} else if (requestType == REQUEST_RESERVECARD_BYAGENT) {
			// -1 or 0 leads to the result panel, 00 to the reservation form, and any other reply
			// to the already-issued popup. The strings are compared exactly, so 0 and 00 lead to
			// different panels.
			if (("-1".equals(xml)) || ("0".equals(xml))) {

				showReserveCardResult();
			} else {
				if ("00".equals(xml)) {

					showReserveCard();
				} else {
					showPopupMessage(true, "您已成功办理了公共自行车卡。",
							"亲，我已经使用客户端预约办卡功能成功办理了自行车卡，快点来下载使用吧！");
				}
			}
		} else if (requestType == REQUEST_RESERVECARD_FETCH) {
			try {

				// The inner XML arrives entity-escaped inside the wrapper, so it is decoded before
				// dom4j parses it. A parse error lands in the DocumentException catch, which shows
				// the same failure toast.
				xml = decodeHtmlEntities(xml);

				Document dom = DocumentHelper.parseText(xml);

				if (dom == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				Element root = dom.getRootElement();

				if (root == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				// Only the first rows element is read. A sign of 1 sets notReservable, 0 sets
				// reservable, and any other value clears both. When several sign tags appear the
				// last one wins. With no sign tag both stay 0, and the form shows the yy text.
				int reservable = 0;
				int notReservable = 0;

				Iterator item = root.elementIterator("rows");

				if (item == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				if (item.hasNext()) {
					Element row = (Element) item.next();

					if (row != null) {

						Iterator row_list = row.elementIterator();
						if (row_list == null) {
							ToastUtil.showToast(getActivity(), "获取信息失败！");
							return;
						}

						while (row_list.hasNext()) {
							Element element = (Element) row_list.next();
							if (element == null) {
								continue;
							}

							String tag = element.getName();

							if (tag == null) {
								tag = "";
							}

							tag = tag.trim();

							if (tag.equals("")) {
								continue;
							}

							if (tag.equalsIgnoreCase("sign")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}

								value = value.trim();

								// sign 为 1 表示不可预约，为 0 表示可预约
								if (value.equals("1")) {
									reservable = 0;
									notReservable = 1;
									continue;
								}

								if (value.equals("0")) {
									reservable = 1;
									notReservable = 0;
									continue;
								}

								reservable = 0;
								notReservable = 0;
								continue;
							}

							// name, no and vipNo are checked here, but their values are not kept
							// in this branch. Only the result branch reads them.
							if (tag.equalsIgnoreCase("name")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								continue;
							}

							if (tag.equalsIgnoreCase("no")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								continue;
							}

							if (tag.equalsIgnoreCase("vipNo")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								continue;
							}

							if (tag.equalsIgnoreCase("yl")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								yl = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dnIndex")) {
								continue;
							}

							if (tag.equalsIgnoreCase("dcCGTS")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								cgts = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcRemark")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								remark = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcYY")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								yy = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcxy")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								xy = value;
							}

						}

						// A sign of 1 stops here with an error toast, leaving the form as
						// showReserveCard prepared it.
						if (notReservable == 1) {
							ToastUtil.showToast(getActivity(), "获取信息错误！");
							return;
						}

						if (reservable == 1) {

							// A fresh code starts its 60-second window as the form opens. The
							// agreement box is reset to unchecked and enabled, while reserveButton
							// stays disabled in both outcomes.
							generateReserveCode();

							reserveInfoText.setText(remark);
							reserveRedInfoText.setText("");
							reserveRedInfoText.setVisibility(View.INVISIBLE);

							agreeCheck.setVisibility(View.VISIBLE);
							agreeCheck.setChecked(false);
							agreeCheck.setEnabled(true);

							reserveButton.setEnabled(false);
						} else {

							// Not reservable: yy explains why in the red line, and the agreement
							// box is hidden and disabled.
							reserveInfoText.setText(remark);
							reserveRedInfoText.setText(yy);
							reserveRedInfoText.setVisibility(View.VISIBLE);

							agreeCheck.setVisibility(View.INVISIBLE);
							agreeCheck.setChecked(false);
							agreeCheck.setEnabled(false);

							reserveButton.setEnabled(false);
						}
					} else {
						ToastUtil.showToast(getActivity(), "获取信息失败！");
					}
				} else {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
				}
			} catch (DocumentException e) {
				e.printStackTrace();

				ToastUtil.showToast(getActivity(), "获取信息失败！");
			} catch (Exception e) {
				e.printStackTrace();

				ToastUtil.showToast(getActivity(), "获取信息失败！");
			}

		} else if (requestType == REQUEST_RESERVECARD_POST) {
			// 00 or 0 is success. The result panel shows the submitted name and ID with the
			// locally built vipNo, plus yl and cgts kept from the earlier fetch.
			if (("00".equals(xml)) || ("0".equals(xml))) {

				ToastUtil.showToast(getActivity(), "抢号成功！");

				String uname = prefs.getString("uname", "");

				vipNoResult = vipNo;

				resultUnameText.setText(uname);
				resultPersonNameText.setText(personName);
				resultIdCardText.setText(idCardNo);
				resultVipNoText.setText(vipNoResult);
				resultExtraText.setText(yl);
				resultInfoText.setText(cgts);

				reserveCardResultView.setVisibility(View.VISIBLE);
				reserveCardView.setVisibility(View.GONE);

			} else if (("01".equals(xml)) || ("1".equals(xml))) {

				// Codes 1, 2, 3 and any other failure each put a message in the red line and lock
				// the form. Resubmitting needs the panel to be opened again.
				reserveRedInfoText.setText("此账户信息已预约，不可重复预约！");
				reserveRedInfoText.setVisibility(View.VISIBLE);
				agreeCheck.setVisibility(View.INVISIBLE);
				agreeCheck.setChecked(false);
				agreeCheck.setEnabled(false);
				reserveButton.setEnabled(false);
			} else if (("02".equals(xml)) || ("2".equals(xml))) {

				reserveRedInfoText.setText("您今天预约失败，请明天预约！");
				reserveRedInfoText.setVisibility(View.VISIBLE);
				agreeCheck.setVisibility(View.INVISIBLE);
				agreeCheck.setChecked(false);
				agreeCheck.setEnabled(false);
				reserveButton.setEnabled(false);

			} else if (("03".equals(xml)) || ("3".equals(xml))) {

				reserveRedInfoText.setText("抱歉，今天的预约名额已满，请明天预约！");
				reserveRedInfoText.setVisibility(View.VISIBLE);
				agreeCheck.setVisibility(View.INVISIBLE);
				agreeCheck.setChecked(false);
				agreeCheck.setEnabled(false);
				reserveButton.setEnabled(false);

			} else {

				reserveRedInfoText.setText("抱歉，预约失败！其他错误！");
				reserveRedInfoText.setVisibility(View.VISIBLE);
				agreeCheck.setVisibility(View.INVISIBLE);
				agreeCheck.setChecked(false);
				agreeCheck.setEnabled(false);
				reserveButton.setEnabled(false);
			}
		} else if (requestType == REQUEST_RESERVECARD_RESULT) {
			try {
				// The same decode-then-parse step as the fetch branch, with the same failure toast
				// for every error.
				xml = decodeHtmlEntities(xml);

				Document dom = DocumentHelper.parseText(xml);

				if (dom == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				Element root = dom.getRootElement();

				if (root == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				// Values are gathered in the Bak locals and copied into the fields only when sign
				// is 1. A row without a reservation therefore leaves the result panel blank, as
				// showReserveCardResult left it.
				int reserved = 0;

				String personNameBak = "";
				String idCardNoBak = "";
				String vipNoBak = "";

				Iterator item = root.elementIterator("rows");

				if (item == null) {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
					return;
				}

				if (item.hasNext()) {
					Element row = (Element) item.next();

					if (row != null) {

						Iterator row_list = row.elementIterator();
						if (row_list == null) {
							ToastUtil.showToast(getActivity(), "获取信息失败！");
							return;
						}

						while (row_list.hasNext()) {
							Element element = (Element) row_list.next();
							if (element == null) {
								continue;
							}

							String tag = element.getName();

							if (tag == null) {
								tag = "";
							}

							tag = tag.trim();

							if (tag.equals("")) {
								continue;
							}

							if (tag.equalsIgnoreCase("sign")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}

								value = value.trim();

								if (value.equals("1")) {
									reserved = 1;
									continue;
								}

								if (value.equals("0")) {
									reserved = 0;
									continue;
								}

								reserved = 0;
								continue;
							}

							if (tag.equalsIgnoreCase("name")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}

								personNameBak = value;
								continue;
							}

							if (tag.equalsIgnoreCase("no")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}

								idCardNoBak = value;
								continue;
							}

							if (tag.equalsIgnoreCase("vipNo")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}

								vipNoBak = value;
								continue;
							}

							if (tag.equalsIgnoreCase("yl")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								yl = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dnIndex")) {
								continue;
							}

							if (tag.equalsIgnoreCase("dcCGTS")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								cgts = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcRemark")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								remark = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcYY")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								yy = value;
								continue;
							}

							if (tag.equalsIgnoreCase("dcxy")) {
								String value = element.getText();
								if ((value == null)
										|| (value.equalsIgnoreCase("null"))) {
									continue;
								}
								xy = value;
							}

						}

						// Only a sign of 1 fills the result panel. Any other sign, or no sign,
						// shows the error toast.
						if (reserved == 1) {
							String uname = prefs.getString("uname", "");

							vipNoResult = vipNoBak;

							personName = personNameBak;
							idCardNo = idCardNoBak;

							resultUnameText.setText(uname);
							resultPersonNameText.setText(personName);
							resultIdCardText.setText(idCardNo);
							resultVipNoText.setText(vipNoResult);
							resultExtraText.setText(yl);
							resultInfoText.setText(cgts);
						} else {
							ToastUtil.showToast(getActivity(), "获取信息错误！");
						}
					} else {
						ToastUtil.showToast(getActivity(), "获取信息失败！");
					}
				} else {
					ToastUtil.showToast(getActivity(), "获取信息失败！");
				}
			} catch (DocumentException e) {
				e.printStackTrace();

				ToastUtil.showToast(getActivity(), "获取信息失败！");
			} catch (Exception e) {
				e.printStackTrace();

				ToastUtil.showToast(getActivity(), "获取信息失败！");
			}
		} else if (requestType == REQUEST_REGISTER_INFO) {
			// Get_Out text is shown as received on whichever panel asked for it, register or
			// forgotten password.
			registerInfoText.setText(xml);
		} else if (requestType == REQUEST_FORGET_INFO) {
			forgetInfoText.setText(xml);
		} else if (requestType == REQUEST_AD_LIST) {
			// parseAdvertList returns an empty list for bad input. In that case the gallery stays
			// as requestAdvertList cleared it.
			List<Announcement> items = this.parseAdvertList(xml);
			if ((items == null) || (items.isEmpty())) {
				return;
			}

			galleryAdapter.setItems(items);
			int n = galleryAdapter.getCount();
			// The indicator gets one page per slide, starting at the first, and -1 marks no
			// selection. For example, 3 slides give a total of 3 and a current page of 0.
			pageIndicator.setTotalPage(n);
			if (n > 0) {
				pageIndicator.setCurrentPage(0);
			} else {
				pageIndicator.setCurrentPage(-1);
			}
			galleryAdapter.notifyDataSetChanged();

			// getHandler is null while the gallery is not attached to a window, and in that case
			// auto-sliding is not started.
			if (gallery.getHandler() != null) {
				gallery.getHandler().post(new PersonalStartSlideRunnable(this));
			}
		}

	}

	// --------------------------------------------------------------------------------------

	@Override
	public void onFinish() {
		// For REQUEST_CARD_BINDED the bound flag is cleared here too. For version checks the flag
		// is cleared because, if left set, the next manual check would show neither dialog nor
		// toast.
		if (requestType == REQUEST_CARD_BINDED) {
			hasBoundCard = false;
			updateBindViews(hasBoundCard);
		} else if (requestType == REQUEST_UPDATE_VERSION) {
			if (checkingVersion) {
				checkingVersion = false;
			}
		}
	}

	// --------------------------------------------------------------------------------------
	// 按钮处理
	// --------------------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// 登录按钮

			collectList.reset();
			adList.reset();
			bottomList.reset();

			// After five counted failures the button only repeats the lock-out message. Nothing in
			// this class lowers the count, so only a new fragment instance lifts the lock.
			if (loginFailCount >= MAX_LOGIN_ATTEMPTS) {
				String tmp = "您已尝试登录失败 "
						+ CoordinateParser.formatCount(MAX_LOGIN_ATTEMPTS)
						+ " 次，无法再登录！";
				ToastUtil.showToast(getActivity(), tmp);
				return;
			}

			String mobileNo = loginPhoneInput.getText().toString();
			String pw = loginPswInput.getText().toString();

			if ("".equals(mobileNo)) {
				ToastUtil.showToast(getActivity(), "请输入移动手机号！");
				return;
			}

			try {
				// validatePhone throws for a number shorter than 7 characters after trimming and
				// otherwise returns true, so rejection arrives through the catch.
				if (validatePhone(mobileNo) == false) {
					ToastUtil.showToast(getActivity(), "输入有误，请输入移动手机号！");
					return;
				}
			} catch (Exception e) {
				ToastUtil.showToast(getActivity(), "输入有误，请输入移动手机号！");
				return;
			}

			// Only emptiness is checked here; the length named in the message is not enforced.
			if ("".equals(pw)) {
				ToastUtil.showToast(getActivity(), "请输入6位数字密码！");
				return;
			}

			hideKeyboard(v.getWindowToken());

			requestType = REQUEST_LOGIN;
			String encrytedPassword = PasswordHasher.hash(pw);
			if (encrytedPassword == null) {
				encrytedPassword = "";
			}
			encrytedPassword = encrytedPassword.toUpperCase(Locale.getDefault());
			String url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/Login_JSON_New?pwd=%s&Mobile=%s",
							encrytedPassword, mobileNo);
			RequestExecutor.getInstance().get(url, "正在登录...",
					this);

			break;

		case R.id.txt_forgetpsw:
			// 忘记密码
			generateForgetCode();

			// The code is generated before the panel appears, so it is already on screen. The
			// Get_Out request below then fills the panel's info text.
			backButton.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			forgetView.setVisibility(View.VISIBLE);

			requestType = REQUEST_FORGET_INFO;
			url = String.format(City.buildKey()
					+ "/GetBike.asmx/Get_Out");
			RequestExecutor.getInstance().get(url, "",
					this);

			break;

		case R.id.txt_register:
			// 用户注册链接

			backButton.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.VISIBLE);

			requestType = REQUEST_REGISTER_INFO;
			url = String.format(City.buildKey()
					+ "/GetBike.asmx/Get_Out");
			RequestExecutor.getInstance().get(url, "",
					this);

			break;

		case R.id.btn_getvercode:
			// Requests a registration code with type=1 and an empty strCode. The reply is handled
			// under REQUEST_REGISTER_CODE.
			String rMobileNo = registerPhoneInput.getText().toString();

			if (rMobileNo == null) {
				rMobileNo = "";
			}

			rMobileNo = rMobileNo.trim();
			if (rMobileNo.equals("")) {
				ToastUtil.showToast(getActivity(), "请输入移动手机号！");
				return;
			}

			try {
				if (validatePhone(rMobileNo) == false) {
					ToastUtil.showToast(getActivity(), "请输入移动手机号！");
					return;
				}
			} catch (Exception e) {
				ToastUtil.showToast(getActivity(), "手机号输入有误，请重新输入！");
				return;
			}
			requestType = REQUEST_REGISTER_CODE;

			url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/Get_Code?strMobNum=%s&strCode=&type=1",
							rMobileNo);

			RequestExecutor.getInstance().get(url, "正在提交...",
					this);

			// The button is disabled and labelled 60 秒 as the request goes out.
			// PersonalCountdownRunnable is then started on its own thread with this fragment.
			getCodeButton.setEnabled(false);
			getCodeButton.setText(String.format("%d 秒", 60));

			new Thread(new PersonalCountdownRunnable(this)).start();

			break;

		case R.id.btn_uregister:
			// 注册
			String registerMobileNo = registerPhoneInput.getText().toString();
			String registerCode = registerCodeInput.getText().toString()
					.trim();
			String registerPassword = registerPswInput.getText().toString();
			String registerRepeatPassword = registerRepeatPswInput.getText()
					.toString();

			// The checks run in order: phone, code, phone format, password, repeat, match. The
			// first failure shows its toast and stops.
			if ("".equals(registerMobileNo)) {
				ToastUtil.showToast(getActivity(), "请输入移动手机号！");
				return;
			}

			if ("".equals(registerCode)) {
				ToastUtil.showToast(getActivity(), "请输入验证码！");
				return;
			}

			try {
				if (validatePhone(registerMobileNo) == false) {
					ToastUtil.showToast(getActivity(), "请输入移动手机号！");
					return;
				}
			} catch (Exception e) {
				ToastUtil.showToast(getActivity(), "手机号输入有误，请重新输入！");
				return;
			}

			if ("".equals(registerPassword)) {
				ToastUtil.showToast(getActivity(), "请输入6位数字密码！");
				return;
			}

			if ("".equals(registerRepeatPassword)) {
				ToastUtil.showToast(getActivity(), "请再次输入6位数字密码！");
				return;
			}

			if (!registerPassword.equals(registerRepeatPassword)) {
				ToastUtil.showToast(getActivity(), "两次输入密码不同，请重新输入！");
				return;
			}

			hideKeyboard(v.getWindowToken());

			requestType = REQUEST_REGISTER;
			url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/Register_New?pwd=%s&Mobile=%s&code=%s",
							registerPassword, registerMobileNo, registerCode);
			RequestExecutor.getInstance().get(url, "正在注册...",
					this);

			break;

		// Returns to login from register or forgotten password, hiding the reservation panels as
		// well.
		case R.id.btn_ulogin:
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);
			forgetView.setVisibility(View.GONE);
			reserveCardView.setVisibility(View.GONE);
			reserveCardResultView.setVisibility(View.GONE);
			break;

		case R.id.btn_forgetview_getnewpassword:
			String fMobileNo = forgetPhoneInput.getText().toString();
			String fCode = forgetCodeInput.getText().toString().trim();

			if ("".equals(fMobileNo)) {
				ToastUtil.showToast(getActivity(), "请输入手机号！");
				return;
			}

			if ("".equals(fCode)) {
				ToastUtil.showToast(getActivity(), "请输入验证码！");
				return;
			}

			// The typed code must match the locally shown forgetCode, with case ignored, so 3a0f
			// matches 3A0F. The server is asked only after this check passes.
			if (!fCode.equalsIgnoreCase(forgetCode)) {
				ToastUtil.showToast(getActivity(), "验证码错误!请重新输入！");
				return;
			}

			hideKeyboard(v.getWindowToken());

			requestType = REQUEST_LOST_PASSWORD;
			url = String.format(City.buildKey()
					+ "/GetBike.asmx/Get_Pwd?strMobNum=%s", fMobileNo);
			RequestExecutor.getInstance().get(url, "请稍等...",
					this);

			// Locked and labelled 60 秒 like the registration code button, with
			// PersonalPasswordCountdownRunnable started on its own thread.
			forgetGetPswButton.setEnabled(false);
			forgetGetPswButton.setText(String.format("%d 秒", 60));

			new Thread(new PersonalPasswordCountdownRunnable(this)).start();

			break;

		case R.id.btn_bangding:
			// 绑定

			bindPhone = "";
			bindCardNo = "";

			// uname is the logged-in account from prefs. bindMobile is the phone typed for the
			// card, which can differ from it.
			String uname = prefs.getString("uname", "");

			String bindMobile = bindPhoneInput.getText().toString().trim();
			String bindCardNo2 = cardNoInput.getText().toString().trim();

			// The card number must be exactly 7 characters after trimming; the characters
			// themselves are not checked.
			if (("".equals(bindCardNo2)) || (bindCardNo2.length() != 7)) {
				ToastUtil.showToast(getActivity(), "请输入7位数字的卡号！");
				return;
			}

			if ("".equals(bindMobile)) {
				ToastUtil.showToast(getActivity(), "请输入移动手机号！");
				return;
			}

			hideKeyboard(v.getWindowToken());			

			// Captured only after validation passes, so that onResult copies them on success.
			bindPhone = bindMobile;
			bindCardNo = bindCardNo2;

			requestType = REQUEST_BINDCARD;
			url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/BindCard?userMobile=%s&Mobile=%s&card=%s",
							uname, bindMobile, bindCardNo2);

			RequestExecutor.getInstance().get(url, "正在绑定...",
					this);

			break;

		case R.id.btn_mode:
			// 修改密码
			String tmpOldPsw = oldPswInput.getText().toString().trim();
			// Stored in the field so the success branch can save it.
			newPsw = newPswInput.getText().toString().trim();
			String tmpNewPsw = newPswRepeatInput.getText().toString().trim();
			String psw1 = prefs.getString("psw", "");

			if ("".equals(tmpOldPsw)) {
				ToastUtil.showToast(getActivity(), "请输入旧密码！");
				return;
			}

			// The old password is compared with the one saved in prefs, not with the server, so it
			// must have been stored by a login.
			if (!psw1.equals(tmpOldPsw)) {
				ToastUtil.showToast(getActivity(), "原始密码不正确！");
				return;
			}

			if ("".equals(newPsw)) {
				ToastUtil.showToast(getActivity(), "请输入新密码！");
				return;
			}

			if ("".equals(tmpNewPsw)) {
				ToastUtil.showToast(getActivity(), "请再次输入新密码！");
				return;
			}

			if (!newPsw.equals(tmpNewPsw)) {
				ToastUtil.showToast(getActivity(), "两次输入密码不同，请重新输入！");
				return;
			}

			// 获取用户名和密码
			String UserName1 = prefs.getString("uname", "");
			String pwd1 = prefs.getString("psw", "");

			hideKeyboard(v.getWindowToken());

			requestType = REQUEST_UPDATE;
			// AlterUser receives the saved phone, the saved password as OldPwd, and the new
			// password. onResult treats 00 as success.
			url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/AlterUser?Mobile=%s&OldPwd=%s&NewPwd=%s",
							UserName1, pwd1, newPsw);
			RequestExecutor.getInstance().get(url, "正在修改...",
					this);
			break;

		case R.id.btn_reservecardview_reservecard:
			// 预约办卡

			uname = prefs.getString("uname", "");
			prefs.getString("psw", "");

			String runame = reserveUnameInput.getText().toString();
			String rpersonname = reservePersonNameInput.getText().toString();
			String ridcardno = reserveIdCardInput.getText().toString();
			String rvercode = reserveCodeInput.getText().toString();

			if (runame == null) {
				runame = "";
			}
			runame = runame.trim();

			if (rpersonname == null) {
				rpersonname = "";
			}
			rpersonname = rpersonname.trim();

			if (ridcardno == null) {
				ridcardno = "";
			}
			ridcardno = ridcardno.trim();

			if (rvercode == null) {
				rvercode = "";
			}
			rvercode = rvercode.trim();

			// The typed phone must equal the logged-in phone from prefs and be at least 11
			// characters long. That length also keeps the substring for vipNo in range.
			if ("".equals(uname)) {
				ToastUtil.showToast(getActivity(), "信息错误！");
				return;
			}

			if ("".equals(runame)) {
				ToastUtil.showToast(getActivity(), "信息错误！");
				return;
			}

			if (!uname.equals(runame)) {
				ToastUtil.showToast(getActivity(), "信息错误！");
				return;
			}

			if (uname.length() < 11) {
				ToastUtil.showToast(getActivity(), "信息错误！");
				return;
			}

			if ("".equals(rpersonname)) {
				ToastUtil.showToast(getActivity(), "请输入姓名！");
				return;
			}

			if ("".equals(ridcardno)) {
				ToastUtil.showToast(getActivity(), "请输入身份证号码！");
				return;
			}

			// Only ID numbers of 15 or 18 characters go on, and IdCardChecker must then accept
			// them.
			if ((ridcardno.length() != 15) && (ridcardno.length() != 18)) {
				ToastUtil.showToast(getActivity(), "无效的身份证号码！");
				return;
			}

			if (!IdCardChecker.isValid(ridcardno)) {
				ToastUtil.showToast(getActivity(), "无效的身份证号码！");
				return;
			}

			if ("".equals(rvercode)) {
				ToastUtil.showToast(getActivity(), "请输入验证码！");
				return;
			}

			if (!rvercode.equalsIgnoreCase(reserveCode)) {
				ToastUtil.showToast(getActivity(), "验证码错误!请重新输入！");
				return;
			}

			hideKeyboard(v.getWindowToken());

			// A null time means no code is active. A new one is generated, and the user must type
			// it.
			if (reserveCodeTime == null) {
				ToastUtil.showToast(getActivity(), "验证码已失效！");
				generateReserveCode();
				return;
			}

			// The code expires 60 000 ms after it was made. Typed after 59 s it passes; after 61 s
			// a new code is shown. A clock set back before codeTime also counts as expired.
			long now = (new Date()).getTime();
			long codeTime = reserveCodeTime.getTime();

			// 验证码有效期为 60 秒
			if ((now < codeTime) || ((now - codeTime) > (60 * 1000))) {
				ToastUtil.showToast(getActivity(), "验证码已失效！");
				generateReserveCode();
				return;
			}

			// Every submit that passes the checks uses up the code, so a second submit needs the
			// new one.
			generateReserveCode();

			personName = rpersonname;
			idCardNo = ridcardno;

			vipNo = "";
			// Example: an ID ending 071234 and a phone ending 5678 give VIP0712345678. Lengths of
			// at least 15 and 11 were checked above, so both substrings stay in range.
			vipNo = "VIP" + ridcardno.substring(ridcardno.length() - 6)
					+ runame.substring(runame.length() - 4);

			reserveRedInfoText.setText("");
			reserveRedInfoText.setVisibility(View.INVISIBLE);

			// Name and ID are saved so that showReserveCard can prefill them next time.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("personname", rpersonname);
			editor.putString("idcardno", ridcardno);
			editor.commit();

			requestType = REQUEST_RESERVECARD_POST;
			// Every value is URL-encoded because names can hold non-ASCII text; for example 张 goes
			// out as %E5%BC%A0. The reply is handled under REQUEST_RESERVECARD_POST.
			url = String
					.format(City.buildKey()
							+ "/GetBike.asmx/Get_QH?username=YOUR_USERNAME&pwd=YOUR_PASSWORD&strMobnum=%s&strNo=%s&strName=%s&strVIPNo=%s&type=1",
							urlEncode(uname),
							urlEncode(ridcardno),
							urlEncode(rpersonname),
							urlEncode(vipNo));
			RequestExecutor.getInstance().get(url, "请稍等...",
					this);

			break;

		// Opens the change-password panel and hides all the others.
		case R.id.btn_update:
			backButton.setVisibility(View.VISIBLE);
			updatePswView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			forgetView.setVisibility(View.GONE);
			reserveCardView.setVisibility(View.GONE);
			reserveCardResultView.setVisibility(View.GONE);

			setupView.setVisibility(View.GONE);
			bindView.setVisibility(View.GONE);
			bindCardView.setVisibility(View.GONE);
			break;

		// Opens the bind-card panel and prefills the phone with the logged-in account.
		case R.id.btn_bangka:
			backButton.setVisibility(View.VISIBLE);
			bindCardView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			forgetView.setVisibility(View.GONE);
			reserveCardView.setVisibility(View.GONE);
			reserveCardResultView.setVisibility(View.GONE);
			
			setupView.setVisibility(View.GONE);
			bindView.setVisibility(View.GONE);
			
			uname = prefs.getString("uname", "");
			bindPhoneInput.setText(uname);
			break;

		// Clears the saved credentials and both checkbox flags so nothing is restored or
		// auto-logged in, then returns to the login panel. logout() does the same and also resets
		// the lists and the remaining panels.
		case R.id.btn_exit:
			// 清除保存的用户名密码等

			editor = prefs.edit();
			editor.putString("uname", "");
			editor.putString("psw", "");
			editor.putBoolean("loginBox", false);
			editor.putBoolean("pswBox", false);
			editor.commit();

			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);
			
			bindView.setVisibility(View.GONE);
			setupView.setVisibility(View.GONE);
			bindCardView.setVisibility(View.GONE);
			updatePswView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);

			isLoggedIn = false;

			hasBoundCard = false;
			updateBindViews(hasBoundCard);
			BicycleQueryActivity.instance.setTabsClickable(false);
			break;
			

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		// Remember-password: unchecking it also unchecks auto-login, whose own branch then saves
		// loginBox as false.
		case R.id.checkBox1:
			SharedPreferences.Editor editor1 = prefs.edit();
			editor1.putBoolean("pswBox", isChecked);
			editor1.commit();

			if (!isChecked) {
				autoLoginCheck.setChecked(false);
			}
			return;

		// Auto-login needs a remembered password, so checking it checks remember too. Unchecking
		// it leaves remember alone.
		case R.id.checkBox2:
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("loginBox", isChecked);
			editor.commit();

			if (isChecked) {
				rememberPswCheck.setChecked(isChecked);
			}
			return;

		default:
			break;
		}

	}

	// ---------------------------------------------------------------------------------------

	private boolean validatePhone(String mobileNumber) throws Exception {
		// trim runs before the null test, so a null argument throws NullPointerException; callers
		// catch it along with the length exception. For example, 1380000 (7 characters) passes and
		// 138000 fails.
		String phone = mobileNumber.trim();

		if ((phone == null) || (phone.length() < 7)) {
			throw new Exception("wrong phone length");
		}

		return true;
	}

	// --------------------------------------------------------------------------------------	

	@Override
	public void onBackAction() {
		// Follows the same panel order as goBack, without hiding the keyboard. When no panel
		// matches, a double press within two seconds exits.
		if (bindCardView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			bindCardView.setVisibility(View.GONE);
			return;
		}
		if (updatePswView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			updatePswView.setVisibility(View.GONE);
			return;
		}
		if (registerView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);

			return;
		}

		if (forgetView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			forgetView.setVisibility(View.GONE);
			return;
		}
		
		if (setupView.getVisibility() == View.VISIBLE) {
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			setupView.setVisibility(View.GONE);
			return;
		}
		
		if (bindView.getVisibility() == View.VISIBLE) {
			BicycleQueryActivity.instance.map_click(null);
			return;
		}
		
		if (reserveCardView.getVisibility() == View.VISIBLE) {
			titleText.setText("个人中心");
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			reserveCardView.setVisibility(View.GONE);
			return;
		}
		
		if (reserveCardResultView.getVisibility() == View.VISIBLE) {
			titleText.setText("个人中心");
			backButton.setVisibility(View.VISIBLE);
			bindView.setVisibility(View.VISIBLE);
			reserveCardResultView.setVisibility(View.GONE);
			return;
		}
		
		// Example: a press at 10 000 ms shows the toast. A press at 11 500 ms then exits, while
		// one at 12 500 ms shows the toast again and restarts the window.
		if (System.currentTimeMillis() - this.lastBackTime > 2000L) {
			Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			this.lastBackTime = System.currentTimeMillis();
		} else {
			
			// 退出程序运行
			getActivity().finish();
			// finish closes the activity, and System.exit then ends the whole process.
			System.exit(0);

		} 
	}	
	
	// ---------------------------------------------------------------------------------------

	void initMenuLayouts(View rootView) {

		// Each menu row gets its own listener object holding this fragment. Rows missing from the
		// layout are skipped by the null checks.
		myCollectLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_mycollect);
		if (myCollectLayout != null) {
			myCollectLayout
					.setOnClickListener(new PersonalMyCollectClickListener(this));
		}

		convenienceLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_conveniencemarket);
		if (convenienceLayout != null) {
			convenienceLayout
					.setOnClickListener(new PersonalConvenienceMarketClickListener(this));
		}

		publicToiletsLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_publictoilets);
		if (publicToiletsLayout != null) {
			publicToiletsLayout
					.setOnClickListener(new PersonalPublicToiletsClickListener(
							this));
		}

		offlineMapLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_offlinemap);
		if (offlineMapLayout != null) {
			offlineMapLayout.setOnClickListener(new PersonalOfflineMapClickListener(
					this));
		}

		setupLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_setup);
		if (setupLayout != null) {
			// The setup row is wired to the silent version check, which also opens the setup
			// panel.
			setupLayout
					.setOnClickListener(new PersonalCheckVersionClickListener(this));
		}

		shareLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_share);
		if (shareLayout != null) {
			shareLayout.setOnClickListener(new PersonalShareClickListener(this));
		}

		feedbackLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_feedback);
		if (feedbackLayout != null) {
			feedbackLayout
					.setOnClickListener(new PersonalFeedbackClickListener(this));
		}

		reserveCardLayout = (LinearLayout) rootView
				.findViewById(R.id.person_layout_reservecard);
		if (reserveCardLayout != null) {
			reserveCardLayout
					.setOnClickListener(new PersonalApplyForCardClickListener(this));
		}

		// -----------------------------------------------------------------------

		gallery = (GalleryEx) rootView.findViewById(R.id.person__gallery);
		pageIndicator = (PageIndicatorView) rootView
				.findViewById(R.id.person__galleryindex);
		// The adapter keeps a reference to the gallery because getView caches item views in it.
		if (gallery != null) {
			galleryAdapter = new PersonalFragment.GalleryAdapter(getActivity());
			gallery.setAdapter(galleryAdapter);
			galleryAdapter.setGallery(gallery);
			gallery.setOnItemSelectedListener(new PersonalPageSelectedListener(
					this));
		}
	}

	// ---------------------------------------------------------------------------------------

	void initSetupLayouts(View rootView) {

		// The setup rows are wired the same way, each with a listener object holding this
		// fragment.
		remindLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_remind);
		if (remindLayout != null) {
			remindLayout
					.setOnClickListener(new PersonalRemindClickListener(this));
		}

		recordLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_record);
		if (recordLayout != null) {
			recordLayout
					.setOnClickListener(new PersonalRecordListClickListener(this));
		}

		updateVersionLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_updateversion);
		if (updateVersionLayout != null) {
			// Manual check: checkingVersion is not set here, so the reply shows a dialog or a
			// toast.
			updateVersionLayout
					.setOnClickListener(new PersonalCheckVersionManuallyClickListener(this));
		}

		bindCardLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_bangding);
		if (bindCardLayout != null) {
			bindCardLayout
					.setOnClickListener(new PersonalBindPanelClickListener(this));
		}

		rebindCardLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_rebangding);
		if (rebindCardLayout != null) {
			rebindCardLayout
					.setOnClickListener(new PersonalBindPanelAgainClickListener(this));
		}

		serviceGuideLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_serviceguide);
		if (serviceGuideLayout != null) {
			serviceGuideLayout
					.setOnClickListener(new PersonalServiceGuideClickListener(this));
		}

		modifyPswLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_modifypassword);
		if (modifyPswLayout != null) {
			modifyPswLayout
					.setOnClickListener(new PersonalUpdatePswClickListener(
							this));
		}

		logoutLayout = (LinearLayout) rootView
				.findViewById(R.id.setup_layout_logout);
		if (logoutLayout != null) {
			logoutLayout
					.setOnClickListener(new PersonalLogoutClickListener(this));
		}

		// Flag showing that a newer version was reported; onResult and checkVersion toggle it.
		newVersionFlag = (ImageView) rootView
				.findViewById(R.id.setup_newversionflag);
	}

	// ---------------------------------------------------------------------------------------

	void updateBindViews(boolean isBinded) {
		// The unused row is made INVISIBLE rather than GONE, so it keeps its space in the layout.
		if (isBinded == false) {
			bindCardLayout.setVisibility(View.VISIBLE);
			rebindCardLayout.setVisibility(View.INVISIBLE);
		} else {
			rebindCardLayout.setVisibility(View.VISIBLE);
			bindCardLayout.setVisibility(View.INVISIBLE);
		}
	}

	// ---------------------------------------------------------------------------------------
	// 菜单点击
	// ---------------------------------------------------------------------------------------

	void openMyCollect() {

		// Needs both a login and a non-blank saved phone. The phone is passed to MyCollectActivity
		// as the UserName extra.
		if (isLoggedIn) {
			String UserName = prefs.getString("uname", "");
			if (UserName == null) {
				UserName = "";
			}
			UserName = UserName.trim();
			if (!UserName.equals("")) {
				Intent intent = new Intent(getActivity(),
						MyCollectActivity.class);
				intent.putExtra("UserName", UserName);
				startActivity(intent);
			} else {
				ToastUtil.showToast(getActivity(), "无效的用户名!");
			}
		} else {
			ToastUtil.showToast(getActivity(), "请先登录!");
		}

	}

	void openConvenienceMarket() {

		startActivity(new Intent(getActivity(), ConvenienceMarketActivity.class));
	}

	void openPublicToilets() {

		startActivity(new Intent(getActivity(), PublicToiletsActivity.class));
	}

	void openOfflineMap() {

		startActivity(new Intent(getActivity(), OfflineMapActivity.class));
	}

	void checkVersion() {

		// Opens setup and hides the flag until the reply decides. The request then goes out
		// without a progress message and with checkingVersion set, so the result is silent.
		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.VISIBLE);

		newVersionFlag.setVisibility(View.INVISIBLE);

		checkingVersion = true;

		requestType = REQUEST_UPDATE_VERSION;
		RequestExecutor.getInstance().get(
				City.buildKey() + "/GetBike.asmx/GetVersions", "",
				this);
	}

	void applyForCard() {

		// A bound card means the card is already issued, so the special form of the share popup is
		// shown instead of asking the server.
		if (hasBoundCard) {
			showPopupMessage(true, "您已成功办理了公共自行车卡。",
					"亲，我已经使用客户端预约办卡功能成功办理了自行车卡，快点来下载使用吧！");
			return;
		}

		String uname = prefs.getString("uname", "");
		prefs.getString("psw", "");

		// The phone is URL-encoded. REQUEST_RESERVECARD_BYAGENT routes the reply to the form, the
		// result panel or the popup.
		requestType = REQUEST_RESERVECARD_BYAGENT;
		String url = String
				.format(City.buildKey()
						+ "/GetBike.asmx/Get_Power?username=YOUR_USERNAME&pwd=YOUR_PASSWORD&strMobnum=%s",
						urlEncode(uname));
		RequestExecutor.getInstance().get(url, "请稍等...",
				this);
	}

	void showReserveCard() {
		// Clears every reservation field and result label so nothing from an earlier attempt
		// shows. It then prefills phone, name and ID from prefs and keeps the form locked until
		// the Get_QHInfo reply decides.
		titleText.setText("预约办卡");

		String uname = prefs.getString("uname", "");
		prefs.getString("psw", "");

		String rpersonname = prefs.getString("personname", "");
		// Name and ID come from the last submit, saved by the reserve click, or are empty.
		String ridcardno = prefs.getString("idcardno", "");

		vipNo = "";

		personName = "";
		idCardNo = "";
		vipNoResult = "";

		yl = "";
		cgts = "";

		remark = "";
		yy = "";
		xy = "";

		resultUnameText.setText("");
		resultPersonNameText.setText("");
		resultIdCardText.setText("");
		resultVipNoText.setText("");
		resultExtraText.setText("");
		resultInfoText.setText("");

		reserveUnameInput.setText(uname);
		reservePersonNameInput.setText(rpersonname);
		reserveIdCardInput.setText(ridcardno);
		reserveCodeInput.setText("");

		reserveRedInfoText.setText("");
		reserveRedInfoText.setVisibility(View.INVISIBLE);
		reserveInfoText.setText("");

		agreeCheck.setVisibility(View.INVISIBLE);
		agreeCheck.setChecked(false);
		agreeCheck.setEnabled(false);

		reserveButton.setEnabled(false);

		reserveCode = "";
		reserveCodeText.setText("");

		agreeCheck.setVisibility(View.INVISIBLE);
		agreeCheck.setChecked(false);
		agreeCheck.setEnabled(false);

		reserveButton.setEnabled(false);

		reserveCardView.setVisibility(View.VISIBLE);

		loginView.setVisibility(View.GONE);
		registerView.setVisibility(View.GONE);
		forgetView.setVisibility(View.GONE);

		updatePswView.setVisibility(View.GONE);
		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.GONE);
		bindCardView.setVisibility(View.GONE);

		reserveCardResultView.setVisibility(View.GONE);

		// The same Get_QHInfo request as the result panel; requestType alone decides whether the
		// reply fills the form or the result.
		requestType = REQUEST_RESERVECARD_FETCH;

		String url = String
				.format(City.buildKey()
						+ "/GetBike.asmx/Get_QHInfo?username=YOUR_USERNAME&pwd=YOUR_PASSWORD&strMobnum=%s",
						urlEncode(uname));
		RequestExecutor.getInstance().get(url, "请稍等...",
				this);
	}

	void showReserveCardResult() {
		// Resets the same state as showReserveCard but leaves name and ID blank. It shows the
		// result panel and fetches the stored reservation for the logged-in phone.
		titleText.setText("预约办卡");

		String uname = prefs.getString("uname", "");
		prefs.getString("psw", "");

		vipNo = "";

		personName = "";
		idCardNo = "";
		vipNoResult = "";

		yl = "";
		cgts = "";

		remark = "";
		yy = "";
		xy = "";

		resultUnameText.setText("");
		resultPersonNameText.setText("");
		resultIdCardText.setText("");
		resultVipNoText.setText("");
		resultExtraText.setText("");
		resultInfoText.setText("");

		reserveUnameInput.setText(uname);
		reservePersonNameInput.setText("");
		reserveIdCardInput.setText("");
		reserveCodeInput.setText("");

		reserveRedInfoText.setText("");
		reserveRedInfoText.setVisibility(View.INVISIBLE);
		reserveInfoText.setText("");

		agreeCheck.setVisibility(View.INVISIBLE);
		agreeCheck.setChecked(false);
		agreeCheck.setEnabled(false);

		reserveButton.setEnabled(false);

		reserveCode = "";
		reserveCodeText.setText("");

		agreeCheck.setVisibility(View.INVISIBLE);
		agreeCheck.setChecked(false);
		agreeCheck.setEnabled(false);

		reserveButton.setEnabled(false);

		reserveCardResultView.setVisibility(View.VISIBLE);

		loginView.setVisibility(View.GONE);
		registerView.setVisibility(View.GONE);
		forgetView.setVisibility(View.GONE);

		updatePswView.setVisibility(View.GONE);
		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.GONE);
		bindCardView.setVisibility(View.GONE);

		reserveCardView.setVisibility(View.GONE);

		requestType = REQUEST_RESERVECARD_RESULT;

		String url = String
				.format(City.buildKey()
						+ "/GetBike.asmx/Get_QHInfo?username=YOUR_USERNAME&pwd=YOUR_PASSWORD&strMobnum=%s",
						urlEncode(uname));
		RequestExecutor.getInstance().get(url, "请稍等...",
				this);
	}

	void showPopupMessage(boolean isSpecial, String infoText, String shareText) {

		// Works as a toggle: if the popup is already open, the call only closes it and its
		// arguments are ignored.
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			// The special form shows infoText and shares shareText, falling back to the default
			// invitation when shareText is empty. The normal form always uses the default text.
			// Either way the text goes into the static ShareConfig.shareText.
			if (isSpecial) {
				if (infoText == null) {
					infoText = "";
				}

				if (shareText == null) {
					shareText = "";
				}

				if (shareText.equals("")) {
					ShareConfig.shareText = "我正在使用青城自行车客户端，移动的小伙伴们快来下载吧！";
				} else {
					ShareConfig.shareText = shareText;
				}

				specialShareView.setVisibility(View.VISIBLE);
				normalShareView.setVisibility(View.INVISIBLE);

				specialInfoText.setText(infoText);
			} else {
				ShareConfig.shareText = "我正在使用青城自行车客户端，移动的小伙伴们快来下载吧！";

				normalShareView.setVisibility(View.VISIBLE);
				specialShareView.setVisibility(View.INVISIBLE);

				specialInfoText.setText("");
			}

			// The popup's top is placed its own height above the share row, then 10 px lower.
			// Example: with the row at y 1200 and a popup height of 440 px (220 dp at density 2),
			// y is 770.
			int[] loc = new int[] { 0, 0 };
			shareLayout.getLocationOnScreen(loc);
			sharePopup.showAtLocation(shareLayout, Gravity.TOP
					| Gravity.CENTER_HORIZONTAL, 0, loc[1]
					- sharePopup.getHeight() + 10);
		}
	}

	void openFeedback() {
		startActivity(new Intent(getActivity(), FeedBackActivity.class));
	}

	void openRemind() {

		// Without a bound card the bind panel opens instead of the remind screen.
		if (!hasBoundCard) {
			showBindPanel();
		} else {
			startActivity(new Intent(getActivity(), RemindActivity.class));
		}

	}

	void openRecordList() {
		// The same gate as openRemind: the record list needs a bound card.
		if (!hasBoundCard) {
			showBindPanel();
		} else {
			startActivity(new Intent(getActivity(), RecordListActivity.class));
		}
	}

	void checkVersionManually() {

		// Leaves checkingVersion as it is and shows 正在检测..., so the reply normally reports through
		// the dialog or toast.
		requestType = REQUEST_UPDATE_VERSION;
		RequestExecutor.getInstance().get(
				City.buildKey() + "/GetBike.asmx/GetVersions",
				"正在检测...", this);
	}

	void showBindPanel() {

		// Unlike the btn_bangka case, the back button's visibility is left as it is.
		bindCardView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.GONE);
		registerView.setVisibility(View.GONE);

		forgetView.setVisibility(View.GONE);
		reserveCardView.setVisibility(View.GONE);

		reserveCardResultView.setVisibility(View.GONE);

		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.GONE);

		
		String uname = prefs.getString("uname", "");
		bindPhoneInput.setText(uname);
	}

	void showBindPanelAgain() {
		// Rebinding uses the same panel and prefill as a first binding.
		showBindPanel();
	}

	void openServiceGuide() {
		startActivity(new Intent(getActivity(), ServiceGuideActivity.class));
	}

	void showUpdatePswPanel() {

		// Opens the change-password panel; back returns from it to bindView.
		updatePswView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.GONE);
		registerView.setVisibility(View.GONE);

		forgetView.setVisibility(View.GONE);
		reserveCardView.setVisibility(View.GONE);

		reserveCardResultView.setVisibility(View.GONE);

		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.GONE);

		bindCardView.setVisibility(View.GONE);
	}

	void logout() {
		// A fuller reset than btn_exit: saved credentials and flags are cleared, every panel
		// except login is hidden, the three static lists are reset, and the other tabs are locked.
		// The back button is left as it is.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("uname", "");
		editor.putString("psw", "");
		editor.putBoolean("loginBox", false);
		editor.putBoolean("pswBox", false);
		editor.commit();

		loginView.setVisibility(View.VISIBLE);
		registerView.setVisibility(View.GONE);
		forgetView.setVisibility(View.GONE);
		reserveCardView.setVisibility(View.GONE);
		reserveCardResultView.setVisibility(View.GONE);

		bindView.setVisibility(View.GONE);
		setupView.setVisibility(View.GONE);
		bindCardView.setVisibility(View.GONE);
		updatePswView.setVisibility(View.GONE);
		infoView.setVisibility(View.GONE);

		collectList.reset();
		adList.reset();
		bottomList.reset();

		isLoggedIn = false;
		hasBoundCard = false;
		updateBindViews(hasBoundCard);
		BicycleQueryActivity.instance.setTabsClickable(false);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard(IBinder token) {
		// A view not attached to a window has a null token, so the keyboard call is skipped.
		if (token != null) {
			 InputMethodManager im = (InputMethodManager) getActivity()
			 .getSystemService(Context.INPUT_METHOD_SERVICE);
			 im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	// -----------------------------------------------------------------------------

	public static String decodeHtmlEntities(String str) {
		// Null and the empty literal both return an empty string.
		if ((str == null) || (str == "")) {
			str = "";
			return str;
		}

		// &amp; is replaced first, so twice-escaped text decodes fully: &amp;lt; becomes &lt; and
		// then <.
		str = str.replace("&amp;", "&");
		str = str.replace("&gt;", ">");
		str = str.replace("&lt;", "<");
		str = str.replace("&nbsp;", " ");
		str = str.replace(" &nbsp;", "  ");
		str = str.replace("&quot;", "\"");
		str = str.replace("&#39;", "'");
		// Only <br/> followed by a space turns into a line break; a bare <br/> stays as it is.
		str = str.replace("<br/> ", "\n");

		return str;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume pair up each visit for page tracking.
		MobclickAgent.onPageEnd("PersonalFragment"); //统计页面
	 }

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PersonalFragment");
	}

	// ---------------------------------------------------------------------------------------

	final void generateForgetCode() {
		// Builds four characters, each one of sixteen values, 0-9 or A-F, picked by nextInt(16);
		// for example, draws of 3, 10, 0 and 15 give 3A0F. The default branch cannot be reached
		// because nextInt(16) returns 0 to 15.
		forgetCode = "";

		Random rd = new Random();
		// Seeded with the current time in milliseconds.
		rd.setSeed((new Date()).getTime());
		int n;
		int i = 0;

		for (i = 0; i < 4; i++) {
			n = rd.nextInt(16);

			switch (n) {
			case 0:
				forgetCode += "0";
				break;

			case 1:
				forgetCode += "1";
				break;

			case 2:
				forgetCode += "2";
				break;

			case 3:
				forgetCode += "3";
				break;

			case 4:
				forgetCode += "4";
				break;

			case 5:
				forgetCode += "5";
				break;

			case 6:
				forgetCode += "6";
				break;

			case 7:
				forgetCode += "7";
				break;

			case 8:
				forgetCode += "8";
				break;

			case 9:
				forgetCode += "9";
				break;

			case 10:
				forgetCode += "A";
				break;

			case 11:
				forgetCode += "B";
				break;

			case 12:
				forgetCode += "C";
				break;

			case 13:
				forgetCode += "D";
				break;

			case 14:
				forgetCode += "E";
				break;

			case 15:
				forgetCode += "F";
				break;

			default:
				forgetCode += "X";
				break;

			}

		}

		forgetCodeText.setText(forgetCode);
	}

	private void generateReserveCode() {
		// The time is cleared first and set only after the new code is shown, so the 60-second
		// window starts when the user can see the code. The four characters are drawn the same way
		// as in generateForgetCode.
		reserveCodeTime = null;

		reserveCode = "";

		Random rd = new Random();
		rd.setSeed((new Date()).getTime());
		int n;
		int i = 0;

		for (i = 0; i < 4; i++) {
			n = rd.nextInt(16);

			switch (n) {
			case 0:
				reserveCode += "0";
				break;

			case 1:
				reserveCode += "1";
				break;

			case 2:
				reserveCode += "2";
				break;

			case 3:
				reserveCode += "3";
				break;

			case 4:
				reserveCode += "4";
				break;

			case 5:
				reserveCode += "5";
				break;

			case 6:
				reserveCode += "6";
				break;

			case 7:
				reserveCode += "7";
				break;

			case 8:
				reserveCode += "8";
				break;

			case 9:
				reserveCode += "9";
				break;

			case 10:
				reserveCode += "A";
				break;

			case 11:
				reserveCode += "B";
				break;

			case 12:
				reserveCode += "C";
				break;

			case 13:
				reserveCode += "D";
				break;

			case 14:
				reserveCode += "E";
				break;

			case 15:
				reserveCode += "F";
				break;

			default:
				reserveCode += "X";
				break;

			}

		}

		reserveCodeText.setText(reserveCode);
		
		reserveCodeTime = new Date();
	}

	// ---------------------------------------------------------------------------------------

	// 获取当前版本
	private String getVersionName() throws Exception {
		// Reads versionName from this app's package info. A failure throws, and onResult catches
		// it.
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		return packInfo.versionName;
	}

	// ---------------------------------------------------------------------------------------

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest whole pixel by adding 0.5 before truncating: 7 dp at density 1.5
		// is 10.5, plus 0.5 gives 11.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		// The inverse, with the same rounding: 11 px at density 1.5 is about 7.33, giving 7.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	// ---------------------------------------------------------------------------------------

	public void showUpdateDialog(Profile user) {
		// The dialog cannot be cancelled, so only its two buttons close it. The update button's
		// listener receives the version record, whose email text also appears in the message.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		String message = "发现新版本,建议立即更新使用.\n\n" + user.getEmail();

		builder.setTitle("软件升级")
				.setMessage(message)
				.setPositiveButton("更新",
						new PersonalUrlDialogListener(this, user))
				.setNegativeButton("取消",
						new PersonalDialogDismissListener(this));

		builder.setCancelable(false);
		builder.create().show();
	}

	// --------------------------------------------------------------------------------------

	private boolean initSharePopup() {
		// Inflates the share layout once, wires each share target the layout contains, and wraps
		// it in a focusable 300 × 220 dp popup. It returns false only if inflation yields nothing.
		sharePopupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupview_sharechoice, null);
		if (sharePopupView == null) {
			return false;
		}

		normalShareView = sharePopupView
				.findViewById(R.id.share_layout_normal);
		specialShareView = sharePopupView
				.findViewById(R.id.share_layout_special);
		specialInfoText = (TextView) sharePopupView
				.findViewById(R.id.share_textview_special_info);

		View item = sharePopupView.findViewById(R.id.share_qqweibo);
		if (item != null) {
			item.setOnClickListener(new PersonalQQWeiboClickListener(this));
		}
		item = sharePopupView.findViewById(R.id.share_sinaweibo);
		if (item != null) {
			item.setOnClickListener(new PersonalSinaWeiboClickListener(this));
		}
		item = sharePopupView.findViewById(R.id.share_wechat);
		if (item != null) {
			item.setOnClickListener(new PersonalWeChatClickListener(this));
		}
		item = sharePopupView.findViewById(R.id.share_wechatfriends);
		if (item != null) {
			item.setOnClickListener(new PersonalWeChatFriendsClickListener(this));
		}
		item = sharePopupView.findViewById(R.id.share_renren);
		if (item != null) {
			item.setOnClickListener(new PersonalRenRenClickListener(this));
		}

		sharePopup = new PopupWindow(sharePopupView, dpToPx(getActivity(),
				300), dpToPx(getActivity(), 220), true);
		if (sharePopup == null) {
			return false;
		}
		sharePopup.setFocusable(true);
		// A background drawable lets the focusable popup close on outside touches and on the back
		// key.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());

		return true;

	}

	// --------------------------------------------------------------------------------------

	public void shareQQWeibo() {
		// Each share method first closes the popup, then opens its own activity.
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareQQWeiboActivity.class));
	}

	// --------------------------------------------------------------------------------------

	public void shareQQ() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareQQActivity.class));
	}

	// --------------------------------------------------------------------------------------

	public void shareSinaWeibo() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareSinaWeiboActivity.class));
	}

	// --------------------------------------------------------------------------------------

	public void shareWeChat() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareWeChatActivity.class));
	}

	// --------------------------------------------------------------------------------------

	public void shareWeChatFriends() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareWeChatFriendsActivity.class));
	}

	// --------------------------------------------------------------------------------------

	public void shareRenRen() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(getActivity(), ShareRenRenActivity.class));
	}

	// ---------------------------------------------------------------------------------------

	public static String urlEncode(String source) {
		// Null and empty input give an empty string. Encoding uses UTF-8 with spaces as +, so "a
		// b" becomes a+b. If an exception occurs, the input is returned unencoded.
		String result = "";

		if (source == null) {
			source = "";
		}

		if (source.equals("")) {
			return result;
		}

		try {
			result = URLEncoder.encode(source, "UTF-8");
			if (result == null) {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 编码失败时返回原文
			result = source;
		}

		return result;
	}

	// -------------------------------------------------------------------------------------

	public Order parseLoginResult(String jsonString) {
		// Expects a JSON object whose user array holds the account in its first element. Without
		// it the result is null, which onResult counts as a failed login. Only when a user exists
		// are the collect, ad and bottom arrays read into lists attached to the Order.
		Order order = null;

		if (jsonString == null) {
			jsonString = "";
		}

		jsonString = jsonString.trim();
		if (jsonString.equals("")) {
			return order;
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj == null) {
				return order;
			}

			JSONArray user_list;

			JSONObject temp;

			user_list = null;

			if (jsonObj.has("user") && !jsonObj.isNull("user")) {
				user_list = jsonObj.getJSONArray("user");
			}

			if ((user_list != null) && (user_list.length() > 0)) {
				temp = user_list.getJSONObject(0);

				if (temp != null) {
					order = new Order();

					// Each field is set only when present and not JSON null; otherwise the Order
					// keeps its own default.
					if (temp.has("dnIndex") && !temp.isNull("dnIndex")) {
						order.setId(CoordinateParser
								.parseId(temp.getString("dnIndex")));
					}

					if (temp.has("dcPwd") && !temp.isNull("dcPwd")) {
						order.setPassword(temp.getString("dcPwd"));
					}

					if (temp.has("dcMobNum") && !temp.isNull("dcMobNum")) {
						order.setMobileNo(temp.getString("dcMobNum"));
					}

					if (temp.has("dcCardID") && !temp.isNull("dcCardID")) {
						order.setCardId(temp.getString("dcCardID"));
					}

					if (temp.has("ddTime") && !temp.isNull("ddTime")) {
						order.setTime(temp.getString("ddTime"));
					}

					if (temp.has("dcUserPhone")
							&& !temp.isNull("dcUserPhone")) {
						order.setUserPhone(temp.getString("dcUserPhone"));
					}

					if (temp.has("dcUserCard") && !temp.isNull("dcUserCard")) {
						order.setUserCard(temp.getString("dcUserCard"));
					}

					if (temp.has("IOS") && !temp.isNull("IOS")) {
						order.setIos(temp.getString("IOS"));
					}

				}
			}

			// Each collect entry contributes its dcNo; entries without one are skipped.
			if (order != null) {
				FavoriteList list = new FavoriteList();

				user_list = null;

				if (jsonObj.has("collect") && !jsonObj.isNull("collect")) {
					user_list = jsonObj.getJSONArray("collect");
				}

				if (user_list != null) {
					for (int i = 0; i < user_list.length(); i++) {
						temp = user_list.getJSONObject(i);
						if (temp == null) {
							continue;
						}

						if (temp.has("dcNo") && !temp.isNull("dcNo")) {
							list.addByName(temp.getString("dcNo"));
						}
					}
				}

				order.setCollectList(list);
			}

			if (order != null) {
				RecordStore data = new RecordStore();

				user_list = null;

				if (jsonObj.has("ad") && !jsonObj.isNull("ad")) {
					user_list = jsonObj.getJSONArray("ad");
				}

				if (user_list != null) {
					for (int i = 0; i < user_list.length(); i++) {
						temp = user_list.getJSONObject(i);
						if (temp == null) {
							continue;
						}

						// An ad entry is kept only when dnIndex, dnNo, dcTitle and dcContent are
						// all present. Its content is URL-decoded and then HTML-entity-decoded.
						if (!(temp.has("dnIndex") && !temp.isNull("dnIndex"))) {
							continue;
						}

						if (!(temp.has("dnNo") && !temp.isNull("dnNo"))) {
							continue;
						}

						if (!(temp.has("dcTitle") && !temp.isNull("dcTitle"))) {
							continue;
						}

						if (!(temp.has("dcContent") && !temp
								.isNull("dcContent"))) {
							continue;
						}

						data.add(CoordinateParser.parseId(temp
								.getString("dnIndex")),
								temp.getString("dnNo"),
								temp.getString("dcTitle"),
								PersonalFragment.decodeHtmlEntities(urlDecode(temp
										.getString("dcContent"))));
					}
				}

				order.setAdList(data);
			}

			if (order != null) {
				RecordList data = new RecordList();

				user_list = null;

				if (jsonObj.has("bottom") && !jsonObj.isNull("bottom")) {
					user_list = jsonObj.getJSONArray("bottom");
				}

				if (user_list != null) {
					for (int i = 0; i < user_list.length(); i++) {
						temp = user_list.getJSONObject(i);
						if (temp == null) {
							continue;
						}

						// Bottom entries need only dcTitle and dcContent, decoded the same way as
						// ads.
						if (!(temp.has("dcTitle") && !temp.isNull("dcTitle"))) {
							continue;
						}

						if (!(temp.has("dcContent") && !temp
								.isNull("dcContent"))) {
							continue;
						}

						data.add(
								temp.getString("dcTitle"),
								PersonalFragment.decodeHtmlEntities(urlDecode(temp
										.getString("dcContent"))));
					}
				}

				order.setBottomList(data);
			}

		} catch (Exception e) {
			// Any exception, such as an entry that is not an object, discards the whole result,
			// even a user already parsed.
			order = null;
			e.printStackTrace();
		}

		return order;
	}

	// ---------------------------------------------------------------------------------------	
	
	private void requestAdvertList() {
		
		// The old timer and slides are removed before the request goes out, so the gallery stays
		// empty until a non-empty reply refills it.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer.purge();
			autoScrollTimer = null;
		}
		
		galleryAdapter.clearItems();
		gallery.clearEntries();
		pageIndicator.setTotalPage(0);
		pageIndicator.setCurrentPage(-1);

		requestType = REQUEST_AD_LIST;
		String url = String.format(City.buildKey()
				+ "/GetBike.asmx/Get_AdvertisList");
		RequestExecutor.getInstance().get(url, "",
				this);
	}

	// ---------------------------------------------------------------------------------------

	final void scrollGallery() {
		// Chooses a slide step. With fewer than two slides nothing moves. A selection out of range
		// posts the reset runnable, the last slide posts the wrap runnable, and any other posts
		// the next runnable. Example: with 3 slides, slide 2 selected wraps and slide 1 moves
		// next.
		if ((gallery == null) || (galleryAdapter == null)) {
			return;
		}

		int count = galleryAdapter.getCount();
		if (count <= 1) {
			return;
		}

		int selected = gallery.getSelectedItemPosition();
		if ((selected < 0) || (selected >= count)) {
			// Work is posted to the gallery's handler so view changes run on its thread. A null
			// handler means the gallery is detached, and the step is skipped.
			if (gallery.getHandler() != null) {
				gallery.getHandler().post(new PersonalResetSlideRunnable(this));
			}
			return;
		}

		if (selected == (count - 1)) {
			if (gallery.getHandler() != null) {
				gallery.getHandler().post(new PersonalWrapSlideRunnable(this));
			}
		} else {
			if (gallery.getHandler() != null) {
				gallery.getHandler().post(new PersonalNextSlideRunnable(this));
			}
		}
	}

	// ---------------------------------------------------------------------------------------

	void openNewsDetail(String title, String content) {

		// Blank content makes the call do nothing. Otherwise title and content go to the detail
		// screen with FromGallery set.
		if (title == null) {
			title = "";
		}

		if (content == null) {
			content = "";
		}

		if (content.trim().equals("")) {
			return;
		}

		Intent intent = new Intent(getActivity(), SheQuNewsDetailActivity.class);

		intent.putExtra("FromGallery", true);
		intent.putExtra("GalleryContent", content);
		intent.putExtra("GalleryTitle", title);

		startActivity(intent);
	}

	// ---------------------------------------------------------------------------------------

	public List<Announcement> parseAdvertList(String jsonString) {
		// Expects a top-level JSON array. A parse error returns the items read before it, and an
		// empty or non-array reply gives an empty list.
		List<Announcement> list = new ArrayList<Announcement>();

		if (jsonString == null) {
			jsonString = "";
		}

		jsonString = jsonString.trim();
		if (jsonString.equals("")) {
			return list;
		}

		try {
			JSONArray temp_array = new JSONArray(jsonString);
			if (temp_array != null) {
				JSONObject temp;

				for (int i = 0; i < temp_array.length(); i++) {
					temp = temp_array.getJSONObject(i);
					if (temp == null) {
						continue;
					}

					Announcement news = new Announcement();

					// The fields map across: dcPic goes into title and serves as the image
					// address, dcTitle goes into content and serves as the caption, and the
					// URL-decoded dcContent goes into link. Entries missing fields are still
					// added.
					if ((temp.has("dcPic")) && (!temp.isNull("dcPic"))) {
						news.setTitle(temp.getString("dcPic"));
					}

					if ((temp.has("dcTitle")) && (!temp.isNull("dcTitle"))) {
						news.setContent(temp.getString("dcTitle"));
					}

					if ((temp.has("dcContent")) && (!temp.isNull("dcContent"))) {
						news.setLink(urlDecode(temp.getString("dcContent")));
					}

					list.add(news);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	// ---------------------------------------------------------------------------------------
	public static String urlDecode(String source) {
		// %E5%BC%A0 becomes 张 and + becomes a space. A malformed escape such as %zz throws inside
		// decode, and the input is then returned unchanged.
		String result = "";

		if (source == null) {
			source = "";
		}

		if (source.equals("")) {
			return result;
		}

		try {
			result = URLDecoder.decode(source, "UTF-8");
			if (result == null) {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 解码失败时返回原文
			result = source;
		}

		return result;
	}

	// ---------------------------------------------------------------------------------------

	private class ViewHolder {

		/**
		 * Holds the image and caption views of one slide and is stored as that view's tag.
		 */
		public ViewHolder() {
			picView = null;
			titleView = null;
		}

		public ImageView picView = null;
		public TextView titleView = null;
	}

	// ---------------------------------------------------------------------------------------	
	
	public class GalleryAdapter extends BaseAdapter {
		/**
		 * Feeds Announcement items to the gallery. Item views are cached per position in the
		 * GalleryEx instead of being recycled through convertView.
		 */
		final PersonalFragment owner = PersonalFragment.this;

		private Context context = null;
		private LayoutInflater inflater = null;

		public List<Announcement> newsItems = null;

		private GalleryEx gallery = null;

		private ImageView picView = null;
		private TextView titleView = null;

		// ---------------------------------------------------------------------------------------	
		
		public GalleryAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			newsItems = new ArrayList<Announcement>();
			gallery = null;
		}

		public void setGallery(GalleryEx gallery) {
			this.gallery = gallery;
		}

		public GalleryEx getGallery() {
			return gallery;
		}

		@Override
		public int getCount() {
			// Counts only the non-null items that setItems copied in.
			return newsItems.size();

		}

		@Override
		public Object getItem(int position) {
			if ((newsItems != null) && (position >= 0)
					&& (position < newsItems.size())) {
				return newsItems.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View currentView = convertView;
			ViewHolder viewHolder = null;

			if ((newsItems != null) && (position >= 0)
					&& (position < newsItems.size())) {

				// The gallery's cached view for the position takes priority over convertView, so
				// each slide is inflated once and its image loaded once. gallery.clearEntries in
				// requestAdvertList drops that cache before new items arrive.
				currentView = gallery.getViewAt(position);

				if (currentView == null) {

					currentView = inflater.inflate(
							R.layout.subview__gallery_person, null);
					if (currentView == null) {
						currentView = null;
						return currentView;
					}

					currentView.setLayoutParams(new Gallery.LayoutParams(
							Gallery.LayoutParams.FILL_PARENT,
							Gallery.LayoutParams.FILL_PARENT));
					// The click listener captures the position when the view is created, and the
					// cached view keeps that listener.
					currentView
							.setOnClickListener(new PersonalItemClickListener(
									this, position));

					viewHolder = new ViewHolder();

					viewHolder.picView = (ImageView) currentView
							.findViewById(R.id.subview__gallery_person__image_pic);
					viewHolder.titleView = (TextView) currentView
							.findViewById(R.id.subview__gallery_person__text_title);

					if ((viewHolder.picView != null)
							&& (newsItems.get(position) != null)) {

						// The title holds the picture address from dcPic; an empty one skips image
						// loading.
						if (!newsItems.get(position).getTitle().equals("")) {
							loadImage(viewHolder.picView, newsItems
									.get(position).getTitle());
						}
					}

					currentView.setTag(viewHolder);

					gallery.setViewAt(currentView, position);
				} else {
					viewHolder = (ViewHolder) currentView
							.getTag();
				}

				// The caption is set on every call, for new and cached views alike.
				if ((viewHolder != null)) {

					if ((viewHolder.titleView != null)
							&& (newsItems.get(position) != null)) {

						viewHolder.titleView.setText(newsItems.get(position)
								.getContent());
					}
				}
			}

			return currentView;
		}

		public void setItems(List<Announcement> items) {
			// Copies the non-null items into the existing list. notifyDataSetChanged runs here
			// only when the input has entries, and onResult calls it again after updating the
			// indicator.
			newsItems.clear();

			if (items != null) {
				int n = items.size();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						if (items.get(i) != null) {
							newsItems.add(items.get(i));
						}

					}

					notifyDataSetChanged();
				}
			}

		}

		public void clearItems() {
			// Empties the list and tells the gallery at once, so no stale slide stays on screen.
			newsItems.clear();
			notifyDataSetChanged();
		}

	}

	// -------------------------------------------------------------------------------------

	private void loadImage(ImageView imageView, String url) {

		// Each image loads on its own new thread through PersonalLoadImageRunnable, which receives
		// this fragment, the target view and the address.
		new Thread(new PersonalLoadImageRunnable(this, imageView, url)).start();

	}

	// --------------------------------------------------------------------------------------

}
