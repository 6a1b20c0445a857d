/*
 * Shows bike-share stations on a Baidu map and in a switchable list, together with weather text
 * and a horizontal strip of ad titles. onCreateView builds the map, location client, range popup
 * and ad strip, then starts a background lookup that depends on which constructor was used, and
 * schedules a repeating timer task. Nearby searches, single-station lookups and collect or
 * uncollect calls all go through RequestExecutor with this fragment as the callback. requestMode,
 * set just before each request, tells onResult how to read the reply. The parsed stations live in
 * stationResult, and the map bubble and the list adapter both index it by position; overlayItems
 * holds the map markers in that same order. centerPoint, when it is not (0,0), replaces the last
 * location fix in locationData as the search centre.
 */
package com.prisano.qbicycle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.AdDetailActivity;
import com.prisano.qbicycle.activity.NavigateActivity;
import com.prisano.qbicycle.activity.OfflineMapActivity;
import com.prisano.qbicycle.activity.RequestRepairActivity;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.Record;
import com.prisano.qbicycle.model.StationList;
import com.prisano.qbicycle.model.WeatherInfo;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.WeatherXmlParser;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;
import telderex.util.CoordinateParser;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class QBicycleFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, RequestCallback {

	/**
	 * The four collect codes share requestMode with MODE_NEARBY and MODE_SITE_DETAIL, so they must
	 * stay distinct from 1 and 99. onResult only compares them: the add and delete codes pick the
	 * branch, and the MAP or LIST code picks whether the bubble or the list is refreshed
	 * afterwards.
	 */
	private static final int REQUEST_ADD_COLLECT_MAP = 100011; //通过点击收藏按钮方式从地图添加收藏地址
	private static final int REQUEST_DELETE_COLLECT_MAP = 100021; //通过点击删除收藏按钮方式从地图删除收藏地址
	private static final int REQUEST_ADD_COLLECT_LIST = 100012; //通过点击收藏按钮方式从列表添加收藏地址
	private static final int REQUEST_DELETE_COLLECT_LIST = 100022; //通过点击删除收藏按钮方式从列表删除收藏地址
	/**
	 * The what value posted to cityHintHandler by onCreateView and resetCityHint, with the city
	 * name as obj.
	 */
	static final int MSG_SHOW_CITY = 0;

	private static final int MODE_NEARBY = 1; //附近
	private static final int MODE_SITE_DETAIL = 99; // 站点详情
	/**
	 * Sent as the type parameter of every GetSiteList request; refreshStations resets queryType to
	 * this value before each request.
	 */
	private static final int QUERY_TYPE_DEFAULT = 3;

	public static final String WEATHER_URL = "http://www.weather.com.cn/data/sk/";

	/**
	 * Loaded in onCreateView and used only by BikeListAdapter.getView to pick a row icon. Because
	 * the fields are static, each new view reloads them for all instances.
	 */
	private static Drawable bikeIconAvailable = null;
	private static Drawable bikeIconNoReturn = null;
	private static Drawable bikeIconNoRent = null;

	// 最近一次定位得到的经纬度
	public static double userLongitude = 0.0;
	/**
	 * Written on every fix by BikeLocationListener and readable from other classes. Both stay 0.0
	 * until the first fix arrives.
	 */
	public static double userLatitude = 0.0;

	Handler stationHandler = null;
	/**
	 * The station number for the site-lookup constructor, trimmed and never null after it runs;
	 * queryCurrentSite URL-encodes it into the GetSite request.
	 */
	private String siteNo = "";

	Handler siteHandler = null;
	private int queryType = QUERY_TYPE_DEFAULT;
	/**
	 * Holds only the kind of the most recently issued request. It is set immediately before each
	 * RequestExecutor call, and onResult reads it when the reply arrives, so any reply is parsed
	 * according to the latest request.
	 */
	private int requestMode = MODE_NEARBY;
	private int availBikeCount = 0;
	private int freeSlotCount = 0;
	/**
	 * Time of the last back press that showed the exit toast, used by onBackAction for the
	 * two-second double press.
	 */
	private long lastBackPressTime = 0;
	private Button refreshButton;
	private ImageView mapModeButton;
	private ImageView satelliteModeButton;
	private Button tipButton;
	private Button searchButton;
	private Button refreshLocalButton;

	private Button distanceButton5;
	private Button distanceButton10;
	private Button distanceButton15;
	private Button distanceButtonMax;

	private LinearLayout weatherLayout;
	private MarqueeText todayText;
	private MarqueeText tomorrowText;

	/**
	 * Passed to fetchWeatherAsync when the weather refresh button is pressed; it is empty unless
	 * another class sets it.
	 */
	String currentQuery = "";
	MapView mapView = null;
	MapController mapController = null;
	public MKOfflineMap offlineMap = null;
	private LocationClient locationClient = null;
	private LocationData locationData = null;
	/**
	 * A (0,0) point means "no chosen centre". refreshStations, buildRangeCircle and the distance
	 * calculation in onResult then fall back to locationData. btn_refreshlocal sets it to the map
	 * centre, and bike_tip resets it to (0,0).
	 */
	private GeoPoint centerPoint = null;
	public BikeLocationListener locationListener = new BikeLocationListener();
	private UserLocationOverlay locationOverlay = null;
	/**
	 * pendingRecenter is set by the bike_tip button so that the next fix re-centres the map and
	 * searches. autoCenterEnabled lets only the first fix do this automatically, because the
	 * location listener clears it after every fix.
	 */
	boolean pendingRecenter = false;
	boolean autoCenterEnabled = true;

	BikeOverlay stationOverlay = null;
	/**
	 * A copy of stationOverlay's items, made after all markers are added. onTap(i) reads the
	 * marker position from here and the station data from stationResult with the same i.
	 */
	ArrayList<OverlayItem> overlayItems = null;
	private View bikePromptView = null;
	/**
	 * The map centre set in onCreateView before any location fix arrives.
	 */
	private double defaultLatitude;
	private double defaultLongitude;
	/**
	 * The station list currently shown. It is replaced by each nearby or site-detail reply and set
	 * to null when the constructor's checks fail.
	 */
	StationList stationResult;
	int selectedIndex;
	/**
	 * hasResult is true only for the constructor that takes a StationList, and isSiteLookup only
	 * for the one that takes a site number. While either is true, the first location fix does not
	 * auto-centre or search; a bike_tip re-centre clears both.
	 */
	private boolean hasResult;
	private boolean isSiteLookup;


	private PopupWindow rangePopup = null;
	private View weatherView = null;
	private View topLimitBar = null;
	private TextView rangeText = null;
	private View bottomLimitBar = null;

	/**
	 * The search radius in metres, sent as len. A value of 0 means the whole city, so no circle is
	 * drawn and the title says 全城. The starting value of 1500 matches the initial "1500米" label
	 * and the highlighted 1500 button.
	 */
	private int searchRadius = 1500;

	/**
	 * 滚动广告栏
	 */
	HorizontalScrollView adScroll = null;
	private LinearLayout adLayout = null;
	private View.OnClickListener adClickListener = null;
	private Timer timer = null;
	/**
	 * Receives the empty messages sent by postAdScroll.
	 */
	private Handler adScrollHandler = new QBicycleScrollHandler(this);

	Handler weatherHandler = new QBicycleWeatherHandler(this);
	private Handler cityHintHandler = new QBicycleCityHandler(this);

	/**
	 * 列表模式相关信息
	 */
	// 地图布局和列表布局
	FrameLayout mapLayout = null;
	LinearLayout listLayout = null;
	// 列表相关显示
	private ListView stationList = null;
	private BikeListAdapter stationAdapter = null;
	private TextView listSubtitle = null;
	ImageView backButton = null;
	ImageView switchListButton = null;

	/**
	 * These record which station a pending collect or uncollect request is for, so onResult can
	 * update the local collect list and refresh the right view. pendingIndex is -1 for
	 * list-originated requests.
	 */
	private int pendingIndex = -1;
	private String pendingSiteNo = "";

	/**
	 * Any failed check clears both the result and the index. For example, a list of 3 stations
	 * with selectIndex 3 leaves stationResult null and selectedIndex -1. A negative selectIndex is
	 * not rejected, and hasResult is set to true even when the result was cleared, so onCreateView
	 * still starts QBicycleHandlerRunnable.
	 */
	public QBicycleFragment(StationList result, int selectIndex) {
		pendingIndex = -1;
		pendingSiteNo = "";
		stationResult = result;
		selectedIndex = selectIndex;
		
		//检查参数合法性
		if (stationResult == null) {
			selectedIndex = -1;
		}
		else if (stationResult.getStations() == null) {
			stationResult = null;
			selectedIndex = -1;
		}
		else if (stationResult.getStations().size() <= 0) {
			stationResult = null;
			selectedIndex = -1;
		}	
		else if (selectedIndex >= stationResult.getStations().size()) {
			stationResult = null;
			selectedIndex = -1;
		}
		hasResult = true;
		isSiteLookup = false;
		stationHandler = new QBicycleStationHandler(this);
	}

	/**
	 * Plain nearby mode: there is no preset result or site, both stationHandler and siteHandler
	 * stay null, and the first location fix triggers the search.
	 */
	public QBicycleFragment() {
		pendingIndex = -1;
		pendingSiteNo = "";
		stationResult = null;
		selectedIndex = -1;
		
		hasResult = false;
		isSiteLookup = false;
	}

	/**
	 * A null number becomes "" and surrounding whitespace is trimmed, so " 0123 " is stored as
	 * "0123" before queryCurrentSite puts it into the URL.
	 */
	public QBicycleFragment(String siteNumber) {
		stationResult = null;
		selectedIndex = -1;
		hasResult = false;
		isSiteLookup = true;
		
		siteNo = siteNumber;
		if (siteNo == null) siteNo = "";
		siteNo = siteNo.trim();
		siteHandler = new QBicycleRefreshHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	

		// These drawables need a Resources object, which is reachable only once the fragment is
		// attached, so they are loaded here rather than in the static initialisers.
		bikeIconAvailable = getResources().getDrawable(R.drawable.ic_bike);
		bikeIconNoReturn = getResources().getDrawable(R.drawable.ic_bike2);
		bikeIconNoRent = getResources().getDrawable(R.drawable.ic_bike3);
	
		//初始化BMapManager
		BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		// The BMapManager is created once per application and reused for later views. It is set up
		// before the layout holding the MapView is inflated, because the Baidu map SDK of this API
		// generation expects the manager to be initialised first.
		if (app.mapManager == null) {
	        app.mapManager = new BMapManager(getActivity());
	        app.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}
		
		//初始化界面
		View rootView = inflater.inflate(R.layout.fragment_qbicycle, container, false);

		//初始化列表界面相关控件
		initListViews(rootView);
		
		mapModeButton = (ImageView) rootView.findViewById(R.id.mbtnmap);
		satelliteModeButton = (ImageView) rootView.findViewById(R.id.mbtnstic);
		weatherLayout = (LinearLayout) rootView.findViewById(R.id.layout_weather);
		todayText = (MarqueeText) rootView.findViewById(R.id.txt_info_today);
		tomorrowText = (MarqueeText) rootView.findViewById(R.id.txt_info_tomorrow);
		// The two marquee lines forward their clicks with performClick, so tapping anywhere on the
		// weather block runs the single WeatherClickListener.
		weatherLayout.setOnClickListener(new WeatherClickListener(this));
		todayText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				weatherLayout.performClick();				
			}
		});
		tomorrowText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				weatherLayout.performClick();				
			}
		});
		
		refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);

		tipButton = (Button) rootView.findViewById(R.id.bike_tip);
		searchButton = (Button) rootView.findViewById(R.id.right_btn);
		refreshButton.setOnClickListener(this);
		mapModeButton.setOnClickListener(this);
		satelliteModeButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// One shared listener serves every ad title view created below.
		adClickListener = new QBicycleAdClickListener(this);
		adScroll = (HorizontalScrollView) rootView.findViewById(R.id.ad_scrollview);
		adLayout = (LinearLayout) rootView.findViewById(R.id.ad_layout);
		TextView pushAd = (TextView) rootView.findViewById(R.id.ad_text_ex);
		
		
		// The strip is built as a blank view, then one TextView per title copying pushAd's size,
		// padding, colour and gravity, then another blank view. Each blank view is set to the
		// scroll view's current width, so the titles sit between two empty spans.
		if (PersonalFragment.bottomList != null) {
			int count = PersonalFragment.bottomList.size();
			if (count > 0) {
				//add left blank space
				TextView textView = new TextView(pushAd.getContext());
				textView.setId(2131362176);
				textView.setLayoutParams(new ViewGroup.LayoutParams(pushAd.getLayoutParams()));
				textView.setPadding(pushAd.getPaddingLeft(), pushAd.getPaddingTop(), pushAd.getPaddingRight(), pushAd.getPaddingBottom());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pushAd.getTextSize());
				textView.setTextColor(pushAd.getTextColors());
				textView.setGravity(pushAd.getGravity());
				textView.setText("");
				textView.setWidth(adScroll.getWidth());
				textView.setVisibility(View.VISIBLE);
				textView.setOnClickListener(null);
				adLayout.addView(textView);

				//add real ads
				for (int index = 0; index < count; index++) {
					String title = PersonalFragment.bottomList.getTitle(index);
					
					textView = new TextView(pushAd.getContext());
					// Title views get consecutive ids starting at R.id.ad_text_1, so title k has
					// id ad_text_1 + k.
					textView.setId(R.id.ad_text_1 + index);
					textView.setLayoutParams(new ViewGroup.LayoutParams(pushAd.getLayoutParams()));
					textView.setPadding(pushAd.getPaddingLeft(), pushAd.getPaddingTop(), pushAd.getPaddingRight(), pushAd.getPaddingBottom());
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pushAd.getTextSize());
					textView.setTextColor(pushAd.getTextColors());
					textView.setGravity(pushAd.getGravity());
					textView.setText(title);
					textView.setVisibility(View.VISIBLE);
					textView.setOnClickListener(adClickListener);
	
					adLayout.addView(textView);
				}

				//add right blank space
				textView = new TextView(pushAd.getContext());
				textView.setId(2131362177);
				textView.setLayoutParams(new ViewGroup.LayoutParams(pushAd.getLayoutParams()));
				textView.setPadding(pushAd.getPaddingLeft(), pushAd.getPaddingTop(), pushAd.getPaddingRight(), pushAd.getPaddingBottom());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pushAd.getTextSize());
				textView.setTextColor(pushAd.getTextColors());
				textView.setGravity(pushAd.getGravity());
				textView.setText("");
				textView.setWidth(adScroll.getWidth());
				textView.setVisibility(View.VISIBLE);
				textView.setOnClickListener(null);
				adLayout.addView(textView);
			}
		}

		mapView = (MapView) rootView.findViewById(R.id.bmapView);
		mapController = mapView.getController();
		
		//离线地图开关
		offlineMap = null;
		// The offline map is used only when OfflineMapActivity reports the setting as enabled.
		// Otherwise offlineMap stays null, which is public state other code can test.
		boolean useOffline = OfflineMapActivity.isUseOfflineMap(getActivity());
		if (useOffline) {
			offlineMap = new MKOfflineMap();
			offlineMap.init(mapController, new QBicycleOfflineMapListener(this));
			offlineMap.scan();		
		}
		
		
		// The zoom and centre are set before the first refresh, so the map opens at zoom 15.5 on
		// the default point until a location fix or a search moves it.
		mapView.getController().setZoom(15.5f);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(true);
		defaultLatitude = 40.817967;
		defaultLongitude = 111.707397;
		// GeoPoint works in micro-degrees, so each coordinate is multiplied by 1E6 and truncated
		// to int; for example 40.817967 becomes 40817967.
		GeoPoint defaultCenter = new GeoPoint((int) (defaultLatitude * 1E6),
				(int) (defaultLongitude * 1E6));
		mapController.setCenter(defaultCenter);

		mapView.refresh();

		// The client is shared across the application. The listener is registered before start and
		// requestLocation so that the first fix reaches this fragment. The bd09ll coordinate type
		// makes fixes use the same coordinate system as the map.
		locationClient = BicycleQueryApplication.getInstance().getLocationClient(); // 定位SDK的入口点
		locationData = new LocationData();
		centerPoint = new GeoPoint(0, 0);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();

		// The overlay is given the same LocationData object that the listener updates in place.
		// The listener calls setData again on each fix before refreshing the map.
		locationOverlay = new UserLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);

		locationOverlay.enableCompass();

		// 站点的自定义气泡
		LayoutInflater inflater2 = LayoutInflater
				.from(getActivity());
		// The bubble is added to the map once and kept hidden. BikeOverlay.onTap moves it to a
		// station and shows it, and a plain map tap hides it again.
		bikePromptView = inflater2.inflate(R.layout.bike_prompt, null);
		mapView.addView(bikePromptView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER));
		bikePromptView.setVisibility(View.GONE);

		// //////////////////////////////////////////////////////////////////////////////////////////
		// Popup window menu for update button
		//
		refreshLocalButton = (Button) rootView.findViewById(R.id.btn_refreshlocal);
		weatherView = rootView.findViewById(R.id.weatherview);
		topLimitBar = rootView.findViewById(R.id.top_limit_bar);
		rangeText = (TextView) rootView.findViewById(R.id.txt_range);
		// This matches the initial searchRadius of 1500; each distance button rewrites the label
		// together with the radius.
		rangeText.setText("1500米");
		topLimitBar.setOnClickListener(this);
		
		refreshButton.setOnClickListener(this);
		refreshLocalButton.setOnClickListener(this);

		LayoutInflater layoutInflater = LayoutInflater
				.from(getActivity());
		View layout = layoutInflater.inflate(R.layout.range_view, null);
		// Giving the popup an empty BitmapDrawable background together with setOutsideTouchable is
		// the usual Android pattern that lets a tap outside the popup dismiss it. Any dismissal
		// reaches onDismiss, which shows the top bar again.
		rangePopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		rangePopup.setBackgroundDrawable(new BitmapDrawable());
		rangePopup.setOutsideTouchable(true);
		rangePopup.setFocusable(true);
		bottomLimitBar = layout.findViewById(R.id.botlimit_bar);
		distanceButton5 = (Button) layout.findViewById(R.id.btn_distance5);
		distanceButton10 = (Button) layout.findViewById(R.id.btn_distance10);
		distanceButton15 = (Button) layout.findViewById(R.id.btn_distance15);
		distanceButtonMax = (Button) layout.findViewById(R.id.btn_distancemax);

		bottomLimitBar.setOnClickListener(this);
		distanceButton5.setOnClickListener(this);
		distanceButton10.setOnClickListener(this);
		distanceButton15.setOnClickListener(this);
		distanceButtonMax.setOnClickListener(this);

		// The initial highlight marks 1500 as selected; each distance button later highlights
		// itself and resets the other three.
		distanceButton5.setBackgroundResource(R.drawable.mbtn_distance5);
		distanceButton10.setBackgroundResource(R.drawable.mbtn_distance10);
		distanceButton15.setBackgroundResource(R.drawable.distance15_sel);
		distanceButtonMax.setBackgroundResource(R.drawable.mbtn_distancemax);

		rangePopup.setOnDismissListener(this);
		
		// The same city hint message as resetCityHint. Its handling is left to QBicycleCityHandler
		// on the handler's thread.
		Message message = cityHintHandler.obtainMessage();
		message.what = MSG_SHOW_CITY;
		message.obj = "呼和浩特";
		cityHintHandler.sendMessage(message);
		
		// The constructor that takes a result starts QBicycleHandlerRunnable, and the site-number
		// constructor starts QBicycleSiteLookupRunnable. The default constructor starts no thread
		// and waits for the first location fix, which calls refreshStations.
		if (hasResult) {
			new Thread(new QBicycleHandlerRunnable(this)).start();
		}
		else if (isSiteLookup) {
			new Thread(new QBicycleSiteLookupRunnable(this)).start();
		}
		
		// 定时器
		timer = null;
		// A fresh Timer is made for each view, because onDestroyView cancels the previous one and
		// a cancelled Timer cannot take new tasks.
		timer = new Timer();
		// The task runs on the Timer's own thread after 1 s, then every 20 ms, which is 50 times a
		// second, until onDestroyView cancels it.
		timer.schedule(new QBicycleRefreshTimerTask(this), 1000, 20);
		return rootView;
	}
	/**
	 * Posts the same city name message that onCreateView sends, so the hint can be restored later.
	 */
	final void resetCityHint() {
		Message message = cityHintHandler.obtainMessage();
		message.what = MSG_SHOW_CITY;
		message.obj = "呼和浩特";
		cityHintHandler.sendMessage(message);		
	}
	
	
	/// /////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 界面相关方法
	//
	/**
	 * 初始化列表模式相关控件
	 */
	private boolean initListViews(View rootView) {
		// Every field is cleared first, so a null rootView leaves them all null and returns false.
		// Later methods such as setTitleAndClearList use listSubtitle and stationAdapter without
		// null checks, so they depend on this having succeeded.
		mapLayout = null;
		listLayout = null;
		stationList = null;
		listSubtitle = null;
		stationAdapter = null;
		
		backButton = null;
		switchListButton = null;

		if (rootView == null) {
			return false;
		}
		
		//获取工具条上的两个按钮控件
		backButton = (ImageView)rootView.findViewById(R.id.btn_back);
		if (backButton != null) {
			backButton.setOnClickListener(new QBicycleMapModeClickListener(this));
		}
		switchListButton = (ImageView)rootView.findViewById(R.id.btn_switchbikelist);
		if (switchListButton != null) {
			switchListButton.setOnClickListener(new QBicycleListModeClickListener(this));
		}

		//获取地图容器， list容器，列表说明，列表；，
		mapLayout = (FrameLayout)rootView.findViewById(R.id.map_layout);
		listLayout = (LinearLayout)rootView.findViewById(R.id.list_layout);
		listSubtitle = (TextView)rootView.findViewById(R.id.list_subtext);
		stationList = (ListView)rootView.findViewById(R.id.list_list);
		LinearLayout listEmpty = (LinearLayout)rootView.findViewById(R.id.list_empty);
		// With an empty view set, the ListView shows list_empty whenever the adapter's count is 0,
		// for example after setItems(null).
		if ((stationList != null) && (listEmpty != null)) {
			stationList.setEmptyView(listEmpty);
		}

		//构建适配器，并将适配器数据填充入ListView容器
		stationAdapter = new BikeListAdapter();
		if (stationList != null) {
			stationList.setAdapter(stationAdapter);
		}
		
		return true;
	}
	/**
	 * Uses the same title rule as showNearbyTitle but empties the list; it is called right after a
	 * new search is sent, before its reply. For example, a radius of 500 gives "500米内所有站点信息:", and
	 * 0 gives "全城所有站点信息:".
	 */
	private void showEmptyNearbyTitle() {		
		// 设置列表模式附近站点信息说明
		String Title = "";
		if (searchRadius < 0) {
			Title = "站点信息:";
		} else if (searchRadius == 0) {
			Title = "全城所有站点信息:";
		} else {
			Title = String.format("%s米内所有站点信息:", Integer
					.valueOf(searchRadius));
		}
		setTitleAndClearList(Title);
	}
	/**
	 * 设置列表模式附近站点信息说明
	 */
	void setTitleAndClearList(String Title) {
		// A null title is shown as an empty subtitle, and the adapter is emptied in every case.
		if (Title == null) Title = "";
		Title = Title.trim();

		//设置列表标题
		listSubtitle.setText(Title);

		//清空列表模式下的列表适配器
		stationAdapter.setItems(null);
		stationAdapter.notifyDataSetChanged();
		return;				

	}

	/**
	 * 将列表附近站点信息从地图带入列表模式
	 */
	private void showNearbyTitle() {
		//准备标题
		String Title = "";
		// A negative radius falls back to the generic "站点信息:" title. Then the list is filled from
		// stationResult.
		if (searchRadius < 0) {
			Title = "站点信息:";
		} else if (searchRadius == 0) {
			Title = "全城所有站点信息:";
		} else {
			Title = String.format("%s米内所有站点信息:", Integer
					.valueOf(searchRadius));
		}

		setTitleAndShowList(Title);		
	}

    ///////////////////////////////////////////////////////////////////////////////////
    //
    //
    // 具体模式下切换到列表模式
    //
	/**
	 * 更改成地图模式
	 */
	final void showMapMode() {
		// Visibility is changed only when the layouts are not already in the map state. The
		// toolbar buttons are always set: the list switch is shown and the back button hidden.
		if (mapLayout.getVisibility() != View.VISIBLE || listLayout.getVisibility() != View.INVISIBLE) {
			mapLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.INVISIBLE);
		}
		switchListButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 从地图模式转换到列表模式
	 */
	final void showListMode() {
		// The mirror of showMapMode: the list is shown over a hidden map, and the back button
		// replaces the list switch.
		if (mapLayout.getVisibility() != View.INVISIBLE || listLayout.getVisibility() != View.VISIBLE) {
			listLayout.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.INVISIBLE);
		}
		switchListButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The adapter receives the same List object held by stationResult, not a copy. Distances
	 * written into the stations in onResult are therefore what the rows display, and a null or
	 * empty station list empties the list.
	 */
	void setTitleAndShowList(String Title) {
		if (Title == null) Title = "";
		Title = Title.trim();

		//准备控件
		listSubtitle.setText(Title);
		
		//清空列表
		if (stationResult == null) {
			stationAdapter.setItems(null);
			stationAdapter.notifyDataSetChanged();
			return;
		}
		List<BikeStation> bikelist = this.stationResult.getStations();

		//填充列表数据
		if (bikelist == null || bikelist.isEmpty()) {
			stationAdapter.setItems(null);
			stationAdapter.notifyDataSetChanged();
			return;
		}
		else {
			stationAdapter.setItems(bikelist);
			stationAdapter.notifyDataSetChanged();
		}
		return;
	}
	
	/**
	* 返回键操作
	*/
	@Override
	public void onBackAction() {
		/* 退出程序 */
		if (mapLayout.getVisibility() == View.VISIBLE && listLayout.getVisibility() == View.INVISIBLE) {
			// On the map screen, a first press only shows a toast and records the time; a second
			// press within 2000 ms finishes the activity and ends the process. Because
			// lastBackPressTime starts at 0, the first press always shows the toast. Presses at 0
			// ms and 1500 ms exit; at 0 ms and 2500 ms the second press shows the toast again.
			if ( (System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return;
			}
			getActivity().finish(); 
			System.exit(0);
		}		
		else {
			// From the list screen, back returns to the map instead of exiting.
			showMapMode();
			return;
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// callbacks
	//
	/**
	 * 任务结束回调
	 */
	@Override
	public void onFinish() {
		// No work is needed when a request finishes; every outcome is handled in onResult.
		;
	}

	/**
	 * 任务结果回调
	 */
	@Override
	public void onResult(String result) {
		// Replies that arrive after the fragment is detached are dropped, so stationResult and the
		// overlays are not touched without an activity.
		FragmentActivity activity = getActivity();
		
		if (activity == null) {
			return;
		}
		// The branch is chosen by requestMode as it stands when the reply arrives. For each
		// branch, the XML declaration and the service's string wrapper are removed first, leaving
		// the bare payload for ResponseParser or the status code comparison.
		if (requestMode == MODE_NEARBY) {
			//附近站点查询结果
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			result = result.replace("<string xmlns=\"http://bikeservice.example/\">", "");
			result = result.replace("</string>", "");
			result = result.trim();
			// A parse failure gives null, which is handled below in the same way as an empty list.
			this.stationResult = ResponseParser.parseStationList(result);
			
			List<BikeStation> bikelist = null;
			if (this.stationResult != null) {
				bikelist = this.stationResult.getStations();
			}
			// With no stations, only the toast and an emptied list remain. No marker overlay is
			// added, and refreshStations has already cleared the old markers before sending the
			// request.
			if (bikelist == null || bikelist.isEmpty()) {
				//统计
				if (searchRadius == 0) {
					if (activity != null) {
						ToastUtil.showToast(activity, String.format("搜索“全城”范围，找到站点：0个"));
					}
				} 
				else {
					if (activity != null) {
						ToastUtil.showToast(activity, String.format("搜索“%s米”范围，找到站点：0个", searchRadius));
					}
				}
		
				mapView.refresh();
				showEmptyNearbyTitle();
			}
			else {
				double latitude = 0;
				double longitude = 0;
				if (activity != null) {
					String message;
					if (searchRadius == 0) {
						message = String.format("搜索“全城”范围，找到站点：%d个", bikelist.size());
					} else {
						message = String.format("搜索“%s米”范围，找到站点：%d个", searchRadius, bikelist.size());
					} 
					
					
					ToastUtil.showToast(activity, message);
				}
				
				//
				stationOverlay = new BikeOverlay(getResources().getDrawable(
						R.drawable.ic_bike2), mapView);
				 
				// Each station gets a distance in metres before its marker is built. This distance
				// is what the list later shows in kilometres.
				for (BikeStation site : bikelist) {
					//计算距离
					if (bikelist != null) {
						latitude = site.getLat();
						longitude = site.getLng();
						// A station at (0,0) gets -1, which the list shows as blank. Otherwise the
						// distance is measured to centerPoint if one is set, or else to the last
						// fix. If there is no fix either, the station also gets -1. For example,
						// 1234 m displays as "1.23 千米".
						if (latitude == 0 && longitude == 0) {
							site.setDistance(-1.0);
						}
						else {
							if (centerPoint.getLatitudeE6() == 0	&& centerPoint.getLongitudeE6() == 0) {
								if (locationData.latitude == 0 && locationData.longitude == 0) {
									site.setDistance(-1.0);
								} else {
									site.setDistance(DistanceUtil.getDistance(new GeoPoint(
											(int) (latitude * 1E6), (int) (longitude * 1E6)),
											new GeoPoint((int) (locationData.latitude * 1E6),
													(int) (locationData.longitude * 1E6))));
								}
							}
							else {
								site.setDistance(DistanceUtil.getDistance(new GeoPoint(
										(int) (latitude * 1E6), (int) (longitude * 1E6)),centerPoint));
							}
						}
					} // end.bikeList != null check
					try {
						GeoPoint point = new GeoPoint(
								(int) (site.getLat() * 1E6),
								(int) (site.getLng() * 1E6));
						
						OverlayItem item = new OverlayItem(point,"", "");
						
						// Capacity is checked before availBike, so a station with both at 0 gets
						// ic_bike2. Only a station with both values non-zero gets ic_bike. The
						// list rows apply the same rule with the static drawables.
						if (site.getAvailBike() == 0 || site.getCapacity() == 0) {
							if (site.getCapacity() == 0) {
								item.setMarker(getResources().getDrawable(R.drawable.ic_bike2));
							} 
							else if (site.getAvailBike() == 0) {
								item.setMarker(getResources().getDrawable(R.drawable.ic_bike3));
							}
						} else {
							item.setMarker(getResources().getDrawable(R.drawable.ic_bike));
						}
						stationOverlay.addItem(item);
			
					} catch (Exception e) {
						e.printStackTrace();
					}
				} // end for
					
				// overlayItems is rebuilt only after the loop, so onTap never sees a half-filled
				// list.
				overlayItems = new ArrayList<OverlayItem>();
				overlayItems.addAll(stationOverlay.getAllItem());
				// The station overlay is added after the location overlay and the optional range
				// circle that refreshStations put back, so the markers are drawn above them.
				mapView.getOverlays().add(stationOverlay);
				mapView.refresh();
				showNearbyTitle();
			} // end if bikeList
		} // end requestMode check
		else if (requestMode == MODE_SITE_DETAIL) {
			//站点详细查询结果
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			result = result.replace("<string xmlns=\"http://bikeservice.example/\">", "");
			result = result.replace("</string>", "");
			result = result.trim();
			// Site detail uses parseStation, but its result is stored in the same stationResult,
			// so bubble taps and the list read it like a nearby result.
			this.stationResult = ResponseParser.parseStation(result);
			// With no station, setTitleAndShowList finds a null or empty result and empties the
			// list.
			if (this.stationResult == null) {				
				// 设置列表模式附近站点信息说明
				setTitleAndShowList("站点信息:");
				return;
			}
			List<BikeStation> bikelist = this.stationResult.getStations();
			if (bikelist == null || bikelist.isEmpty()) {
				// 设置列表模式附近站点信息说明
				setTitleAndShowList("站点信息:");
				return;
			}		
			//
			stationOverlay = new BikeOverlay(getResources().getDrawable(
					R.drawable.ic_bike2), mapView);			
			for (BikeStation site : bikelist) {
				try {
					GeoPoint point = new GeoPoint((int) (site.getLat() * 1E6),
							(int) (site.getLng() * 1E6));
					OverlayItem item = new OverlayItem(point, "",
							"");
					
					if (site.getAvailBike() == 0 || site.getCapacity() == 0) {
						if (site.getCapacity() == 0) {
							item.setMarker(getResources().getDrawable(
									R.drawable.ic_bike2));
						} 
						else if (site.getAvailBike() == 0) {
							item.setMarker(getResources().getDrawable(
									R.drawable.ic_bike3));
						}
					} else {
						item.setMarker(getResources().getDrawable(
								R.drawable.ic_bike));
					}
					stationOverlay.addItem(item);					
	
				} catch (Exception e) {
					e.printStackTrace();
				}
			} //end for
			
			overlayItems = new ArrayList<OverlayItem>();		
			overlayItems.addAll(stationOverlay.getAllItem());
			mapView.getOverlays().add(stationOverlay);	
			mapView.refresh();
			// 设置列表模式附近站点信息说明
			setTitleAndShowList("站点信息:");
			
			// For a site lookup, the map centres on the first station at zoom 16 and opens its
			// bubble by calling onTap(0) directly, as if the marker had been tapped.
			if (overlayItems.size() > 0) {
				OverlayItem item = overlayItems.get(0);
				if (item != null) {
					mapController.setCenter(item.getPoint());
					mapController.setZoom(16.0f);
					stationOverlay.onTap(0);
				}
			}		
		} // end if check requestMode 99
		else if (requestMode == REQUEST_ADD_COLLECT_MAP || requestMode == REQUEST_ADD_COLLECT_LIST) {
			//添加到收藏
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			result = result.replace("<string xmlns=\"http://bikeservice.example/\">", "");
			result = result.replace("</string>", "");
			result = result.trim();
			
			//服务端返回0或1表示执行成功
			if (result.equals("0") || result.equals("1") || result.equals("00") || result.equals("01")) {
				//添加到本地收藏表
				if (PersonalFragment.collectList != null) {
					// The server replies "0", "1", "00" or "01" for success; on success the
					// station number is added to the shared collect list. A map request then
					// reopens the same bubble so its add and delete icons swap, while a list
					// request rebinds the rows. If collectList is null, nothing changes and no
					// toast is shown.
					PersonalFragment.collectList.addByName(pendingSiteNo);
					if (requestMode == REQUEST_ADD_COLLECT_MAP) {
						if (stationOverlay != null && pendingIndex >= 0) {
							stationOverlay.onTap(pendingIndex);				
						}				
					}
					else {
						if (stationAdapter != null) {
							stationAdapter.notifyDataSetChanged();
						}
					}				
				}
			}
			else {
				// Any other reply, including an empty one after stripping, counts as a failure.
				ToastUtil.showToast(activity, "站点收藏失败！");
			}
		}
		else if (requestMode == REQUEST_DELETE_COLLECT_MAP || requestMode == REQUEST_DELETE_COLLECT_LIST) {
			//从收藏删除
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			result = result.replace("<string xmlns=\"http://bikeservice.example/\">", "");
			result = result.replace("</string>", "");
			result = result.trim();
			
			// As in the add branch, the local collect list is updated only when the server
			// replied 0 or 1.
			if (!(result.equals("0") || result.equals("1") || result.equals("00") || result.equals("01"))) {
				ToastUtil.showToast(activity, "取消收藏失败！");
			}
			else if (PersonalFragment.collectList != null) {
				// This is the same refresh path as the add branch, but the station number is
				// removed from the shared collect list.
				PersonalFragment.collectList.remove(pendingSiteNo);
				if (requestMode == REQUEST_DELETE_COLLECT_MAP) {
					if (stationOverlay != null && pendingIndex >= 0) {
						stationOverlay.onTap(pendingIndex);
					}
				}
				else {
					if (stationAdapter != null) {
						stationAdapter.notifyDataSetChanged();	
					}			
				}
			}
		}
	}

	/**
	 * 显示天气
	 */
	public void showWeather(int day, InputStream input) {
		// A day of 0 fills the today line and 1 fills the tomorrow line; any other value parses
		// the stream without showing it. Parse errors are printed rather than thrown, so a bad
		// feed leaves the previous text in place.
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		try {
			//解析
			WeatherInfo weather = WeatherXmlParser.parseWeather(input);
			
			//显示
			if (weather != null) {
				System.out.println(weather.toString());
				
				Date date = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
				if (day == 0) {
					// The text reads as two temperatures and two descriptions, for example
					// "今日：20℃/8℃  晴/多云".
					todayText.setText(String.format("今日：%s℃/%s℃  %s/%s", weather.getFirstTemperature(), weather.getSecondTemperature(), weather.getFirstDescription(), weather.getSecondDescription()));
				}
				else if (day ==1) {
					tomorrowText.setText(String.format("明日：%s℃/%s℃  %s/%s", weather.getFirstTemperature(), weather.getSecondTemperature(), weather.getFirstDescription(), weather.getSecondDescription()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/// ////////////////////////////////////////////////////////////////////////////////////////
	//
	// 数据接口
	//
	/**
	 * 定位回调接口
	 */
	public class BikeLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			FragmentActivity activity = getActivity();
			if (activity == null) {
				return;
			}
			// The fix is written into the shared locationData and mirrored into the static fields
			// before anything else, so the re-centre and search below use the new position.
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			userLongitude = locationData.longitude;
			userLatitude = locationData.latitude;
			
			// Accuracy is forced to 0, and only the reported direction is passed on to the
			// location overlay.
			locationData.accuracy = 0;
			locationData.direction = location.getDerect();
			locationOverlay.setData(locationData);	
			mapView.refresh();

			// A search runs when the user asked for a re-centre, or on the first fix in plain
			// nearby mode. A fix that arrives while detached returns early and does not use up the
			// first-fix chance.
			if (pendingRecenter
					|| (autoCenterEnabled && !hasResult && !isSiteLookup)) {
				// A user re-centre ends the preset-result or site-lookup state, so the screen
				// behaves as plain nearby mode from then on.
				if (pendingRecenter) {
					hasResult = false;
					isSiteLookup = false;
				}
				Log.d("LocationOverlay", "receive location, animate to it");
				mapController.animateTo(new GeoPoint(
						(int) (locationData.latitude * 1e6),
						(int) (locationData.longitude * 1e6)));
				pendingRecenter = false;
				locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				// bike_tip already reset centerPoint to (0,0), so this search is centred on the
				// fix just received.
				refreshStations();
				showEmptyNearbyTitle();
			}
			// This is cleared after every fix that reaches this point, so the automatic branch can
			// fire at most once per fragment.
			autoCenterEnabled = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * 总地图图层，用于定位
	 */
	public class UserLocationOverlay extends MyLocationOverlay {

		/**
		 * The location marker overlay; dispatchTap reports taps as handled and does nothing more.
		 */
		public UserLocationOverlay(MapView mapView) {
			super(mapView);

		}

		@Override
		protected boolean dispatchTap() {

			return true;
		}

	}

	/**
	 * 站点气泡点击操作
	 */
	class BikeOverlay extends ItemizedOverlay {
		final QBicycleFragment fragment = QBicycleFragment.this;
		/**
		 * The first argument is the default marker; onResult sets each item's own marker anyway.
		 * Markers are added in station order, which onTap relies on.
		 */
		public BikeOverlay(Drawable marker, MapView view) {
			super(marker, view);
		}

		/**
		 * The same index i reads overlayItems for the position and stationResult for the data, so
		 * the two lists must stay in the same order. Each tap rebinds every bubble field and click
		 * listener to station i and then shows the bubble.
		 */
		@Override
		public boolean onTap(int i) {
			GeoPoint pt = overlayItems.get(i).getPoint();
			mapView.updateViewLayout(bikePromptView, new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pt,
					MapView.LayoutParams.BOTTOM_CENTER));
			
		((TextView) bikePromptView.findViewById(R.id.bike_name)).setText(stationResult
				.getStations().get(i).getName());
			Record adRecord = null;
			if (PersonalFragment.adList != null) {
				// Ads are looked up by the station id formatted with CoordinateParser, the same
				// key openAdDetail uses.
				adRecord = PersonalFragment.adList.find(CoordinateParser.format((long) stationResult
						.getStations().get(i).getStationId()));
			}
			TextView textView = (TextView) bikePromptView.findViewById(R.id.bike_ad);
			TextView textViewTitle = (TextView) bikePromptView.findViewById(R.id.bike_title);
			// With no ad, or an ad with an empty title, the station number line is shown.
			// Otherwise the clickable ad title takes its place.
			if (adRecord == null) {
				textView.setText("");
				textView.setOnClickListener(null);
				textViewTitle.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
			} else {
				if (adRecord.getTitle().equals("")) {
					textView.setText("");
					textView.setOnClickListener(null);
					textViewTitle.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
				} else {
					textView.setText(adRecord.getTitle());
					textView.setOnClickListener(new BikeItemAdClickListener(this, i));
					textView.setVisibility(View.VISIBLE);
					textViewTitle.setVisibility(View.GONE);
				}
			}
			((TextView) bikePromptView.findViewById(R.id.bike_title)).setText("站点编号："+ stationResult
					.getStations().get(i).getStationId());
			// The capacity value is what the bubble labels as 可还车数 and the list shows as its
			// restore count.
			availBikeCount = stationResult.getStations()
					.get(i).getAvailBike();
			freeSlotCount = stationResult.getStations()
					.get(i).getCapacity();
			((TextView) bikePromptView.findViewById(R.id.bike_availBike))
					.setText("可借车数：" + availBikeCount);
			((TextView) bikePromptView.findViewById(R.id.bike_stopbike))
					.setText("可还车数：" + freeSlotCount);
			

			// Logged in, exactly one of the add or delete icons is visible, depending on whether
			// collectList holds the station id. Logged out, both are hidden, though their click
			// listeners are still bound to index i below.
			if (PersonalFragment.isLoggedIn) {
				if (PersonalFragment.collectList.containsId(stationResult.getStations().get(i).getStationId())) {
					bikePromptView.findViewById(R.id.image_addcollect).setVisibility(View.INVISIBLE);
					bikePromptView.findViewById(R.id.image_deletecollect).setVisibility(View.VISIBLE);
				}
				else {
					bikePromptView.findViewById(R.id.image_addcollect).setVisibility(View.VISIBLE);
					bikePromptView.findViewById(R.id.image_deletecollect).setVisibility(View.INVISIBLE);				
				}
			}
			else
			{
				bikePromptView.findViewById(R.id.image_addcollect).setVisibility(View.INVISIBLE);
				bikePromptView.findViewById(R.id.image_deletecollect).setVisibility(View.INVISIBLE);
			}
			bikePromptView.findViewById(R.id.image_addcollect).setOnClickListener(new BikeItemAddCollectListener(this, i));
			bikePromptView.findViewById(R.id.image_deletecollect).setOnClickListener(new BikeItemRemoveCollectListener(this, i));
			bikePromptView.findViewById(R.id.image_navigate).setOnClickListener(new BikeItemNavigateListener(this, i));
			bikePromptView.findViewById(R.id.image_requestrepair).setOnClickListener(new BikeItemRepairListener(this, i));
		
			
			bikePromptView.setVisibility(View.VISIBLE);
			
			return true;
		}

		/**
		 * Any tap on the map hides the bubble before the superclass handles the tap.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {		
			bikePromptView.setVisibility(View.GONE);
			return super.onTap(pt, mMapView);
		}
	}
	
	/**
	 * 在ListView中使用的Adapter类,在ListView中显示自行车点信息
	 * 
	 */
	
    //////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 站点查询操作相关业务方法
	//
	/**
	 * 异步方式发起请求
	 */
	final void fetchWeatherAsync(String city) {
		// Each call starts a new thread, with no check for a fetch already running.
		new Thread(new QBicycleWeatherRunnable(this, city)).start();
	}
	
	/**
	 * 从地图添加收藏
	 */
	public void addCollectFromMap(int index, BikeStation site) {
		// The method silently does nothing when the site is null, the index is negative, or no
		// "uname" is stored in the "SP" preferences. requestMode, pendingIndex and pendingSiteNo
		// are all set before the request, because onResult reads them when the reply arrives.
		if (site == null || index < 0) {
			return;
		}
		SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		if (preferences == null) {
			return;
		}
		String username = preferences.getString("uname", "");
		if (username == null || username.equals("")) {
			return;
		}
		
		requestMode = REQUEST_ADD_COLLECT_MAP;
		pendingIndex = index;
		pendingSiteNo = CoordinateParser.format(site.getStationId());
		String url = String.format(City.buildKey() + "/GetBike.asmx/Set_Collect?userID=%s&strNo=%s&Name=API_NAME_PLACEHOLDER&Pwd=API_PWD_PLACEHOLDER",
				urlEncode(username),
				urlEncode(CoordinateParser.format(site.getStationId())));
		RequestExecutor requestExecutor = RequestExecutor.getInstance();
		requestExecutor.get(url, "提交中...", this);
	}
	/**
	 * 从地图中执行收藏删除
	 */
	public void removeCollectFromMap(int index, BikeStation site) {
		// Same checks and state as addCollectFromMap, but it calls Delete_Collect with type=1, and
		// onResult then removes the number from the local collect list.
		if (site == null || index < 0) {
			return;
		}
		SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		if (preferences == null) {
			return;
		}
		String username = preferences.getString("uname", "");
		if (username == null || username.equals("")) {
			return;
		}
		
		requestMode = REQUEST_DELETE_COLLECT_MAP;
		pendingIndex = index;
		pendingSiteNo = CoordinateParser.format(site.getStationId());
		String url = String.format(City.buildKey() + "/GetBike.asmx/Delete_Collect?userID=%s&type=1&strNo=%s&Name=API_NAME_PLACEHOLDER&Pwd=API_PWD_PLACEHOLDER",
				urlEncode(username),
				urlEncode(CoordinateParser.format(site.getStationId())));
		RequestExecutor requestExecutor = RequestExecutor.getInstance();
		requestExecutor.get(url, "提交中...", this);

	}
	/**
	 * 从列表添加收藏
	 */
	public void addCollectFromList(BikeStation site) {
		// pendingIndex is set to -1 for list requests, so onResult refreshes the rows rather than
		// reopening a bubble.
		if (site == null) {
			return;
		}
		SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		if (preferences == null) {
			return;
		}
		String username = preferences.getString("uname", "");
		if (username == null || username.equals("")) {
			return;
		}
		
		requestMode = REQUEST_ADD_COLLECT_LIST;
		pendingIndex = -1;
		pendingSiteNo = CoordinateParser.format(site.getStationId());
		
		String url = String.format(City.buildKey() + "/GetBike.asmx/Set_Collect?userID=%s&strNo=%s&Name=API_NAME_PLACEHOLDER&Pwd=API_PWD_PLACEHOLDER",
				urlEncode(username),
				urlEncode(CoordinateParser.format(site.getStationId())));
		RequestExecutor requestExecutor = RequestExecutor.getInstance();
		requestExecutor.get(url, "提交中...", this);

	}

	/**
	 * 从列表执行收藏删除
	 */
	public void removeCollectFromList(BikeStation site) {
		// The list version of removeCollectFromMap; no index is kept, and a successful reply only
		// rebinds the list rows.
		if (site == null) {
			return;
		}
		SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		
		if (preferences == null) {
			return;
		}
		String username = preferences.getString("uname", "");
		if (username == null || username.equals("")) {
			return;
		}
		
		requestMode = REQUEST_DELETE_COLLECT_LIST;
		pendingIndex = -1;
		pendingSiteNo = CoordinateParser.format(site.getStationId());
		String url = String.format(City.buildKey() + "/GetBike.asmx/Delete_Collect?userID=%s&type=1&strNo=%s&Name=API_NAME_PLACEHOLDER&Pwd=API_PWD_PLACEHOLDER",
				urlEncode(username),
				urlEncode(CoordinateParser.format(site.getStationId())));
		RequestExecutor requestExecutor = RequestExecutor.getInstance();
		requestExecutor.get(url, "提交中...", this);

	}
	
	/**
	 * 跳转到导航页面
	 */
	public void openNavigation(BikeStation site) {
		
		// The start node is given only as type 1 with zero coordinates and the label 我的位置. The end
		// node carries the station's longitude, latitude and name, with the city fixed to 呼和浩特.
		if (site == null) {
			return;
		}
		
		Intent intent = new Intent(getActivity(), NavigateActivity.class);
		
		intent.putExtra("StartNodeType", 1);
		intent.putExtra("StartNodeCity", "");
		intent.putExtra("StartNodeName", "我的位置");			
		intent.putExtra("StartNodeLng", 0);			
		intent.putExtra("StartNodeLat", 0);
		
		intent.putExtra("EndNodeType", 2);
		intent.putExtra("EndNodeCity", "呼和浩特");
		intent.putExtra("EndNodeName", "站点:" + site.getName());
		intent.putExtra("EndNodeLng", site.getLng());
		intent.putExtra("EndNodeLat", site.getLat());
				
		startActivity(intent);
	}
	
	/**
	 * 跳转到维修报单页面
	 */
	public void openRepairRequest(BikeStation site) {
	
		// Passes the station's name, number and coordinates as extras; a null station starts
		// nothing.
		if (site == null) {
			return;
		}
		
		Intent intent = new Intent(getActivity(), RequestRepairActivity.class);
				
		intent.putExtra("StationName", site.getName());
		intent.putExtra("StationNo", site.getStationId());
		intent.putExtra("StationLongitude", site.getLng());			
		intent.putExtra("StationLatitude", site.getLat());
			
		startActivity(intent);
	}
	
	/**
	 * 跳转到广告详情页面
	 */
	public void openAdDetail(long siteId) {
		// The ad is found by the formatted station id. If no ad list exists or no record matches,
		// no screen is opened.
		Record record = null;
		if (PersonalFragment.adList != null) {
			record = PersonalFragment.adList.find(CoordinateParser.format(siteId));
		}
		
		if (record == null) {
			return;
		}
		
		Intent intent = new Intent(getActivity(), AdDetailActivity.class);
	
		intent.putExtra("AdTitle", record.getTitle());
		intent.putExtra("AdContent", record.getDetail());
		intent.putExtra("AdId", record.getRecordId());
		
		startActivity(intent);
	}
	/**
	 * 跳转到广告详情页面(本地广告)
	 */
	void openLocalAd(int adIndex) {
		// The index must lie in [0, count); for example, with 3 titles an index of 3 returns
		// without opening anything. Local ads are sent with AdId 0.
		if (PersonalFragment.bottomList == null) {
			return;
		}
		if (adIndex < 0) {
			return;
		}
		int count = PersonalFragment.bottomList.size();
		if (count <= 0) {
			return;
		}
		if (adIndex >= count) {
			return;
		}
		
		String title = PersonalFragment.bottomList.getTitle(adIndex);
		String content = PersonalFragment.bottomList.getDetail(adIndex);
		Intent intent = new Intent(getActivity(), AdDetailActivity.class);
	
		intent.putExtra("AdTitle", title);
		intent.putExtra("AdContent", content);
		intent.putExtra("AdId", 0);	
		startActivity(intent);
	}
		
	
	/**
	 * 发送刷新消息
	 */
	final void postAdScroll() {
		// Handler.sendMessage may be called from any thread, and the message is then handled on
		// the handler's own thread.
		adScrollHandler.sendMessage(adScrollHandler.obtainMessage());
	}

	/**
	 * All buttons share this handler, and the view id selects the action.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bike_tip:
			// Clearing centerPoint and asking for a fix makes the location listener re-centre the
			// map and search around the new fix.
			pendingRecenter = true;
			centerPoint = new GeoPoint(0, 0);
			locationClient.requestLocation();
			break;			
		case R.id.mbtnmap:
			mapView.setSatellite(false);
			break;
		case R.id.mbtnstic:
	        mapView.setSatellite(true);
	        break;
		case R.id.btn_refresh:
			fetchWeatherAsync(currentQuery);
			break;
		case R.id.right_btn:
			// The cast assumes the host activity is BicycleQueryActivity; the null check covers
			// only a detached fragment.
			BicycleQueryActivity mainActivity = (BicycleQueryActivity) getActivity();
			if (mainActivity != null) {
				mainActivity.search_click(null);
			}
			break;
		// Opening the popup hides the top bar; onDismiss shows it again whenever the popup closes.
		case R.id.top_limit_bar:
			topLimitBar.setVisibility(View.INVISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
			break;
		// The screen centre pixel is converted to a map point. If the projection, the pixel or the
		// point is null, the previous centerPoint is kept and the search still runs.
		case R.id.btn_refreshlocal: {
			Projection projection = mapView.getProjection();
			if (projection != null) {
				Point centerPixel = mapView.getCenterPixel();
				if (centerPixel != null) {
					GeoPoint hintCenterPoint = projection.fromPixels(centerPixel.x, centerPixel.y);
					if (hintCenterPoint != null) {
						centerPoint = hintCenterPoint;
					}
				}
			}
			
			refreshStations();		
			showEmptyNearbyTitle();
			break;
		} // end case btn_refershlocal
		// Each distance button sets the radius, updates the label and highlight, and toggles the
		// popup; since the popup is normally open, this closes it. It then searches again. Here
		// the radius becomes 500 m, so the circle and the len parameter both use 500.
		case R.id.btn_distance5:
			searchRadius = 500;
			rangeText.setText("500米");
			topLimitBar.setVisibility(View.VISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
	
			distanceButton5.setBackgroundResource(R.drawable.distance5_sel);
			distanceButton10.setBackgroundResource(R.drawable.mbtn_distance10);
			distanceButton15.setBackgroundResource(R.drawable.mbtn_distance15);
			distanceButtonMax.setBackgroundResource(R.drawable.mbtn_distancemax);
			refreshStations();
			showEmptyNearbyTitle();
			break;

		case R.id.btn_distance10:
			searchRadius = 1000;
			rangeText.setText("1000米");
			topLimitBar.setVisibility(View.VISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
	
			distanceButton5.setBackgroundResource(R.drawable.mbtn_distance5);
			distanceButton10.setBackgroundResource(R.drawable.distance10_sel);
			distanceButton15.setBackgroundResource(R.drawable.mbtn_distance15);
			distanceButtonMax.setBackgroundResource(R.drawable.mbtn_distancemax);
			refreshStations();
			showEmptyNearbyTitle();
			break;

		case R.id.btn_distance15:
			searchRadius = 1500;
			rangeText.setText("1500米");
			topLimitBar.setVisibility(View.VISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
			distanceButton5.setBackgroundResource(R.drawable.mbtn_distance5);
			distanceButton10.setBackgroundResource(R.drawable.mbtn_distance10);
			distanceButton15.setBackgroundResource(R.drawable.distance15_sel);
			distanceButtonMax.setBackgroundResource(R.drawable.mbtn_distancemax);
			refreshStations();
			showEmptyNearbyTitle();
			break;

		// A radius of 0 means the whole city: refreshStations draws no circle, and the titles and
		// toasts say 全城.
		case R.id.btn_distancemax:
			searchRadius = 0;
			rangeText.setText("全城");
			topLimitBar.setVisibility(View.VISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
			distanceButton5.setBackgroundResource(R.drawable.mbtn_distance5);
			distanceButton10.setBackgroundResource(R.drawable.mbtn_distance10);
			distanceButton15.setBackgroundResource(R.drawable.mbtn_distance15);
			distanceButtonMax.setBackgroundResource(R.drawable.distancemax_sel);
			refreshStations();
			showEmptyNearbyTitle();
			break;

		// The bar inside the popup toggles the popup the same way and shows the top bar.
		case R.id.botlimit_bar:
			topLimitBar.setVisibility(View.VISIBLE);
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			}
			else {
				rangePopup.showAsDropDown(weatherView);
			}
			break;
		
		default:
			break;
		}	
	}

	/**
	 * This runs on every dismissal, including taps outside the popup, and shows the top bar again.
	 */
	@Override
	public void onDismiss() {
		topLimitBar.setVisibility(View.VISIBLE);
		rangePopup.dismiss();
	}

	/**
	 * Only refreshStations calls this, and only when searchRadius is positive. The centre is
	 * centerPoint if set, otherwise the last fix, and the radius is searchRadius in metres.
	 */
	public Graphic buildRangeCircle() {
		// 以定位点为圆心，半径一定长度内的圆周
		GeoPoint center;
		if (centerPoint.getLatitudeE6() == 0
				&& centerPoint.getLongitudeE6() == 0) {
			center = new GeoPoint((int) (locationData.latitude * 1E6),
					(int) (locationData.longitude * 1E6));
		} else {
			center = new GeoPoint(centerPoint.getLatitudeE6(),
					centerPoint.getLongitudeE6());

		}
		Geometry circle = new Geometry();
		circle.setCircle(center, searchRadius);

		Symbol symbol = new Symbol();
		// Symbol.Color is an inner class, so it is created through a Symbol instance. The fill
		// channels here are 0 to 255, and an alpha of 126 makes it about half transparent.
		Symbol.Color surfaceColor = symbol.new Color();
		surfaceColor.red = 173;
		surfaceColor.green = 246;
		surfaceColor.blue = 237;
		surfaceColor.alpha = 126;

		symbol.setSurface(surfaceColor, 1, 2,
				new Symbol.Stroke(2, symbol.new Color(0x66F36904)));
		return new Graphic(circle, symbol);
	}

	/// /////////////////////////////////////////////////////////////////////////////////////////
	//
	// 
	//
	public void refreshStations() {
		// All overlays are removed, which drops the old markers and circle, and then the location
		// overlay is put back first. The range circle follows only when a radius is set.
		// requestMode is set to nearby before the request, so a collect reply arriving afterwards
		// would be read as a station list.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(locationOverlay);
		mapView.refresh();

		if (searchRadius > 0) {
			GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mapView);
			mapView.getOverlays().add(graphicsOverlay);
			graphicsOverlay.setData(buildRangeCircle());
		}

		queryType = QUERY_TYPE_DEFAULT;
		requestMode = MODE_NEARBY;
		double latitude;
		double longitude;
		String requestUrl = "";
		// centerPoint takes priority over the last fix. If neither is set, lat and lon are sent as
		// 0.
		if (centerPoint.getLatitudeE6() == 0
				&& centerPoint.getLongitudeE6() == 0) {
			latitude = locationData.latitude;
			longitude = locationData.longitude;
			requestUrl = String.format(City.buildKey() + "/GetBike.asmx/GetSiteList?lon=%f&lat=%f&len=%d&type=%d", longitude,
					latitude, searchRadius, queryType);					
			requestUrl += "&username=SITE_USER_PLACEHOLDER&pwd=SITE_PWD_PLACEHOLDER";
			
			//异步发起请求
			RequestExecutor requestExecutor = RequestExecutor.getInstance();
			requestExecutor.get(requestUrl, "获取最新车位信息中...", this);
		}
		else {
			// Micro-degrees are turned back into degrees, for example 40817967 / 1E6 = 40.817967.
			// %f then writes six decimals, giving "40.817967".
			latitude = centerPoint.getLatitudeE6() / 1E6;
			longitude = centerPoint.getLongitudeE6() / 1E6;
			
			requestUrl = String.format(City.buildKey() + "/GetBike.asmx/GetSiteList?lon=%f&lat=%f&len=%d&type=%d", longitude,
					latitude, searchRadius, queryType);					
			requestUrl += "&username=SITE_USER_PLACEHOLDER&pwd=SITE_PWD_PLACEHOLDER";
			
			//异步发起请求
			RequestExecutor requestExecutor = RequestExecutor.getInstance();
			requestExecutor.get(requestUrl, "获取最新车位信息中...", this);
		}
	}

	/**
	 * 查询当前站点详细信息
	 */
	public void queryCurrentSite() {
		// 设置列表模式附近站点信息说明
		setTitleAndClearList("站点信息:");

		//构建uri
		requestMode = MODE_SITE_DETAIL;
		// The list is emptied and the mode set before the request, so the reply is parsed as site
		// detail by onResult; the station number is URL-encoded.
		String requestUrl = String.format(City.buildKey() + "/GetBike.asmx/GetSite?No=%s", urlEncode(siteNo));	
		requestUrl += "&username=SITE_USER_PLACEHOLDER&pwd=SITE_PWD_PLACEHOLDER";
		
		//异步发起请求
		RequestExecutor requestExecutor = RequestExecutor.getInstance();
		requestExecutor.get(requestUrl, "获取信息中...", this);
	}
	
	/**
	 * Does nothing without a window token or an attached activity. HIDE_NOT_ALWAYS leaves a
	 * keyboard that was opened explicitly by the user.
	 */
	public void hideKeyboard(IBinder binder) {
		if (binder == null) return;
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		
	}
	/**
	 * Null and empty input both give "". Other input is form-encoded as UTF-8, so "a b&c" becomes
	 * "a+b%26c". If encoding throws, the original string is returned unchanged.
	 */
	public static String urlEncode(String oldString) {
		String newString = oldString;
		
		if (oldString == null) {
			newString = "";
		}
		else if (oldString.equals("")) {
			newString = oldString;
		}
		else {
        	try {
              newString = URLEncoder.encode(oldString, "UTF-8");
              if (newString == null) newString = "";
				
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }

   		return newString;		
	}

	/**
	 * items is the list object passed to setItems, usually stationResult's own station list, so
	 * changes to those stations show after notifyDataSetChanged.
	 */
	public class BikeListAdapter extends BaseAdapter {
		final QBicycleFragment fragment = QBicycleFragment.this;
		//内部数据项集合
		List<BikeStation> items = null;
		public List<BikeStation> getItems()	{
			return items;
		}
		public void setItems(List<BikeStation> items) {
			this.items = items;
		}
		
		// ListView列表中需要通过Adapter统计的成员
		private TextView distanceText = null;
		private TextView nameText = null;
		private TextView restoreCountText = null;
		private TextView rentCountText = null;
		private ImageView bikeIcon = null;
		private ImageView addCollectIcon = null;
		private ImageView deleteCollectIcon = null;
		private ImageView navigateIcon = null;
			
		/**
		 * A null item list counts as empty, which makes the ListView show its empty view.
		 */
		@Override
		public int getCount() {
			if (items == null) {
				return 0;
			} else {
				return items.size();
			}
		}

		@Override
		public Object getItem(int location) {
			return getStation(location);
		}
		public BikeStation getStation(int index) {
			return items.get(index);
		}

		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int locaton) {
			// hardly used
			return 0;
		}

		/**
		 * Recycled rows are reused, so every listener is rebound with the current position, so
		 * that clicks act on the station now shown. A position outside the list returns the view
		 * without binding it.
		 */
		@Override
		public View getView(int location, View view, ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) parent.getContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// ListView中出现的列表项都是同一视图类
			if (view == null) {
				view = vi.inflate(R.layout.bikelist_item, null);
			}
			
			if (view != null) {
				if (location < 0 || location >= items.size()) {
					return view;
				}
			}
			
			//
			// 为列表项各项设置值
			//
			
			//
			// 遍历全部控件，根据地址设置处理函数
			//
			view.setOnClickListener(new QBicycleBubbleClickListener(this, location));
			bikeIcon = (ImageView)view.findViewById(R.id.bikelist_item__image_icon); 			
			if (bikeIcon != null) {
				// Same marker rule as onResult: zero capacity is checked first and gives the
				// no-return icon, zero available bikes gives the no-rent icon, and otherwise the
				// available icon is used.
				if (items.get(location).getAvailBike() == 0 || items.get(location).getCapacity() == 0) {
					if (items.get(location).getCapacity() == 0) {
						bikeIcon.setImageDrawable(bikeIconNoReturn);
					} 
					else if (items.get(location).getAvailBike() == 0) {
						bikeIcon.setImageDrawable(bikeIconNoRent);
					}
				} 
				
				else {
					bikeIcon.setImageDrawable(bikeIconAvailable);
				}
							
			}

			addCollectIcon = (ImageView)view.findViewById(R.id.bikelist_item__image_addcollect);
			if (addCollectIcon != null) {
				addCollectIcon.setOnClickListener(new BikeListAddCollectListener(this, location));
			}
			deleteCollectIcon = (ImageView)view.findViewById(R.id.bikelist_item__image_deletecollect);
			if (deleteCollectIcon != null) {
				deleteCollectIcon.setOnClickListener(new BikeListRemoveCollectListener(this, location));
			}
			
			//检查是否已经收藏，设置收藏图标是否可见，已收藏则添加按钮不可见，删除按钮可见；否则相反
			if (PersonalFragment.isLoggedIn) {
				if (PersonalFragment.collectList.containsId(items.get(location).getStationId())) {
					if (addCollectIcon != null) {
						addCollectIcon.setVisibility(View.INVISIBLE);
					}
					if (deleteCollectIcon != null) {
						deleteCollectIcon.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (addCollectIcon != null) {
						addCollectIcon.setVisibility(View.VISIBLE);
					}
					if (deleteCollectIcon != null) {
						deleteCollectIcon.setVisibility(View.INVISIBLE);
					}				
				}
			}
			else
			{
				if (addCollectIcon != null) {
					addCollectIcon.setVisibility(View.INVISIBLE);
				}
				if (deleteCollectIcon != null) {
					deleteCollectIcon.setVisibility(View.INVISIBLE);
				}
			}
			
			navigateIcon = (ImageView)view.findViewById(R.id.bikelist_item__image_navigate);
			if (navigateIcon != null) {
				navigateIcon.setOnClickListener(new BikeListNavigateListener(this, location));
			}

			distanceText = (TextView)view.findViewById(R.id.bikelist_item__text_distance);
			if (distanceText != null) {
				// A negative distance, meaning unknown, shows as blank spaces; otherwise metres
				// are shown as kilometres with two decimals, so 850 becomes "0.85 千米".
				if (items.get(location).getDistance() < 0) {
					distanceText.setText(String.format("         "));
				} 
				else {
					double dd = items.get(location).getDistance();
					dd /= 1000;
					distanceText.setText(String.format("%.2f 千米", dd));	
				}
			}
			nameText = (TextView)view.findViewById(R.id.bikelist_item__text_name);
			if (nameText != null) {
				// The name is followed by the formatted station number, for example
				// "name(编号:...)".
				nameText.setText(items.get(location).getName() + "(" +"编号:" + CoordinateParser.format(items.get(location).getStationId()) + ")");
			}
			restoreCountText = (TextView)view.findViewById(R.id.bikelist_item__text_restorecount);
			if (restoreCountText != null) {
				// The capacity value fills the restore count and availBike fills the rent count,
				// matching the bubble's 可还车数 and 可借车数.
				restoreCountText.setText(String.format("%s", items.get(location).getCapacity()));
			}
			rentCountText = (TextView)view.findViewById(R.id.bikelist_item__text_rentcount);
			if (rentCountText != null) {
				rentCountText.setText(String.format("%s", items.get(location).getAvailBike()));
			}
			
			return view;
				
		}

	}
	/**
	 * The page end reported here pairs with the page start in onResume under the same page name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QBicycleFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QBicycleFragment");
	}
	/**
	 * Cancelling stops further timer ticks once the view is gone; Timer.cancel does not interrupt
	 * a task that is already running.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timer.cancel();
	}
	/**
	 * The location client is shared app-wide and stays started; only this screen's listener leaves it.
	 */
	@Override
	public void onDestroy() {
		// This undoes the registerLocationListener call in onCreateView, so fixes stop reaching
		// this fragment and its map.
		locationClient.unRegisterLocationListener(locationListener);
		super.onDestroy();
	}
}
