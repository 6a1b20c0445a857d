/*
 * Shows public toilets near the user on a map, with the user's position and an optional range
 * circle. The location listener drives it: the first fix, or a fix while animateOnFix is set,
 * centres the map, rebuilds the overlays and sends a query. The query is built from the current
 * radius and a reference point. That point is the map centre taken by updateCenterFromMap, or the
 * user's fix while centerPoint is still (0,0). onResult strips the XML wrapper, parses the JSON
 * into RentRecord objects and rebuilds the markers. It then hands the list to
 * PublicToiletsActivity.instance, which can call focusToilet back to open one marker's prompt.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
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
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.model.RentRecord;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicToiletsMapTabActivity extends Activity implements RequestCallback 
{	
	/**
	 * Search radii in metres, sent as the query's radius and used for the circle; RANGE_NONE sends
	 * 0 and turns the circle off in refreshOverlays.
	 */
	private static final int RANGE_NONE = 0;
	
	private static final int RANGE_300 = 300;
	
	private static final int RANGE_500 = 500;
	
	private static final int DEFAULT_RANGE = RANGE_300;
	
	/**
	 * Marker overlay whose item indexes follow the order of displayedToilets, because
	 * rebuildMarkers adds one item per record in list order; onTap(int) reads both lists with the
	 * same index.
	 */
	class ToiletOverlay extends ItemizedOverlay
	{
		public ToiletOverlay(Drawable drawable, MapView mapView) {
			super(drawable, mapView);
		}	
		
		@Override
		public boolean onTap(int i) {
			
			GeoPoint pt = markerItems.get(i).getPoint();
			
			mapView.updateViewLayout(promptView, 
					new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT, 
							MapView.LayoutParams.WRAP_CONTENT, 
							pt, MapView.LayoutParams.BOTTOM_CENTER));
			
			// The record's start time holds the toilet name and its end time the address, as set
			// by parseToilets.
			String title = displayedToilets.get(i).getStartTime();
			title = (title == null ? "" : title).trim();
			
			// 寻找结尾
			if (!title.equals(""))
			{
				// lastIndexOf with fromIndex 7 searches backwards from index 7, so together with
				// the where >= 7 test the name is cut only when a dash sits exactly at index 7:
				// "ABCDEFG-xyz" becomes "ABCDEFG", while "AB-CDEFG" is kept whole.
				int where = title.lastIndexOf("-", 7);
				if (where < 0)
				{
					where = title.lastIndexOf("—", 7);	// 看起来和中文的‘-'有不同
				}
				if (where < 0)
				{
					where = title.lastIndexOf("——", 7);
				}
				
				if (where >= 7 && where < title.length())
				{
					title = title.substring(0, where);
				}
			}
			
			((TextView) promptView.findViewById(R.id.publictoilets_prompt__text_name)).
					setText("名称：" + title);

			((TextView) promptView.findViewById(R.id.publictoilets_prompt__text_address)).
					setText("地址：" + displayedToilets.get(i).getEndTime());
			
			promptView.setVisibility(View.VISIBLE);

		   return true;
		}
		
		/**
		 * Any tap on the map first hides the prompt; if the base class then finds a hit item, it
		 * calls onTap(int), which shows the prompt again at that marker.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			promptView.setVisibility(View.GONE);
			return super.onTap(pt, mapView);
		}
		
	}

	/**
	 * Range button backgrounds, loaded again in every onCreate and swapped by the setRange methods
	 * to mark which radius is active.
	 */
	private static Drawable range300Normal = null;
	private static Drawable range300Selected = null;
	private static Drawable range500Normal = null;
	private static Drawable range500Selected = null;
	private static Drawable rangeMaxNormal = null;
	private static Drawable rangeMaxSelected = null;
	
	private ImageView backButton = null;
	private MapView mapView = null;
	private MapController mapController = null;
	public MKOfflineMap offlineMap = null;
	
	LocationClient locationClient = null;
	public LocationReceiver locationListener = null;
	
	/**
	 * Last parsed query result; static, so other classes can read it, and set to null whenever the
	 * radius changes or a new activity is created.
	 */
	public static List<RentRecord> toilets = null;
	private ArrayList<OverlayItem> markerItems = null;
	private ToiletOverlay toiletOverlay = null;
	private View promptView = null;
	private Button locateButton = null;

	/**
	 * User position shared with the location overlay and with the query; fields stay 0.0 until the
	 * first fix, and the 0.0 test elsewhere treats that as "no fix yet".
	 */
	private static LocationData myLocation = null;
	private LocationOverlay myLocationOverlay = null;
	/**
	 * animateOnFix asks the next fix to move the map to the user; firstLocation makes the first
	 * accepted fix do the same and then send the first query.
	 */
	boolean animateOnFix = false;
	boolean firstLocation = true;

	/**
	 * Field-by-field copies of toilets made in rebuildMarkers; their indexes match the marker
	 * items.
	 */
	private List<RentRecord> displayedToilets = null;
	
	/**
	 * While true, the location listener ignores every fix, so the user position and the query
	 * point stop moving.
	 */
	public boolean locationFrozen = false;
	private Button range300Button = null;
	private Button range500Button = null;
	private Button rangeMaxButton = null;
	private int currentRadius = DEFAULT_RANGE;
	private Button refreshButton = null;

	/**
	 * (0,0) means "no map centre chosen", and the query, the distances and the circle then use
	 * myLocation; only updateCenterFromMap sets a real value.
	 */
	GeoPoint centerPoint = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Start from the (0,0) state, so queries use the user's fix until the map centre is taken
		// explicitly.
		centerPoint = new GeoPoint(0, 0);
		
		range300Normal = getResources().getDrawable(R.drawable.publictoilets_range_300_normal);
		range300Selected = getResources().getDrawable(R.drawable.publictoilets_range_300_selected);
		range500Normal = getResources().getDrawable(R.drawable.publictoilets_range_500_normal);
		range500Selected = getResources().getDrawable(R.drawable.publictoilets_range_500_selected);
		rangeMaxNormal = getResources().getDrawable(R.drawable.publictoilets_range_max_normal);
		rangeMaxSelected = getResources().getDrawable(R.drawable.publictoilets_range_max_selected);
		
		locationFrozen = false;
		currentRadius = RANGE_300;
		toilets = null;
		
		// 获得地图初始化的实例
		BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		if (app.mapManager == null) 
		{
			app.mapManager = new BMapManager(this);
			app.mapManager.init(
				new BicycleQueryApplication.MapGeneralListener());
		}

		// 初始化显示
		setContentView(R.layout.activity_publictoiletsmaptab);
		
		
		// 获取各个窗口对象
		backButton = (ImageView) findViewById(R.id.publictoiletsmaptab__button_back);
		mapView = (MapView)findViewById(R.id.publictoiletsmaptab__mapview);
		locateButton = (Button)findViewById(R.id.publictoiletsmaptab__button_locate);
		refreshButton = (Button)findViewById(R.id.btn_refreshlocal);
		range300Button = (Button)findViewById(R.id.publictoiletsmaptab__button_range300);
		range500Button = (Button)findViewById(R.id.publictoiletsmaptab__button_range500);
		rangeMaxButton = (Button)findViewById(R.id.publictoiletsmaptab__button_rangemax);		
		
		// Finish the hosting tab activity if there is one, so a broken layout closes the whole
		// screen rather than leaving an empty tab.
		if (backButton == null ||
				mapView == null ||
				locateButton == null || 
				refreshButton == null || 
				range300Button == null ||
				range500Button == null ||
				rangeMaxButton == null)
		{
			if (this.getParent() != null)
			{
				this.getParent().finish();
			}
			else
			{
				this.finish();
			}
			return;
		}
		

		backButton.setOnClickListener(new PublicToiletsMapBackClickListener(this));
		locateButton.setOnClickListener(new PublicToiletsLocateClickListener(this));
		refreshButton.setOnClickListener(new PublicToiletsMapRefreshClickListener(this));
		range300Button.setOnClickListener(new PublicToiletsMapRange300ClickListener(this));
		range500Button.setOnClickListener(new PublicToiletsMapRange500ClickListener(this));
		rangeMaxButton.setOnClickListener(new PublicToiletsMapRangeMaxClickListener(this));
		
		
		// The 300 m button starts selected, matching currentRadius.
		range300Button.setBackgroundDrawable(range300Selected);
		range500Button.setBackgroundDrawable(range500Normal);
		rangeMaxButton.setBackgroundDrawable(rangeMaxNormal);
		
		// 地图初始化
		mapController = mapView.getController();
		offlineMap = null;

		// 离线地图
		if (OfflineMapActivity.isUseOfflineMap(this)) {
			// Offline map data is scanned only when the user setting enables it, and it is tied to
			// this map's controller.
			offlineMap = new MKOfflineMap();
			offlineMap.init(mapController,
								new PublicToiletsOfflineMapListener(this));
			offlineMap.scan();
		}
		
		// 设置地图是否响应点击事件
		mapView.getController().setZoom(16.f);
		mapController.enableClick(true);
		// 设置地图缩放控制按钮是否可用
		mapView.setBuiltInZoomControls(false);


		locationListener = new LocationReceiver();
		
		// 请求定位
		locationClient = BicycleQueryApplication.getInstance().getLocationClient();
		
		// A fresh LocationData object replaces the static one before the listener is registered,
		// so the first callback writes into this object.
		myLocation = new LocationData();
		locationClient.registerLocationListener(locationListener);
		
	    // bd09ll asks for Baidu-datum coordinates in degrees; the map and the GeoPoint scaling by
	    // 1E6 expect that.
	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(true);// 打开gps定位
	    option.setCoorType("bd09ll");  // 设置坐标类型
	    locationClient.setLocOption(option);
		locationClient.start();

		// Ask for an immediate fix rather than waiting for the client's next periodic update.
		locationClient.requestLocation();

		// The overlay keeps myLocation, and the listener calls setData again with the same object
		// after each fix.
		myLocationOverlay = new LocationOverlay(mapView);
		myLocationOverlay.setData(myLocation);
		mapView.getOverlays().add(myLocationOverlay);
		
		myLocationOverlay.enableCompass();

		// 移动到指定位置
				GeoPoint gpGEO = new GeoPoint(
										(int) (40.817967 * 1E6),
										(int) (111.707397 * 1E6));// 转经纬度为地图上需要的点
				// Fixed starting centre shown until the first fix animates the map to the user.
				mapController.setCenter(gpGEO);
				mapView.refresh();
				
		// 加载界面
		LayoutInflater inflater = LayoutInflater.from(this);

		promptView = inflater.inflate(R.layout.publictoilets_prompt, null);
		
		// The prompt is added with no geo point; ToiletOverlay.onTap later anchors it under the
		// tapped marker.
		mapView.addView(promptView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, 
				MapView.LayoutParams.WRAP_CONTENT, 
				null, MapView.LayoutParams.BOTTOM_CENTER));
		
		promptView.setVisibility(View.GONE);
		
		// 如果已有上次查询结果，则重建Markers
		if (toilets != null)
		{
			rebuildMarkers();
		}	
	}	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		// Back closes the parent tab host when present, otherwise only this activity, and reports
		// the key as handled so the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			hideKeyboard(backButton.getWindowToken());
			
			Activity parent = this.getParent();
			if (parent != null)
			{
				parent.finish();
			}
			else
			{
				finish();
			}
			
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
	
	/**
	 * Each range setter drops the old result, marks its button, redraws the circle for the new
	 * radius and queries again; the old markers remain in toiletOverlay until a new result
	 * rebuilds it.
	 */
	final void setRange300()
	{	
		toilets = null;
		currentRadius = RANGE_300;
		range300Button.setBackgroundDrawable(range300Selected);
		range500Button.setBackgroundDrawable(range500Normal);
		rangeMaxButton.setBackgroundDrawable(rangeMaxNormal);
		refreshOverlays();
		requestToilets();	
	}

	final void setRange500()
	{
		toilets = null;
		currentRadius = RANGE_500;
		range300Button.setBackgroundDrawable(range300Normal);
		range500Button.setBackgroundDrawable(range500Selected);
		rangeMaxButton.setBackgroundDrawable(rangeMaxNormal);
		refreshOverlays();
		requestToilets();
	}

	/**
	 * The max option sends radius 0, and because currentRadius is then not above RANGE_NONE,
	 * refreshOverlays draws no circle.
	 */
	final void setRangeMax()
	{
		toilets = null;
		currentRadius = RANGE_NONE;
		range300Button.setBackgroundDrawable(range300Normal);
		range500Button.setBackgroundDrawable(range500Normal);
		rangeMaxButton.setBackgroundDrawable(rangeMaxSelected);
		refreshOverlays();
		requestToilets();
	}

	/**
	 * Turns the centre pixel of the view into a geo point; if the projection, pixel or point is
	 * null, centerPoint keeps its previous value and the query still runs.
	 */
	final void updateCenterFromMap()
	{
		Projection proj = mapView.getProjection();
		if (proj != null)
		{
			Point centerXY = mapView.getCenterPixel();
			if (centerXY != null)
			{
				GeoPoint center = proj.fromPixels(centerXY.x, centerXY.y);			
				if (center != null)
				{
					centerPoint = center;			
				}
			}
		}
		
		refreshOverlays();
		requestToilets();
	}
	
	/**
	 * Sends one page of up to 20 results for the current reference point and radius; the response
	 * arrives in onResult.
	 */
	private void requestToilets()
	{
		
		promptView.setVisibility(View.GONE);
	
		// Without a chosen map centre the user's fix is used; if myLocation is null, no request is
		// sent at all.
		if (centerPoint.getLatitudeE6() == 0 && 
				centerPoint.getLongitudeE6() == 0)
		{
			if (myLocation != null)
			{
				// Each value is formatted by CoordinateParser and then URL-encoded; location is
				// "lat,lng" in degrees, so the comma is encoded too.
				String url = String.format(City.buildKey() + "/GetBike.asmx/Get_WC?key=%s&page_size=20&page_num=0&location=%s&radius=%s&strContent=&Name=YOUR_NAME&Pwd=YOUR_PASSWORD", 
						urlEncode("公共厕所"),
						urlEncode(CoordinateParser.format(myLocation.latitude) + "," + CoordinateParser.format(myLocation.longitude)),
						urlEncode(CoordinateParser.format(currentRadius)));
				RequestExecutor.getInstance().get(url, "获取信息中...", this);
			}
		}
		else
		{
			// The E6 integers go back to degrees, e.g. 40817967 / 1E6 = 40.817967.
			double lat = centerPoint.getLatitudeE6() / 1E6;
			double lng = centerPoint.getLongitudeE6() / 1E6;
			String url = String.format(City.buildKey() + "/GetBike.asmx/Get_WC?key=%s&page_size=20&page_num=0&location=%s&radius=%s&strContent=&Name=YOUR_NAME&Pwd=YOUR_PASSWORD", 
					urlEncode("公共厕所"),
					urlEncode(CoordinateParser.format(lat) + "," + CoordinateParser.format(lng)),
					urlEncode(CoordinateParser.format(currentRadius)));
			RequestExecutor.getInstance().get(url, "获取信息中...", this);
		}
	}

	public void onStatusUpdate(String processName, String taskName, String info) 
	{
		
	}
	
	/**
	 * Results are handled only while this activity sits inside a parent; otherwise the response is
	 * dropped.
	 */
	@Override
	public void onResult(String result) {
		
		if (this.getParent() != null)
		{
			String newResult = result.toString();
		
			// The service wraps its JSON in an XML string element; removing the declaration and
			// both tags leaves the raw JSON text for parseToilets.
			newResult = newResult.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			newResult = newResult.replace("<string xmlns=\"http://webservice.example/\">", "");
			newResult = newResult.replace("</string>", "");
			
			newResult = (newResult == null ? "" : newResult).trim();
											
			toilets = parseToilets(newResult);
					
			// Markers must be rebuilt before the list goes to the host activity, because
			// focusToilet searches displayedToilets, which rebuildMarkers fills.
			rebuildMarkers();

			PublicToiletsActivity.instance.showToilets(toilets);
		}
	}

	@Override
	public void onFinish() {
		
	}
	
	// 解析查询结果
	public List<RentRecord> parseToilets(String searchResult)
	{				
		// Returns an empty list for an empty or null input or a missing "results" key, and never
		// returns null.
		List<RentRecord> results = new ArrayList<RentRecord>();
		
		searchResult = (searchResult == null ? "" : searchResult).trim();
		
		// A JSON error stops parsing at that item, but records added before it stay in the
		// returned list.
		try
		{
			// 解析Json对象
			JSONObject json = null;
				
			if (!searchResult.equals(""))
			{
				json = new JSONObject(searchResult);

				if ( json != null && 
						json.has("results") &&
						!json.isNull("results"))
				{
					JSONArray array = json.getJSONArray("results"); 
				
					if (array != null)
					{
						int numItems = array.length();
						
						for (int i = 0; i < numItems; i++)
						{
							JSONObject item = array.getJSONObject(i);
							if (item != null)
							{
								RentRecord r = new RentRecord();

								// Both coordinates stay 0.0 when "location" or one of its keys is
								// missing, and the (0,0) test below then marks the distance as
								// unknown.
								double lon = 0.f;
								double lat = 0.f;
								
								// Fields go into RentRecord slots: name to start time, address to
								// end time, street_id to start station, uid to end station,
								// longitude to distance and latitude to duration.
								if (item.has("name") &&
										!item.isNull("name"))
								{
									r.setStartTime(item.getString("name"));
								}
								
								if (item.has("location") &&
										!item.isNull("location"))
								{
									JSONObject loc = item.getJSONObject("location");
									if (loc != null)
									{
										if (loc.has("lng") &&
												!loc.isNull("lng"))
										{
											lon = loc.getDouble("lng");										
											r.setDistance(lon);
										}
										
										if (loc.has("lat") &&
												!loc.isNull("lat"))
										{
											lat = loc.getDouble("lat");								
											r.setDuration(lat);
										}
									}
								}
								
								if (item.has("address") &&
										!item.isNull("address"))
								{
									r.setEndTime(item.getString("address"));
								}
								
								if (item.has("street_id") &&
										!item.isNull("street_id"))
								{
									r.setStartStation(item.getString("street_id"));
								}
								
								if (item.has("uid") &&
										!item.isNull("uid"))
								{
									r.setEndStation(item.getString("uid"));
								}
								
								// The status slot holds the distance in metres from the same
								// reference point the query used, or -1 when either end is at
								// (0,0) or there is no location object.
								if (centerPoint.getLatitudeE6() == 0 && 
										centerPoint.getLongitudeE6() == 0)
								{
									if (myLocation == null)
									{
										r.setStatus(-1);
									}
									else
									{
										if ((myLocation.latitude == 0.0 &&
												myLocation.longitude == 0.0) ||
												(lon == 0.0 && lat == 0.0))
										{
											r.setStatus(-1);
										}
										else
										{
											//计算距离			
										
											double distance = DistanceUtil.getDistance (new GeoPoint((int)(lat*1E6), 
													(int)(lon*1E6)), 
													new GeoPoint((int)(myLocation.latitude*1E6), (int)(myLocation.longitude*1E6)));//输出距离的是不带小数的
											// The cast truncates, e.g. 312.8 m becomes 312.
											r.setStatus((int)distance);
										}
									}
								}
								else
								{
									if (lon == 0.0 && lat == 0.0)
									{
										r.setStatus(-1);
									}
									else
									{													
										double distance = DistanceUtil.getDistance (new GeoPoint((int)(lat*1E6), 
												(int)(lon*1E6)), 
												new GeoPoint(centerPoint.getLatitudeE6(), centerPoint.getLongitudeE6()));//输出距离的是不带小数的
										r.setStatus((int)distance); 
									}
								}
								
								results.add(r);
							}
						}
					}
				}
			}
		}	
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return results;
	}

	/**
	 * Recreates the marker overlay from toilets; when toilets is null the overlay is empty, which
	 * clears the markers.
	 */
	public void rebuildMarkers()
	{					
		displayedToilets = new ArrayList<RentRecord>();

		if (toilets != null)
		{
			for (RentRecord r : toilets)
			{
				// Each copy carries all seven fields parseToilets can set, so later changes to
				// toilets do not affect the displayed markers.
				RentRecord t = new RentRecord();
				t.setStartTime(r.getStartTime());
				t.setEndTime(r.getEndTime());
				t.setDistance(r.getDistance());
				t.setDuration(r.getDuration());
				t.setStartStation(r.getStartStation());
				t.setEndStation(r.getEndStation());
				t.setStatus(r.getStatus());			
				displayedToilets.add(t);
			}
		}
							
		Drawable marker = getResources().getDrawable(R.drawable.ic_bike2);
		toiletOverlay = new ToiletOverlay(marker, mapView);
		
		GeoPoint pt = null;
		for (RentRecord r : displayedToilets)
		{
			try
			{				              
				// The record keeps the latitude in duration and the longitude in distance.
				double lat = r.getDuration();
				double lng = r.getDistance();
				pt = new GeoPoint(
						(int) (lat*1E6), 
						(int) (lng*1E6));						
				
				// Every item uses the toilet icon instead of the overlay's default marker passed
				// to the constructor.
				OverlayItem toilet = new OverlayItem(pt, "", "");
				toilet.setMarker(getResources().getDrawable(R.drawable.icon_publictoilets));
				toiletOverlay.addItem(toilet);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}																			
		}
		
		// Marker items are taken from the overlay in insertion order, so markerItems.get(i)
		// belongs to displayedToilets.get(i) as long as no item failed to build.
		markerItems = new ArrayList<OverlayItem>();
		markerItems.addAll(toiletOverlay.getAllItem());
		
		refreshOverlays();
		mapView.refresh();
	}

	/**
	 * Finds the displayed record with the same uid (end station), centres and zooms the map on it
	 * and opens its prompt; a record with a zero latitude or longitude is matched but not shown.
	 */
	public void focusToilet(RentRecord toilet)
	{						
		if (toilet != null)
		{ 
			if ((displayedToilets != null) &&
					(displayedToilets.size() > 0))
			{
				
				for (int i = 0, size = displayedToilets.size(); i < size; i++) 
				{
					RentRecord r = displayedToilets.get(i);
					// Calls equals on the displayed record's uid, so that record needs a non-null
					// uid.
					if (r != null && r.getEndStation().equals(toilet.getEndStation()))
					{
						GeoPoint pt = null;
						double lon = r.getDistance();
						double lat = r.getDuration();
						
						if (lon != 0.0 && lat != 0.0)
						{
							pt = new GeoPoint((int) (lat*1E6), (int) (lon*1E6));
							
							mapController.setCenter(pt);
							mapController.setZoom(16.f);
						
							// Reuses the tap handler with the list index, which works because
							// marker indexes follow displayedToilets.
							toiletOverlay.onTap(i);
						}
						
						break;
					}
				}
			}
		}		
	}
	
	/**
	 * Static getter over the shared position; it returns the object itself, so fields read later
	 * show newer fixes.
	 */
	public static LocationData getMyLocation()
	{
		return myLocation;
	}
	
	public class LocationOverlay extends MyLocationOverlay
	{

		public LocationOverlay(MapView mapView) 
		{
			super(mapView);
		}
		
		/**
		 * Reports taps on the user marker as handled, with nothing shown.
		 */
		@Override
		protected boolean dispatchTap() 
		{
			return true;
		}
		
	}
	
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Null fixes and every fix while frozen are dropped, so firstLocation also stays true
			// until a fix is accepted.
			if (location == null || locationFrozen)
			{
				return ;		
			}
					
			myLocation.latitude = location.getLatitude();
			myLocation.longitude = location.getLongitude();
			
			// The fix is also copied into QBicycleFragment's static user coordinates, so that
			// screen sees the same position.
			QBicycleFragment.userLongitude = myLocation.longitude;
			QBicycleFragment.userLatitude = myLocation.latitude;
			
			// Accuracy is written as 0 for every fix and the heading comes from the fix's
			// direction.
			myLocation.accuracy = 0;
			myLocation.direction = location.getDerect();

			myLocationOverlay.setData(myLocation);
			mapView.refresh();
			
			// The first accepted fix, or one requested through animateOnFix, centres the map,
			// redraws the circle at the new position and sends a query; later fixes only move the
			// user marker.
			if ( (animateOnFix || firstLocation) &&  !locationFrozen)
			{
				Log.d("LocationOverlay", "receive location, animate to it");
				mapController.animateTo(new GeoPoint(
										(int) (myLocation.latitude * 1E6),
										(int) (myLocation.longitude * 1E6)));
				animateOnFix = false;
				myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				
				refreshOverlays();
				requestToilets();
			}
			
			// Cleared after any accepted fix, so only the first one triggers the automatic query.
			firstLocation = false;
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			
		}			
	}
	
	/**
	 * Overlays are re-added in drawing order: location, range circle, then toilet markers on top,
	 * once a query result has built them.
	 */
	public void refreshOverlays()
	{
		// Clearing the overlays and adding them back in order keeps the toilet markers above the
		// circle, and the prompt is hidden because its marker may be gone.
		promptView.setVisibility(View.GONE);
		
		mapView.getOverlays().clear();	
		
		mapView.getOverlays().add(myLocationOverlay);
		
		// The circle needs a radius and a fix, since buildRangeGraphic falls back to myLocation
		// when no map centre is set.
		if (currentRadius > RANGE_NONE && 
				myLocation != null && 
				myLocation.longitude != 0.0 && myLocation.latitude != 0.0)
		{
			GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mapView);
			mapView.getOverlays().add(graphicsOverlay);
			
			graphicsOverlay.setData(buildRangeGraphic());
		}
		
		if (toiletOverlay != null)
		{
			mapView.getOverlays().add(toiletOverlay);
		}
	}
	
	
	/**
	 * Circle of currentRadius metres around the query's reference point, drawn as a translucent
	 * fill with a stroke of width 2.
	 */
	public Graphic buildRangeGraphic()
	{
		GeoPoint cp = null;
		// Same choice of centre as requestToilets, so the circle matches the area that was
		// queried.
		if (centerPoint.getLatitudeE6() == 0 && 
				centerPoint.getLongitudeE6() == 0)
		{									
			int lat = (int) (myLocation.latitude * 1E6);
			int lng = (int) (myLocation.longitude * 1E6);
								
			cp = new GeoPoint(lat, lng);
		}
		else
		{
			int lat = centerPoint.getLatitudeE6();
			int lng = centerPoint.getLongitudeE6();
			cp = new GeoPoint(lat, lng);
		}
			
        Geometry circleGeometry = new Geometry();
        
        circleGeometry.setCircle(cp, currentRadius);

        //设置样式,R=0～255,G=0~255,B=0~255,A=0~255
        Symbol circleSymbol = new Symbol();
        
        Symbol.Color circleColor = circleSymbol.new Color();
        circleColor.red = 173;
        circleColor.green = 246;
        circleColor.blue = 237;
        circleColor.alpha = 126;
        circleSymbol.setSurface(circleColor, 1, 2,
                new Symbol.Stroke(2, circleSymbol.new Color(0x66F36904)));

        return new Graphic(circleGeometry, circleSymbol);
	}
	
	/**
	 * Does nothing when the token is null, e.g. when the back button is not attached to a window.
	 */
	public void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Null gives "", "" is returned as is, and a decoding error returns the input unchanged.
	 */
	public static String urlDecode(String src)
	{
		if (src == null)
		{
			src = "";
		}
		else if (!src.equals(""))
		{
			try 
			{
				src = URLDecoder.decode(src, "UTF-8");
								
				if (src == null)
				{
					src = "";
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return src;
	}
	
	/**
	 * Same null and empty rules as urlDecode; URLEncoder turns a space into "+" and encodes
	 * non-ASCII text as UTF-8 percent escapes.
	 */
	public static String urlEncode(String src)
	{
		if (src == null)
		{
			src = "";
		}
		else if (!src.equals(""))
		{
			try 
			{
				src = URLEncoder.encode(src, "UTF-8");
				
				if (src == null)
				{
					src = "";
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return src;
	}	

	/**
	 * Only this screen's listener is removed, and the client keeps running.
	 */
	@Override
	protected void onDestroy() {
		// 停止接收定位；共用的定位客户端仍为其他界面服务
		if (locationClient != null)
		{
			locationClient.unRegisterLocationListener(locationListener);
		}
		
		super.onDestroy();
	}

	/**
	 * Page tracking for analytics pairs onPageEnd here with onPageStart in onResume, under the
	 * same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("PublicToiletsMapTabActivity");
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("PublicToiletsMapTabActivity");
		MobclickAgent.onResume(this);
	}

}
