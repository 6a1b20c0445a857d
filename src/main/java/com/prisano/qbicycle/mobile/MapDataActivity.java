/*
 * Shows bike stations as markers on a Baidu map next to the user's live position. onCreate sets up
 * the shared map manager, optional offline map data, the location client and its overlay, then
 * either requests the station list or, when the static sites list is already filled, draws it at
 * once. onResult strips the reply's XML wrapper, unescapes the embedded XML, parses each row into
 * a Profile and hands the list to refreshOverlays, which turns Profiles into BikeStations and
 * markers. Tapping a marker fills the prompt bubble by index, looking up siteItems and bikeSites
 * at the same position.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.OfflineMapActivity;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class MapDataActivity extends Activity implements OnClickListener,RequestCallback{
	
	/**
	 * Static, so it outlives this activity: once filled, a later onCreate skips the network
	 * request and redraws from it.
	 */
	public static List<Profile> sites = null;	
	/**
	 * Created afresh in each onCreate and filled by MyLocationListener; a latitude and longitude
	 * of 0,0 mean no fix has arrived yet.
	 */
	private static LocationData locationData = null;    

    private LocationClient locationClient;

	private MapView mapView = null;
	private MapController mapController = null;

	private ImageView mapModeButton;
	private ImageView satelliteModeButton;
	private Button tipButton;
	
	/**
	 * Created only when OfflineMapActivity.isUseOfflineMap allows it; otherwise it stays null.
	 */
	public MKOfflineMap offlineMap = null;
	public MyLocationListener locationListener = new MyLocationListener();


	
	/**
	 * Holds the overlay's items in insertion order, so index i here and index i in bikeSites
	 * describe the same station.
	 */
	private ArrayList<OverlayItem> siteItems = null;
	private SiteOverlay siteOverlay = null;
	/**
	 * Info bubble shown above a tapped marker; it stays hidden until onTap places and fills it.
	 */
	private View promptView = null;
	
	private LocationOverlay locationOverlay = null;
	
	private List<BikeStation> bikeSites; 
	
	/**
	 * Set by the tip button; together with firstLocation it makes the next fix pan the map.
	 */
	boolean requestingLocation = false;
	boolean firstLocation = true;
	
	/**
	 * Checked by the location listener, because the shared location client can still deliver a fix
	 * after this screen is gone.
	 */
	public boolean destroyed = false;
	
	private ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		destroyed = false;
		
		BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		// The map manager lives on the application and is created once, before setContentView
		// inflates the layout's MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}
		
		setContentView(R.layout.activity_mapdata);	
		
		backButton = (ImageView)findViewById(R.id.btn_back);
		if(null != backButton){
			backButton.setOnClickListener(new MapDataBackListener(this));
		}
		
		mapModeButton = (ImageView) findViewById(R.id.mbtnmap);
		satelliteModeButton = (ImageView) findViewById(R.id.mbtnstic);
		tipButton = (Button)findViewById(R.id.bike_tip);
		
		mapModeButton.setOnClickListener(this);
		satelliteModeButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);		
		
		mapView = (MapView) findViewById(R.id.bmapView);	
		mapController = mapView.getController();			
		
		offlineMap = null;
		
		if(OfflineMapActivity.isUseOfflineMap(this)){
			offlineMap = new MKOfflineMap();
			offlineMap.init(mapController, new MapOfflineListener(this));
			offlineMap.scan();
		}
		
		mapView.getController().setZoom(16);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);	
		
        // The location client is shared; the listener registered here is removed again in
        // onDestroy.
        locationClient = BicycleQueryApplication.getInstance().getLocationClient();          
        locationData = new LocationData(); 
        locationClient.registerLocationListener(locationListener);      
        
        LocationClientOption option = new LocationClientOption();    
        
        option.setOpenGps(true); 
        // Requests Baidu latitude/longitude coordinates, the system the map's GeoPoints use.
        option.setCoorType("bd09ll");
      
        locationClient.setLocOption(option);    
        //启动定位     
        locationClient.start();    
        // Asks for an immediate fix; because firstLocation starts true, that first fix recenters
        // the map.
        locationClient.requestLocation(); 
        
        locationOverlay = new LocationOverlay(mapView);
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
		
		// Fixed starting centre until a fix arrives; GeoPoint takes latitude first, in
		// microdegrees.
		GeoPoint p = new GeoPoint((int) (40.817967 * 1E6), (int) (111.707397 * 1E6));
		mapController.setCenter(p);
				
		mapView.refresh();
		
		// Inflated with no parent and added with no GeoPoint; onTap re-anchors it to the tapped
		// marker.
		promptView = LayoutInflater.from(this).inflate(R.layout.mobile_prompt, null);
		mapView.addView(promptView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		
		promptView.setVisibility(View.GONE);		
		
		if(sites == null){
			RequestExecutor.getInstance().get(City.buildKey() + "/GetBike.asmx/GetCoordinate_New?strContent=&Name=YOUR_API_NAME&Pwd=YOUR_API_PASSWORD", "", this);
		}else{
			refreshOverlays();
		}
	    

	}
	
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // When hosted in a parent activity, back finishes the parent and so closes the whole
        // container; the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	Activity parent = getParent();
        	if(parent != null)
        		parent.finish();
        	else
        		finish();
        	
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
	 
	
	public void onResult(String result) {
		
		// The reply is an XML string element whose text is escaped XML; these exact-text
		// replacements remove the wrapper, so a different declaration or namespace leaves it in
		// place and parsing yields null.
		String decodedStr = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		decodedStr = decodedStr.replace("<string xmlns=\"http://webservice.example/\">", "");
		decodedStr = decodedStr.replace("</string>", "");
				
		sites = parseSites(unescapeHtml(decodedStr));
				
		refreshOverlays();
	} 
	
	@Override
	public void onFinish(){}
	
	/**
	 * Each "rows" child of the root becomes one Profile. Text that is not XML returns null; an
	 * exception partway through returns the rows parsed so far.
	 */
	@SuppressWarnings("unchecked")
	public List<Profile> parseSites(String doc){
		
		List<Profile> stations = null;
			
		try{
            Document document = DocumentHelper.parseText(doc);

			Iterator it = document.getRootElement().elementIterator("rows");
			
			stations = new ArrayList<Profile>();
			
			while(it.hasNext()){
				
				Element item = (Element)it.next();
				
				Profile p = new Profile();				
				
				// Stays "" unless there is a fix and the row has a usable coordinate.
				String distance = "";
				
				String accountName = item.elementText("dnIndex");
				String name = item.elementText("dcName");
				String address = item.elementText("dcAddress");
				String contact = item.elementText("dcLinkName");
				String tel = item.elementText("dcTel");
				String coordinate = item.elementText("dcLongitude");
				
				// A location of (0,0) counts as no fix yet, and distance stays "". So it does for a
				// non-numeric coordinate; the station is still listed.
				if(locationData != null && (locationData.longitude != 0 || locationData.latitude != 0)){
					GeoPoint sitePoint = null;

					String [] parts = null;
					
					if (coordinate != null) {
						// dcLongitude holds "lng,lat". For "111.70,40.81", siteLong=111.70 and siteLat=40.81,
						// and the GeoPoint takes latitude first in microdegrees: (40810000,
						// 111700000).
						parts =  coordinate.split(",");
					} 
				
					if (parts != null && parts.length >= 2) {
						
						String longitude = "";
						String latitude = "";
							
						longitude = parts[0] == null ? "" : parts[0];
						longitude = longitude.trim();
						latitude = parts[1] == null ? "" : parts[1];
						latitude = latitude.trim();							
							
						if(!longitude.equals("") && !latitude.equals("")){
							try{
							
								double siteLong = Double.parseDouble(longitude);
								double siteLat = Double.parseDouble(latitude);							
							
								// A station at exactly 0,0 counts as unplaced and gets no
								// distance.
								if(siteLong != 0 || siteLat != 0){
								
									sitePoint = new GeoPoint((int) (siteLat * 1E6), (int) (siteLong * 1E6));
							
									// DistanceUtil returns metres as a double and the cast
									// truncates, so 352.9 becomes "352m".
									int d= (int) DistanceUtil.getDistance(sitePoint, new GeoPoint((int)(locationData.latitude * 1E6), (int)(locationData.longitude * 1E6)));
								
									distance = String.format("%dm", d);
								
								}							
							
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
														
					}
					
				}
								

				String title = item.elementText("title");	
				
				String time = item.elementText("time");

				String content = item.elementText("content");
				
				// Only content is URL-decoded; title and time are stored as they arrive.
				if(content != null){
					content = urlDecode(content);
				}
					
				// Profile setters serve as plain slots: accountName holds the index, mobile the
				// name, email the address, address the contact, city the phone, zipCode the
				// coordinate, nickname the distance, avatar the title, gender the time and
				// birthday the content. refreshOverlays reads them back by the same mapping.
				p.setAccountName(accountName);
				p.setMobile(name);
				p.setEmail(address);
				p.setAddress(contact);
				p.setCity(tel);
				p.setZipCode(coordinate);
				p.setNickname(distance);
				p.setAvatar(title);					
				p.setGender(time);
				p.setBirthday(content);				
					
				stations.add(p);
					

			}
		
		} catch (DocumentException e) {
             e.printStackTrace();
         } catch (Exception e) {
				e.printStackTrace();
		}
		
		return stations;
	}
	
	/**
	 * Null or empty input yields "". Otherwise a fixed set of entities is replaced in turn, so
	 * "&lt;rows&gt;" becomes "<rows>" and the escaped station XML turns back into markup.
	 */
	public static String unescapeHtml(String content) {		
		
		if(content != null && content != ""){
			content = content.replace("&gt;", ">");  
			content = content.replace("&lt;", "<");
			content = content.replace("&nbsp;", " ");  
			content = content.replace(" &nbsp;", "  ");
			content = content.replace("&quot;", "\"");
			content = content.replace("&#39;", "'");
			content = content.replace("<br/> ", "\n");
		}else{
			content = "";
		}
		
		return content;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbtnmap:
			mapView.setSatellite(false);
			break;
		case R.id.mbtnstic:
			mapView.setSatellite(true);
			break;
		case R.id.bike_tip:
			// Asks for a fresh fix and flags that the map should pan to it when it arrives.
			requestingLocation = true;		
			locationClient.requestLocation();
			break;
		default:
			break;

		}
	}
	
/**
 * Rebuilds bikeSites and the station overlay from the static sites list; null sites give an empty
 * overlay.
 */
public void refreshOverlays(){
		
		bikeSites = new ArrayList<BikeStation>();
		
		if(sites != null){
			for(Profile s : sites){
				BikeStation bs = new BikeStation();
				// Requires each row's index text to be an integer string; this conversion sits
				// outside any try block.
				bs.setStationId(Integer.valueOf(s.getAccountName()));
				bs.setName(s.getMobile());
				bs.setAddress(s.getEmail());
				String loc = s.getZipCode();
				// The coordinate reads "lng,lat": "111.70,40.81" gives lng 111.70 and lat 40.81.
				if(loc != null && !"".equals(loc) && loc.contains(",")){
					String[] xy = loc.split(",");
					// A part that is missing or not a number stays 0, so moveToSite treats the
					// station as unplaced.
					try{
						bs.setLng(Double.valueOf(xy[0]));
						bs.setLat(Double.valueOf(xy[1]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				bs.setZone(s.getAvatar());
				bs.setOwner(s.getGender());
				bs.setNote(s.getBirthday());				
				bikeSites.add(bs);
			}
		}		   
		
		// A new overlay is built on each refresh; each item's ic_mobile marker replaces the
		// ic_bike2 default.
		siteOverlay = new SiteOverlay(getResources().getDrawable(R.drawable.ic_bike2), mapView);

		for (BikeStation bs : bikeSites) {
			
			try{
			
				// A station without coordinates still gets a marker at 0,0, which keeps marker
				// positions in step with bikeSites.
				GeoPoint p = new GeoPoint((int) (bs.getLat() * 1E6),(int) (bs.getLng() * 1E6));
				OverlayItem item = new OverlayItem(p, "", "");
				item.setMarker(getResources().getDrawable(R.drawable.ic_mobile));
				siteOverlay.addItem(item);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
						
		}
		
		siteItems = new ArrayList<OverlayItem>();
		siteItems.addAll(siteOverlay.getAllItem());
		
	     // 清除覆盖物   重新加入
		mapView.getOverlays().clear();
		mapView.getOverlays().add(locationOverlay);
		mapView.getOverlays().add(siteOverlay);			
		
		mapView.refresh();
			
	}
	 
	/**
	 * Marker layer whose item taps open the prompt bubble and whose other map taps close it.
	 */
	class SiteOverlay extends ItemizedOverlay {
		final MapDataActivity mapActivity = MapDataActivity.this;
		public SiteOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {

			// The index is the item's position in the overlay, used for both siteItems and
			// bikeSites.
			GeoPoint p  = siteItems.get(index).getPoint(); 			
			
			mapView.updateViewLayout(promptView,
					new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT,
							p,
							MapView.LayoutParams.BOTTOM_CENTER));

			TextView title = ((TextView) promptView.findViewById(R.id.bike_title));
			title.setText("名称：" + bikeSites.get(index).getName());

			TextView address = ((TextView) promptView.findViewById(R.id.bike_address));
			address.setText("地址：" + bikeSites.get(index).getAddress());
			
			TextView topic = (TextView) promptView.findViewById(R.id.bike_topic);
			if(topic != null){						
				
				String topicTitle =  bikeSites.get(index).getZone();
				String topicTime = bikeSites.get(index).getOwner();
				String topicContent = bikeSites.get(index).getNote();
				
				topicTitle = topicTitle == null ? "" : topicTitle;
				topicTitle = topicTitle.trim();
				
				topicTime = topicTime == null ? "" : topicTime;
				topicTime = topicTime.trim();
				
				topicContent = topicContent == null ? "" : topicContent; 
				topicContent = topicContent.trim();
				
				// The topic link appears only when the trimmed title is non-empty; clicking it
				// hands title, time and content to MapDataItemListener.
				if(topicTitle.equals("")){
					topic.setVisibility(View.GONE);
				}else{
					topic.setVisibility(View.VISIBLE);
					topic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					topic.setText(topicTitle);
					topic.setOnClickListener(new MapDataItemListener(this,topicTitle,topicTime,topicContent));	
				}

			}
			
			promptView.setVisibility(View.VISIBLE);

			return true;
		}
		
		@Override
        public boolean onTap(GeoPoint p, MapView mapView){
			// Any tap hides the bubble first; the base class then handles the rest of the tap.
			promptView.setVisibility(View.GONE);
            return super.onTap(p,mapView);
        }
	}
	
	/**
	 * Centres the map on the first station whose id equals the profile's account name parsed as an
	 * integer; a null profile or an empty station list does nothing.
	 */
	public void moveToSite(Profile p){
		
		if(p == null){
			return;
		}
		
		if(bikeSites == null || bikeSites.size() <= 0){
			return ;
		}
		
		for(BikeStation s : bikeSites){
			if(s == null){
				continue;
			}
			if(s.getStationId() == Integer.valueOf(p.getAccountName())){
				double x = s.getLng();
				double y = s.getLat();
				
				// Both coordinates must be non-zero, so a station at lng 111.7 and lat 0 is found
				// but not centred.
				if(x != 0 && y != 0){
					GeoPoint gp = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
					mapController.setCenter(gp);
					mapController.setZoom(16);
				}
				
				break;
			}
		}		
				
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session started in onResume.
		MobclickAgent.onPageEnd("MapDataActivity"); 
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause so analytics records time spent on this screen.
		MobclickAgent.onPageStart("MapDataActivity"); 
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onDestroy() {
		// The location client is shared app-wide and stays started; only this screen's listener
		// leaves it. A fix already posted to it is dropped by the destroyed flag.
		destroyed = true;
		locationClient.unRegisterLocationListener(locationListener);
		super.onDestroy();
	}

	// 实现定位监听 ，用于接收异步返回的定位或地址信息
	public class MyLocationListener implements BDLocationListener {
	    /**
	     * Each fix updates the static locationData, copies it to QBicycleFragment's static fields,
	     * redraws the location overlay and, on the first fix or after a tip request, pans to it.
	     */
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	    	        	
	    	if (location != null) {	    		
	    		
	    		if(destroyed){
	    			return;
	    		}
	    		
	    		locationData.latitude = location.getLatitude();
	    		locationData.longitude = location.getLongitude();	   
	    		QBicycleFragment.userLongitude = locationData.longitude;
	    		QBicycleFragment.userLatitude = locationData.latitude;
	    		locationData.accuracy = 0;
	    		locationData.direction = location.getDerect();
	    		locationOverlay.setData(locationData);
	    		mapView.refresh();	    						
	    		
	    		// The request flag is cleared, so later fixes only move the marker and leave the
	    		// map where it is.
	    		if(requestingLocation || firstLocation){
	    			if(destroyed){
		    			return;
		    		}
	    			Log.d("LocationOverlay", "receive location, animate to it");
	    			mapController.animateTo(new GeoPoint(
	    					(int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
	    			requestingLocation = false;
	    			locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
	    		}
	    		
	    		firstLocation = false;
	        }
	    }
	    @Override
		public void onReceivePoi(BDLocation poiLocation) {}
	}
	
	/**
	 * Location marker layer whose dispatchTap reports taps on the user's own marker as handled,
	 * with no further action.
	 */
	public class LocationOverlay extends MyLocationOverlay {
		
		public LocationOverlay(MapView mapView) {
			super(mapView);
		}
		
        @Override
        protected boolean dispatchTap() {
                return true;
        }
    }

	/**
	 * Null until an instance of this activity has been created, and 0,0 until its first fix.
	 */
	public static LocationData getLocationData(){
		return locationData;
	}

	/**
	 * Trims each value, treating null as "". A blank title does nothing; otherwise the topic opens
	 * in SheQuNewsDetailActivity, started through the parent activity, which must therefore exist.
	 */
	public void openTopic(String title, String time, String content){
		
		title = (title == null ? "" : title).trim();
		time = (time == null ? "" : time).trim();
		content = (content == null ? "" : content).trim();
		
		if(!title.equals("")){
			Intent intent = new Intent(getParent(), SheQuNewsDetailActivity.class);
			intent.putExtra("FromTopic", true);
			intent.putExtra("TopicTitle", title);
			intent.putExtra("TopicTime", time);
			intent.putExtra("TopicContent", content);
			getParent().startActivity(intent);
		}
	}
	
	/**
	 * Null or empty gives ""; otherwise the text is decoded as UTF-8, so "a+b%20c" becomes "a b
	 * c". On a malformed escape the exception is logged and the undecoded text is returned.
	 */
	public static String urlDecode(String str){
		  
		if(str == null){
			str = "";

		}else if(str != null && str.equals("")){
			str = "";			
		}else{
			
			try {			
				str = URLDecoder.decode(str, "UTF-8");
												
				if (str == null){
					str = "";
				}								
										
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
				
		return str;	
	}
}
