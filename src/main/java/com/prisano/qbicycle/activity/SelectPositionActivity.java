/*
 * Lets the user pick a point on a map and hands its city, address and coordinates back to the
 * caller as result extras on the starting intent. onCreate sets up the shared map manager, an
 * optional offline map, a location client feeding MyLocationListener, a marker overlay, and an
 * MKSearch whose AddressResultListener receives reverse-geocode answers. A long press reaches
 * TouchGestureListener, and reverseGeocodeAt turns that screen pixel into a GeoPoint and starts an
 * asynchronous search. Location fixes move the marker, store the user position in
 * QBicycleFragment's static fields, and recentre the map on the first fix or after locateMe.
 * locateMe and finishWithResult are package-visible, while the click, touch and offline-map
 * listener classes are given this activity.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.QBicycleFragment;

public class SelectPositionActivity extends Activity {
	// intent result keys
	public static final String EXTRA_CITY = "city";
	public static final String EXTRA_ADDRESS = "address";
	public static final String EXTRA_LONGITUDE = "longitude";
	public static final String EXTRA_LATITUDE = "latitude";

	/**
	 * Package-visible request code; nothing in this class reads it.
	 */
	static final int REQUEST_SELECT_POSITION = 1234;

	private static final String KEY_CITY = "city";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";

	private ImageView backButton = null;
	private Button locateButton = null;

	// map
	private MapView mapView = null;
	private MapController mapController = null;
	/**
	 * Stays null unless offline maps are enabled when onCreate runs; it is then bound to this
	 * map's controller and scanned.
	 */
	public MKOfflineMap offlineMap = null;

	// location
	private LocationClient locationClient = null;
	/**
	 * One instance is reused for every fix: the listener overwrites its fields and sets it on the
	 * overlay again.
	 */
	private LocationData locationData = null;
	public MyLocationListener locationListener = new MyLocationListener();
	private LocationOverlay locationOverlay = null;
	// whether to update to new location
	boolean pendingRecenter = false;
	/**
	 * True until the first accepted fix, so the map jumps to the user once at startup even if
	 * locateMe is never called.
	 */
	boolean firstFix = true;
	// whether to ignore location callback
	public boolean ignoreLocation = false;
	private TouchGestureListener touchListener = null;
	/**
	 * Built around touchListener, so long presses passed through it end in reverseGeocodeAt.
	 */
	GestureDetector gestureDetector = null;

	// search
	private MKSearch search = null;

	// handler
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ignoreLocation = false;
		handler = new SelectPositionHandler(this);

		// initialize map
		BicycleQueryApplication application = BicycleQueryApplication.getInstance();
		// The manager lives on the application and is created only once, before setContentView, so
		// it exists when the layout's MapView is inflated.
		if (application.mapManager == null) {
			application.mapManager = new BMapManager(this);
			application.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}
		setContentView(R.layout.activity_selectposition);

		// the view
		this.backButton = (ImageView) findViewById(R.id.selectposition__button_back);
		this.locateButton = (Button) findViewById(R.id.selectposition__button_locate);
		this.mapView = (MapView) findViewById(R.id.selectposition__mapview);

		// Any missing view closes the screen at once, so the rest of onCreate can assume all three
		// views exist.
		if (this.backButton == null || this.mapView == null
				|| this.locateButton == null) {
			finish();
			return;
		}

		this.backButton.setOnClickListener(new SelectPositionCloseClickListener(this));
		this.locateButton.setOnClickListener(new SelectPositionLocateClickListener(this));
		// map
		this.mapController = mapView.getController();

		// initialize offline map
		this.offlineMap = null;

		// Offline data is set up and scanned only when the stored offline-map setting asks for it.
		if (OfflineMapActivity.isUseOfflineMap(SelectPositionActivity.this)) {
			this.offlineMap = new MKOfflineMap();
			this.offlineMap.init(this.mapController,
					new SelectPositionOfflineMapListener(this));
			this.offlineMap.scan();
		}

		this.mapController.enableClick(true);
		this.mapView.setBuiltInZoomControls(false);

		// set zoom level
		mapController = mapView.getController();
		mapView.getController().setZoom(16.0F);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		
		this.touchListener = new TouchGestureListener();
		this.gestureDetector = new GestureDetector(this.touchListener);
		mapView.setOnTouchListener(new SelectPositionTouchListener(this));

		// location client
		locationClient = BicycleQueryApplication.getInstance().getLocationClient();
		locationData = new LocationData();

		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// open gps
		// bd09ll yields latitude and longitude in degrees in the map's own coordinate system, so
		// fixes can be plotted without conversion.
		option.setCoorType("bd09ll"); // set coordinate type
		locationClient.setLocOption(option);
		locationClient.start();
		// Asks for a fix right away; it arrives later through MyLocationListener, where firstFix
		// makes it recentre the map.
		locationClient.requestLocation();

		// location overlay
		locationOverlay = new LocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// initial map center
		GeoPoint initPoint = new GeoPoint(
				(int) (40.817967 * 1E6),
				(int) (111.707397 * 1E6));
		// GeoPoint takes microdegrees as ints, so each degree value is multiplied by 1E6, e.g.
		// 40.817967 becomes 40817967; this centre holds until the first fix moves the map.
		mapController.setCenter(initPoint);
		mapView.refresh();

		// reverse geocode search
		this.search = new MKSearch();
		this.search.setDrivingPolicy(1);
		// Reverse-geocode answers arrive asynchronously in AddressResultListener, which is given
		// this activity.
		this.search.init(application.mapManager,
				new AddressResultListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen on key down and reports the event as handled; the matching key
		// up and all other keys get the default handling.
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// search and locationClient are still null if onCreate returned early because a view was
		// missing, hence the null checks.
		if (this.search != null) {
			this.search.destory();
		}
		// stop receiving location updates; the shared client keeps serving other screens
		if (this.locationClient != null) {
			this.locationClient.unRegisterLocationListener(this.locationListener);
		}

		super.onDestroy();
	}

	/**
	 * locate to user's current location
	 */
	final void locateMe() {
		// Only sets the flag and asks for a fix; the recentring happens later in
		// MyLocationListener when that fix arrives.
		pendingRecenter = true;
		locationClient.requestLocation();
	}

	/**
	 * get address information of the point on screen
	 * 
	 * @param x
	 *            x coordinate on screen
	 * @param y
	 *            y coordinate on screen
	 * @return return true if a search was issued, return false if not
	 */
	private boolean reverseGeocodeAt(int x, int y) {
		boolean ret = false;

		// Negative coordinates, or a pixel the projection cannot map, show an invalid-position
		// toast and return false; otherwise true only means the search was started, not that an
		// address was found.
		if (x < 0 || y < 0) {
			Toast.makeText(this, "无效位置!", Toast.LENGTH_LONG).show();
		} else {
			GeoPoint pos = mapView.getProjection().fromPixels(x, y);
			if (pos == null) {
				Toast.makeText(this, "无效位置!", Toast.LENGTH_LONG).show();
			} else {
				// reverse geocode
				this.search.reverseGeocode(pos);
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * finish this activity with result
	 * @param city
	 * @param address
	 * @param longitude
	 * @param latitude
	 */
	final void finishWithResult(String city, String address, double longitude,
			double latitude) {
		// normalize
		if (city == null) {
			city = "";
		}
		// Null has already been mapped to "", so trim always has a string; e.g. "  Main St " is
		// stored as "Main St".
		city = city.trim();
		if (address == null) {
			address = "";
		}
		address = address.trim();

		// get intent and put extra information
		Intent intent = getIntent();
		// The extras go onto the intent that started this activity, and that same intent is
		// returned as the result, so any extras the caller sent come back with it.
		intent.putExtra(EXTRA_CITY, city);
		intent.putExtra(EXTRA_ADDRESS, address);
		intent.putExtra(EXTRA_LONGITUDE, longitude);
		intent.putExtra(EXTRA_LATITUDE, latitude);

		// set result
		setResult(Activity.RESULT_OK, getIntent());
		// finish
		finish();
	}

	/**
	 * location overlay
	 */
	public class LocationOverlay extends MyLocationOverlay {
		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * Returning true marks a tap on the marker as handled, so the tap triggers nothing else.
		 */
		@Override
		protected boolean dispatchTap() {
			// consume taps on the location marker
			return true;
		}
	}

	/**
	 * Applies each non-null fix while ignoreLocation is false: updates the marker, copies the
	 * position into QBicycleFragment's static fields, and recentres the map when asked.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && !ignoreLocation) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				// update user's location
				QBicycleFragment.userLongitude = locationData.longitude;
				QBicycleFragment.userLatitude = locationData.latitude;

				// Accuracy is always set to 0 instead of being taken from the fix.
				locationData.accuracy = 0;
				locationData.direction = location.getDerect();

				locationOverlay.setData(locationData);
				mapView.refresh();

				// move to new location, only when the flag is set
				if ((pendingRecenter || firstFix) && !ignoreLocation) {
					Log.d("LocationOverlay",
							"receive location, animate to it");
					// Degrees are scaled to microdegrees and the int cast drops the remaining
					// fraction, e.g. 111.7073975 becomes 111707397.
					mapController.animateTo(new GeoPoint(
							(int) (locationData.latitude * 1e6),
							(int) (locationData.longitude * 1e6)));
					pendingRecenter = false;
					locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				}

				firstFix = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Page end and pause pair with the page start and resume in onResume, so the analytics
		// agent can time this screen.
		com.umeng.analytics.MobclickAgent.onPageEnd("SelectPositionActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.umeng.analytics.MobclickAgent.onPageStart("SelectPositionActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * touch gesture listener
	 */
	private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			// Touch coordinates are view pixels as floats, truncated to int before the projection
			// lookup; the returned success flag is ignored.
			reverseGeocodeAt((int)(e.getX()), (int)(e.getY()));
			super.onLongPress(e);
		}
	}
}
