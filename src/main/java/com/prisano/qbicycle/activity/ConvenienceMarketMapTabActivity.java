/*
 * Shows convenience-market locations as tappable markers on a map tab, with the user's live
 * position drawn on top. onCreate sets up the map and registers a listener on the application's
 * shared location client. It then either fetches the market list over the network or reuses the
 * static markets cache. onResult parses the reply into that cache, and showMarkets turns the cache
 * into overlay items. Tapping a marker fills and places a single prompt view, and tapping
 * elsewhere hides it. Because markets is static, later instances skip the network call.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.mobile.model.Balance;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConvenienceMarketMapTabActivity extends Activity implements RequestCallback {
	/**
	 * Cache of parsed markets shared across instances; null means not yet fetched, so onCreate
	 * requests the list, while an empty list still counts as fetched.
	 */
	public static List<Balance> markets = null;
	
	/**
	 * Static so getLocationData can hand the latest fix to other screens; each onCreate replaces
	 * it with a fresh object that the location overlay then displays.
	 */
	private static LocationData locationData = null;
	private ImageView backButton = null;
	private MapView mapView = null;
	private MapController mapController = null;
	public MKOfflineMap offlineMap = null;
	LocationClient locationClient = null;
    public LocationReceiver locationListener = null;
	
	private ArrayList<OverlayItem> overlayItems = null;
	private MarketOverlay marketOverlay = null;
	private View promptView = null;
	private LocationOverlay locationOverlay = null;
	/**
	 * When animateOnFix is true, the next fix recentres the map and clears the flag; firstFix
	 * makes the very first fix recentre once.
	 */
	boolean animateOnFix = false;
	boolean firstFix = true;
	private Button locateButton = null;
	
	/**
	 * Copies of markets kept in the same order as the marker items, so a marker index also indexes
	 * this list in MarketOverlay.onTap and centerOnMarket.
	 */
	private List<Balance> displayedMarkets = null;
	
	/**
	 * Read by the location listener; while true, incoming fixes are ignored.
	 */
	public boolean stopped = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopped = false;
		
		BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		// Created here, before the layout holding the MapView is inflated, and only if no earlier
		// screen already created the manager.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}
		setContentView(R.layout.activity_conveniencemarketmaptab);
		this.backButton = (ImageView) this.findViewById(R.id.conveniencemarketmaptab__button_back);
		this.mapView = (MapView) this.findViewById(R.id.conveniencemarketmaptab__mapview);
		this.locateButton = (Button) this.findViewById(R.id.conveniencemarketmaptab__button_locate);
		// Without any one of these views the screen cannot work, so it closes the hosting parent
		// (or itself when standalone) and skips the rest of setup.
		if (backButton == null || mapView == null || locateButton == null) {
			Activity parentActivity = this.getParent();
			if (parentActivity != null) {
				parentActivity.finish();
			} else {
				this.finish();
			}
			return;
		}
		this.backButton.setOnClickListener(new MapBackClickListener(this));
		this.locateButton.setOnClickListener(new MapLocateClickListener(this));
		this.mapController = mapView.getController();
		
		this.offlineMap = null;
		// The offline map is only set up when the user's offline-map setting is on.
		if (OfflineMapActivity.isUseOfflineMap(this)) {
			this.offlineMap = new MKOfflineMap();
			this.offlineMap.init(this.mapController, new OfflineMapListener(this));
			offlineMap.scan();
		}
		
		this.mapView.getController().setZoom(16);
		this.mapController.enableClick(true);
		this.mapView.setBuiltInZoomControls(false);
        
		this.locationListener = new LocationReceiver();
		this.locationClient = BicycleQueryApplication.getInstance().getLocationClient();
		locationData = new LocationData();
		// The listener goes on the application-wide client; onDestroy unregisters it again.
		locationClient.registerLocationListener(locationListener);
	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(true);
	    option.setCoorType("bd09ll"); // 设置坐标类型
	    locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
        this.locationOverlay = new LocationOverlay(this.mapView);
        locationOverlay.setData(locationData);
        this.mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
		
		// 设定地图中心点。
		GeoPoint geoPoint = new GeoPoint((int) (40.817967 * 1E6), (int) (111.707397 * 1E6));
		// GeoPoint takes microdegrees, so 40.817967 * 1E6 becomes 40817967; this fixed centre is
		// shown until the first location fix animates the map away from it.
		this.mapController.setCenter(geoPoint);
		this.mapView.refresh();
		
		// One prompt view is added to the map hidden and reused for every marker tap;
		// MarketOverlay.onTap re-anchors it at the tapped point.
		this.promptView = LayoutInflater.from(this).inflate(R.layout.conveniencemarket_prompt, null);
		this.mapView.addView(promptView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER)
		);
		this.promptView.setVisibility(View.GONE);
		// Fetches only on first use, with the reply arriving in onResult; otherwise markers are
		// built straight from the cache.
		if (markets == null) {
			String strUrl = City.buildKey()
					+ "/GetBike.asmx/Get_Market_List?Name=API_USER&Pwd=API_PASSWORD";
			RequestExecutor
					.getInstance().get(strUrl, "获取信息中...", this);
		} else {
			this.showMarkets();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret = false;
		
		// Back hides the keyboard and closes the hosting parent, so the whole tab host goes away
		// rather than just this child.
		if(keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN){
			this.hideKeyboard(this.backButton.getWindowToken());
			Activity parentActivity = this.getParent();
			if (parentActivity != null) {
				parentActivity.finish();
			} else {
				this.finish();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}

	@Override
	public void onResult(String result) {
		// Replies that arrive while the activity has no parent are dropped, so markets stays null
		// and the next creation fetches again.
		if (getParent() == null) {
			return;
		}
		String resJson = result.toString();
        // The service wraps its JSON in an XML string element; removing the declaration and the
        // element tags leaves the bare JSON array for parseMarkets.
        resJson = resJson.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        resJson = resJson.replace("<string xmlns=\"http://service.example/\">", "");
        resJson = resJson.replace("</string>", "");
        
        String jsonObjStr = "";
        if (resJson == null) {
            resJson = "";
        }
        jsonObjStr = resJson.trim();
		
        markets = this.parseMarkets(jsonObjStr);
        this.showMarkets();
	}
	
	@Override
	public void onFinish() {
	}

	public void showMessage(String title, String msg, String tag) {
	}
	
	/**
	 * Maps each object in a JSON array to a Balance, reusing its fields: title from dcName,
	 * description from dcAddress, amount as longitude from dcLng, balance as latitude from dcLat.
	 * Missing or null keys leave that field at its default. Empty input gives an empty list, and a
	 * parse error ends the loop and returns the items collected so far.
	 */
	public List<Balance> parseMarkets(String result) {
		List<Balance> items = new ArrayList<Balance>();
		if (result == null) {
			result = "";
		}
		
		result = result.trim();
		if (result.equals("")) {
			return items;
		}
		
		try {
			JSONArray jsonArray = new JSONArray(result);
			if (jsonArray != null) {
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					if (jsonObj != null) {
						Balance obj = new Balance();
						if (jsonObj.has("dcName") &&
								!jsonObj.isNull("dcName")) {
							obj.setTitle(jsonObj.getString("dcName"));
						}
						if (jsonObj.has("dcAddress") &&
								!jsonObj.isNull("dcAddress")) {
							obj.setDescription(jsonObj.getString("dcAddress"));
						}
						if (jsonObj.has("dcLng") &&
								!jsonObj.isNull("dcLng")) {
							obj.setAmount(CoordinateParser.toDouble(
									jsonObj.getString("dcLng")
							));
						}
						if (jsonObj.has("dcLat") &&
								!jsonObj.isNull("dcLat")) {
							obj.setBalance(CoordinateParser.toDouble(
									jsonObj.getString("dcLat")
							));
						}
						items.add(obj);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * Rebuilds the overlays from the static cache. It copies each market into displayedMarkets and
	 * makes one marker per market, with balance as latitude and amount as longitude. It snapshots
	 * the items into overlayItems for tap lookup, then replaces every map overlay with the
	 * location overlay plus the new market overlay, so repeated calls do not stack old marker
	 * layers.
	 */
	public void showMarkets() {
		this.displayedMarkets = new ArrayList<Balance>();
		if (markets != null) {
			for (Balance market : markets) {
				Balance displayedMarket = new Balance();
				displayedMarket.setTitle(market.getTitle());
				displayedMarket.setDescription(market.getDescription());
				displayedMarket.setAmount(market.getAmount());
				displayedMarket.setBalance(market.getBalance());
				this.displayedMarkets.add(displayedMarket);
			}
		}
		// 准备marker的图片
		Drawable defaultMarker = getResources().getDrawable(
				R.drawable.ic_bike2);
		this.marketOverlay = new MarketOverlay(defaultMarker, this.mapView);
		for (Balance market : this.displayedMarkets) {
			// A failure for one market skips only that marker.
			try {
				GeoPoint geoPoint = new GeoPoint(
						(int) (market.getBalance() * 1E6),
						(int) (market.getAmount() * 1E6)
				);
				OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
				// 设置overlay图标
				overlayItem.setMarker(this.getResources().getDrawable(
						R.drawable.icon_conveniencemarket));
				this.marketOverlay.addItem(overlayItem); // 添加到ItemizedOverlay实例中
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.overlayItems = new ArrayList<OverlayItem>();
		this.overlayItems.addAll(this.marketOverlay.getAllItem());
		// 清除已添加的Overlay
		this.mapView.getOverlays().clear();
		this.mapView.getOverlays().add(this.locationOverlay);
		this.mapView.getOverlays().add(this.marketOverlay);
		this.mapView.refresh();
	}
	
	/**
	 * Finds the first displayed market whose title equals the selected one, centres the map there
	 * at zoom 16 and opens its prompt through onTap with the same index. A match with zero
	 * latitude or longitude ends the search without moving the map.
	 */
	public void centerOnMarket(Balance selectedMarket) {
		if (selectedMarket == null
			|| this.displayedMarkets == null
			|| this.displayedMarkets.size() <= 0
		) {
			return;
		}
		int marketCount = this.displayedMarkets.size();
		for (int i=0; i<marketCount; i++) {
			Balance market = this.displayedMarkets.get(i);
			if (market != null
				&& market.getTitle().equals(selectedMarket.getTitle())
			) {
				double longitude = market.getAmount();
				double latitude = market.getBalance();
				if (longitude != 0 && latitude != 0) {
					this.mapController.setCenter(new GeoPoint((int)(latitude * 1000000), (int)(longitude * 1000000)));
					this.mapController.setZoom(16);
					// Index i works for overlayItems too, because showMarkets added the markers in
					// displayedMarkets order.
					marketOverlay.onTap(i);
				}
				break;
			}
		}
	}
	
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null
				|| stopped == true
			) {
				return;
			}
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			// Also published to QBicycleFragment's static fields so other screens see the latest
			// user position.
			QBicycleFragment.userLongitude = locationData.longitude;
			QBicycleFragment.userLatitude = locationData.latitude;
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locationData.accuracy = 0.0F;
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
			locationData.direction =
					location.getDerect();
			// 更新定位数据
			locationOverlay.setData(locationData);
			// 更新图层数据执行刷新后生效
			mapView.refresh();
			
			// Recentres at most once per request: on the first fix, or on the first fix after
			// animateOnFix is raised; firstFix is cleared either way.
			if (animateOnFix || firstFix) {
				if (stopped == true) {
					// ignore it
				} else {
					Log.d("LocationOverlay", "receive location, animate to it");
					mapController.animateTo(
						new GeoPoint(
							(int) (locationData.latitude *1e6),
							(int) (locationData.longitude *1e6)
						)
					);
					animateOnFix = false;
					locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				}
			}
			firstFix = false;
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	}
	
	/**
	 * dispatchTap returns true, so taps on the user's own position marker count as handled and do
	 * nothing more.
	 */
	public class LocationOverlay extends com.baidu.mapapi.map.MyLocationOverlay{
		public LocationOverlay(MapView view){
			super(view);
		}
		
		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}
	
	/**
	 * Marker layer whose taps show the shared prompt with the tapped market's name and address.
	 */
	class MarketOverlay extends ItemizedOverlay{
		public MarketOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {
			// Looks up the point and the texts by the same index in overlayItems and
			// displayedMarkets, which relies on their parallel order.
			GeoPoint geoPoint = overlayItems.get(index).getPoint();
			mapView.updateViewLayout(promptView, new MapView.LayoutParams(
	                MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, 
	                geoPoint, MapView.LayoutParams.BOTTOM_CENTER)
		   );
			TextView nameText = (TextView) promptView.findViewById(R.id.conveniencemarket_prompt__text_name);
			nameText.setText(displayedMarkets.get(index).getTitle());
			TextView addressText = (TextView) promptView.findViewById(R.id.conveniencemarket_prompt__text_address);
			addressText.setText("地址：" + displayedMarkets.get(index).getDescription());
			promptView.setVisibility(View.VISIBLE);
			return true;
		}
		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			promptView.setVisibility(View.GONE);
			return super.onTap(pt, mapView);
		}
	}
	
	public static LocationData getLocationData() {
		return locationData;
	}
	
	/**
	 * Null or empty input gives an empty string; otherwise the value is URL-decoded as UTF-8, e.g.
	 * "a%20b" becomes "a b". On a decoding error the input is returned unchanged.
	 */
	public static String decodeUrl(String value) {
        if (value == null) {
        	value = "";
        } else if (value.equals("")) {
        	value = "";
        } else {
            try {
            	value = URLDecoder.decode(value, "UTF-8");
                if (value == null) {
                	value = "";
                }
            } catch(Exception ex) {
            	ex.printStackTrace();
            }
		}
		return value;
	}
	
	/**
	 * Does nothing when the window token is null.
	 */
	public void hideKeyboard(IBinder iBinder) {
		if (iBinder != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE
			);
			imm.hideSoftInputFromWindow(
				iBinder,
				InputMethodManager.HIDE_NOT_ALWAYS
			);
		}
	}
	@Override
	protected void onDestroy() {
		// Stops receiving fixes; the shared client keeps serving the other screens.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so analytics records the time spent on this screen.
		MobclickAgent.onPageEnd("ConvenienceMarketMapTabActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConvenienceMarketMapTabActivity");
		MobclickAgent.onResume(this);
	}
}
