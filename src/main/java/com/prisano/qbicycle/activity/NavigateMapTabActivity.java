package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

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
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.model.MapLocation;
import com.prisano.qbicycle.model.MapMarker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Activity to show how the POIs will be navigated.
 * 
 */
public class NavigateMapTabActivity extends Activity
{
	/**
	 * geocodeStart sets STATE_GEOCODING_START, geocodeEnd sets STATE_GEOCODING_END and
	 * searchWalkingRoute resets to STATE_NONE, so searchStage tells which geocode request is
	 * outstanding.
	 */
	private static final int STATE_NONE = 0;
	static final int STATE_GEOCODING_START = 1;
	static final int STATE_GEOCODING_END = 2;
	
	/**
	 * Message codes for the search chain: geocode start, then geocode end, then route ready, each
	 * step posted through handler.
	 */
	static final int MSG_START_SEARCH = 101;
	static final int MSG_END_SEARCH = 102;
	
	static final int MSG_ROUTE_READY = 201;
	
	/** walking route to input sources and destinations*/
	public static List<MapLocation> routes = null;
	/** current user location*/
	private static LocationData currentLocation = null;
	
	//----------------- views --------------------------
	private ImageView backButton = null;

	/** map view to show map*/
	MapView mapView = null;		
	/** map controller*/
	private MapController mapController = null;		
		
	/** offline map controller*/
	public MKOfflineMap offlineMap = null;	
	
	/** to receive and process changes of user location*/
	public MapLocationListener locationListener = new MapLocationListener();	
	
	/** client to get user gps*/
	private LocationClient locationClient;	

	/** overlay to show user location and show it in the center of map view*/
	LocationOverlay locationOverlay = null;
	
	/** tells whether need to animate user location*/
	boolean pendingAnimate = false;

	/** tells whether user location is first fix*/
	boolean firstFix = true;	
	
	/** tells whether location updates are ignored*/
	public boolean locationStopped = false;	
	
	/** search engine*/
	private MKSearch search = null;
	
	/** starting location for walking search*/
	MapMarker startPoint = null;
	/** ending location for walking search*/
	MapMarker endPoint = null;
	
	/** current step of geo search*/
	int searchStage = STATE_NONE;
	
	/** handler to process UI messages to notify the end of searching*/
	private Handler handler = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        searchStage = STATE_NONE;
        handler = new NavigateMapHandler(this);
        
        locationStopped = false;
        
    	BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		// The map manager is created once and kept in the application. It must exist before
		// setContentView inflates the MapView and before the search engine is initialised with it.
		if (app.mapManager == null) 
		{
			app.mapManager = new BMapManager(this);
			app.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}

        setContentView(R.layout.activity_navigatemaptab);
      
        //clear routes to be found
        routes = null;
        
        //get start and end nodes
        startPoint = NavigateActivity.instance.getStartNode();
        // Both markers are read from NavigateActivity.instance, which must already be set when
        // this tab is created.
        endPoint = NavigateActivity.instance.getEndNode();
        
        backButton = (ImageView)findViewById(R.id.navigatemaptab__button_back);
        mapView = (MapView)findViewById(R.id.navigatemaptab__mapview);

    	// If the layout lacks either view, finish the parent tab host so the whole navigation
    	// screen closes, and return before any listener or client is set up.
    	if((backButton == null) || (mapView == null) )
    	{
    		//check if parent view exists
            Activity parent = this.getParent();
            if (parent != null)
            	parent.finish();   
            else
            	this.finish();                        	
            return;    	        		
    	}
    	
    	backButton.setOnClickListener( new NavigateMapCloseListener(this) );
    	        
        //get map controller
        mapController = mapView.getController();
        
        //initialize offline
        offlineMap = null;
        // offlineMap stays null unless offline maps are enabled in settings.
        if (OfflineMapActivity.isUseOfflineMap(this))
        {
	        offlineMap = new MKOfflineMap();
	        offlineMap.init(mapController, new NavigateMapOfflineListener(this));
	        offlineMap.scan();
        }
         
        //initialize map
        mapController.enableClick(true);
        mapView.setBuiltInZoomControls(false);
        mapController = mapView.getController();
        mapView.getController().setZoom(16);
        mapView.getController().enableClick(true);
        mapView.setBuiltInZoomControls(false);
        
        //initialize location client
    	locationClient = BicycleQueryApplication.getInstance().getLocationClient();          
        // currentLocation is static, so each creation replaces the instance left by an earlier
        // one.
        currentLocation = new LocationData();        
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives Baidu latitude/longitude, the same frame the GeoPoints below are built
        // from.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
        // Fixes arrive in MapLocationListener.onReceiveLocation, which also drives the route
        // search.
        locationClient.requestLocation();
        
        //add location overlay
        locationOverlay = new LocationOverlay(mapView);
        locationOverlay.setData(currentLocation);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
    	
        //center at hohhot
        GeoPoint hohhot = new GeoPoint((int)(40.817967 * 1E6), (int)(111.707397 * 1E6));
        // GeoPoint takes microdegrees, latitude first: 40.817967 becomes 40817967. This is only
        // the initial view; the first fix animates to the user.
        mapController.setCenter(hohhot);
        mapView.refresh();
        
        //search engine
        search = new MKSearch();
        // Geocode and walking results are delivered to NavigateSearchListener.
        search.init(app.mapManager, new NavigateSearchListener(this));
    }
   
    @Override
    public void finish()
    {
        super.finish();
    }
    
    @Override
    protected void onDestroy()
    {
    	//release search engine
		if (search != null) 
		{
			search.destory();
		}      	
		//stop receiving location updates; the shared client keeps serving other screens
		if (locationClient != null)
		{
			locationClient.unRegisterLocationListener(locationListener);
		}
    	
	    super.onDestroy();
    }
       
    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event)
 	{    	
         boolean ret = true;
 		// Back closes the parent tab host rather than just this tab, and true is returned so
 		// default handling doesn't also run.
 		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
         {
             //hide soft keyboard
 			hideKeyboard( backButton.getWindowToken());	
             
             //check if parent view exists
             Activity parent = this.getParent();
             if (parent != null)
             	parent.finish();   
             else
             	this.finish();                        		
         } 
         else 
         {
             ret = super.onKeyDown(keyCode, event);
         }

         return ret;    	
 	}     
    
	/**
	 * Geocodes the start node.
	 */
	final void geocodeStart()
	{
		// The stage is set before the request so the result is attributed to the start point. The
		// marker name must not be null; an empty name gets the default city, written back into the
		// marker so the walking search uses the same city. A null address becomes "" and is
		// trimmed.
		searchStage = STATE_GEOCODING_START;
		String address;
		//search it from geo search
		String city = startPoint.getName();
		if( city.equals("") )
		{
			city = "呼和浩特";
			startPoint.setName("呼和浩特");
		}
		String txt = startPoint.getAddress();
		if( txt == null )
			txt = "";
		
		//current location
		address = txt.trim();
		search.geocode(address, city);			
	}
	
	/**
	 * Geocodes the end node.
	 */
	final void geocodeEnd()
	{
		// Same as geocodeStart, for the end point under STATE_GEOCODING_END.
		searchStage = STATE_GEOCODING_END;
		String address;
		//search it from geo search
		String city = endPoint.getName();
		if( city.equals("") )
		{
			city = "呼和浩特";
			endPoint.setName("呼和浩特");
		}
		String txt = endPoint.getAddress();
		if( txt == null )
			txt = "";
		
        //current location
        address = txt.trim();
        search.geocode(address, city);	
	}
	
	/**
	 * Searches walking route.
	 */
	final void searchWalkingRoute()
	{
		//clear state
		searchStage = STATE_NONE;
		
		//search walking route
		MKPlanNode start = new MKPlanNode();
		MKPlanNode end = new MKPlanNode();
		
		String startCity;
		String endCity;
		
		//set starting point (type 1: current location)
		if( startPoint.getType() == 1 )
		{
			// Type 1 takes the latest fix in microdegrees, e.g. 40.817967 becomes 40817967.
			start.pt = new GeoPoint( (int)(currentLocation.latitude * 1e6), (int)(currentLocation.longitude * 1e6) );
		}
		else
		{
			start.pt = new GeoPoint( (int)(startPoint.getLat() * 1e6), (int)(startPoint.getLng() * 1e6) );
		}
		startCity = startPoint.getName();
		if( startCity.equals("") )
		{
			startCity = "呼和浩特";
		}
		
		//set ending point (type 1: current location)
		if( endPoint.getType() == 1 )
		{
			end.pt = new GeoPoint( (int)(currentLocation.latitude * 1e6), (int)(currentLocation.longitude * 1e6) );
		}
		else
		{
			end.pt = new GeoPoint( (int)(endPoint.getLat() * 1e6), (int)(endPoint.getLng() * 1e6) );
		}
		endCity = endPoint.getName();
		if( endCity.equals("") )
		{
			endCity = "呼和浩特";
		}
		
		search.walkingSearch(startCity, start, endCity, end);		
	}
	
	/**
	 * Tries to search source and terminal geo information and walking route searching.
	 * Marker types: -1 unset, 1 current location, 3 address text.
	 */
	private void startSearchIfReady()
	{
        // Type -1 means unset, so both markers must be set before anything starts.
        if( startPoint != null && endPoint != null && 
        	startPoint.getType() != MapMarker.TYPE_UNSET && 
        	endPoint.getType() != MapMarker.TYPE_UNSET )
        {
        	
        	// Both on current location leaves nothing to route.
        	if( startPoint.getType() == 1 &&
        	    endPoint.getType() == 1 )
        		return;
        	
        	String address;
        	
        	// An address-text marker needs a non-blank address; "  " stops the search here.
        	if( startPoint.getType() == 3 )
        	{        	
	        	address = startPoint.getAddress();
	        	if( address == null )
	        		address = "";
	        	if( address.trim().equals("") )
	        		return;
        	}
        	
        	if( endPoint.getType() == 3 )
        	{        	
	        	address = endPoint.getAddress();
	        	if( address == null )
	        		address = "";
	        	if( address.trim().equals("") )
	        		return;
        	}
        	
        	dispatchStartStage();
        }    	
	}
	
	/**
	 * Starting point is ready, and dispatch the next stage.
	 */
	private void dispatchStartStage()
	{
    	// Only address-text points are geocoded; other types go straight to the next stage.
    	if( startPoint.getType() == 3 )
    	{
    		Message msg = handler.obtainMessage();
    		if( msg != null )
    		{
    			msg.what = MSG_START_SEARCH;
    			handler.sendMessage(msg);
    		}
    	}
    	else
    		dispatchEndStage();		
	}
	
	/**
	 * Ending point is ready, and dispatch the next stage.
	 */
	final void dispatchEndStage()
	{
    	if( endPoint.getType() == 3 )
    	{
    		Message msg = handler.obtainMessage();
    		if( msg != null )
    		{
    			msg.what = MSG_END_SEARCH;
    			handler.sendMessage(msg);
    		}
    	}
    	else
    		notifyRouteReady();		
	}	
	
	/**
	 * Notify the route is ready.
	 */
	final void notifyRouteReady()
	{
		// The route-ready message goes through the handler like the geocode steps.
		Message msg = handler.obtainMessage();
		if( msg != null )
		{
			msg.what = MSG_ROUTE_READY;
			handler.sendMessage(msg);
		}			
	}
	
	/**
	 * Centers map at specified location.
	 */
	public void centerMap(double latitude, double longitude)
	{
		// (0, 0) is taken as no location and ignored. Centering also resets zoom to 16.
		if( latitude != 0 || longitude != 0 )
		{
			if( mapController != null )
			{
		        //center at given location
		        GeoPoint current = new GeoPoint( (int)(latitude * 1e6), (int)(longitude * 1e6) );
		        mapController.setCenter(current);
		        mapController.setZoom(16);
			}
		}		
	}
	
	/**
	 * Hide soft keyboard
	 * @param token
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
     * Overlay to show user current location.
     * 
     * 
     */
	public class LocationOverlay extends MyLocationOverlay
	{
		public LocationOverlay(MapView mapView)
		{
			super(mapView);
		}

		/**
		 * Returning true consumes taps on the location marker.
		 */
		@Override
		protected boolean dispatchTap()
		{
			return true;
		}	
	}	    
    
    /**
     * Map location listener
     *
     * 
     */
    public class MapLocationListener implements BDLocationListener 
	{
	
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Null fixes are dropped, and all updates are ignored once locationStopped is set.
			if (location == null || locationStopped)
			{                 
				return;
			}

			//make marker for current location
			currentLocation.latitude = location.getLatitude();
			currentLocation.longitude = location.getLongitude();
			// The fix is also published to QBicycleFragment's static fields.
			QBicycleFragment.userLongitude = currentLocation.longitude;
			QBicycleFragment.userLatitude = currentLocation.latitude;
			currentLocation.accuracy = 0.0f;
			currentLocation.direction = location.getDerect();
			locationOverlay.setData(currentLocation);
			mapView.refresh();
			
			//smoothly to current location
			if( pendingAnimate || firstFix )
			{
				// Animate only on the first fix or when pendingAnimate is set; firstFix is cleared
				// after every accepted fix.
				if( !locationStopped )
				{
					Log.d("LocationOverlay", "receive location, animate to it");
					mapController.animateTo(new GeoPoint((int) (currentLocation.latitude * 1e6), (int) (currentLocation.longitude * 1e6)));	
					pendingAnimate = false;
					locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				}
			}
			firstFix = false;
			
        	//reset starting or ending point to current city
        	if( startPoint != null )
        	{
	        	// Current-location markers take the city of each fix, so geocoding and walking
	        	// search use the user's city.
	        	if( startPoint.getType() == 1 )
	        	{
	        		startPoint.setName(location.getCity());
	        	}
        	}
        	if( endPoint != null )
        	{
	        	if( endPoint.getType() == 1 )
	        	{
	        		endPoint.setName(location.getCity());
	        	}
        	}
        		        		
			
			// Runs on every accepted fix, so once both markers are ready the search chain starts
			// again with each update.
			startSearchIfReady();
		}

		@Override
		public void onReceivePoi(BDLocation location)
		{ 
		}
	}

    
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Page tracking, paired with onResume.
		MobclickAgent.onPageEnd("NavigateMapTabActivity");
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onPageStart("NavigateMapTabActivity");
		MobclickAgent.onResume(this);
	}	
	
}
