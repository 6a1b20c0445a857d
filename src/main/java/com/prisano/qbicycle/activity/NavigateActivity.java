/*
 * Opens a two-tab navigation screen, map first and route list second, for a start point and an end
 * point passed in the intent. onCreate copies the ten extras into two MapMarker objects, with each
 * missing extra falling back to 0 or "". It also publishes itself in the static instance field so
 * the embedded tab activities can read the markers and call back. Once the route tab registers
 * through setRouteTab, updateRouteList forwards route lists to it, while showLocation switches to
 * the map tab and centers it.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.MapLocation;
import com.prisano.qbicycle.model.MapMarker;

import java.util.List;

// Tab面板
public class NavigateActivity extends TabActivity {
	/**
	 * Extra keys read in onCreate: TYPE is an int, CITY and NAME are strings, and LNG and LAT are
	 * doubles.
	 */
	public static final String EXTRA_START_NODE_TYPE = "StartNodeType";
	public static final String EXTRA_START_NODE_CITY = "StartNodeCity";
	public static final String EXTRA_START_NODE_NAME = "StartNodeName";
	public static final String EXTRA_START_NODE_LNG = "StartNodeLng";
	public static final String EXTRA_START_NODE_LAT = "StartNodeLat";
	public static final String EXTRA_END_NODE_TYPE = "EndNodeType";
	public static final String EXTRA_END_NODE_CITY = "EndNodeCity";
	public static final String EXTRA_END_NODE_NAME = "EndNodeName";
	public static final String EXTRA_END_NODE_LNG = "EndNodeLng";
	public static final String EXTRA_END_NODE_LAT = "EndNodeLat";

	// -------------------------------------------------------------------------
	public static NavigateActivity instance = null;

	// -------------------------------------------------------------------------
	public NavigateRouteTabActivity routeTab = null;

	// -------------------------------------------------------------------------
	private TabHost tabHost = null;
	private TabWidget tabWidget;
	ImageView mapTabLine = null;
	ImageView routeTabLine = null;
	private MapMarker startNode = null;
	private MapMarker endNode = null;

	// ////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_navigate);
		// ----------------------------------------------------------------
		this.routeTab = null;
		// Clears the map tab's shared route list so routes from a previous navigation are not
		// shown.
		NavigateMapTabActivity.routes = null;
		this.startNode = new MapMarker();
		this.endNode = new MapMarker();
		Intent data = this.getIntent();
		if (data != null) {
			int startNodeType = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_START_NODE_TYPE)) {
				startNodeType = data.getIntExtra(
						NavigateActivity.EXTRA_START_NODE_TYPE, 0);
			}
			String startNodeCity = "";
			if (data.hasExtra(NavigateActivity.EXTRA_START_NODE_CITY)) {
				startNodeCity = data
						.getStringExtra(NavigateActivity.EXTRA_START_NODE_CITY);
			}
			String startNodeName = "";
			if (data.hasExtra(NavigateActivity.EXTRA_START_NODE_NAME)) {
				startNodeName = data
						.getStringExtra(NavigateActivity.EXTRA_START_NODE_NAME);
			}
			double startNodeLng = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_START_NODE_LNG)) {
				startNodeLng = data.getDoubleExtra(
						NavigateActivity.EXTRA_START_NODE_LNG, 0);
			}
			double startNodeLat = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_START_NODE_LAT)) {
				startNodeLat = data.getDoubleExtra(
						NavigateActivity.EXTRA_START_NODE_LAT, 0);
			}
			int endNodeType = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_END_NODE_TYPE)) {
				endNodeType = data.getIntExtra(
						NavigateActivity.EXTRA_END_NODE_TYPE, 0);
			}
			String endNodeCity = "";
			if (data.hasExtra(NavigateActivity.EXTRA_END_NODE_CITY)) {
				endNodeCity = data
						.getStringExtra(NavigateActivity.EXTRA_END_NODE_CITY);
			}
			String endNodeName = "";
			if (data.hasExtra(NavigateActivity.EXTRA_END_NODE_NAME)) {
				endNodeName = data
						.getStringExtra(NavigateActivity.EXTRA_END_NODE_NAME);
			}
			double endNodeLng = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_END_NODE_LNG)) {
				endNodeLng = data.getDoubleExtra(
						NavigateActivity.EXTRA_END_NODE_LNG, 0);
			}
			double endNodeLat = 0;
			if (data.hasExtra(NavigateActivity.EXTRA_END_NODE_LAT)) {
				endNodeLat = data.getDoubleExtra(
						NavigateActivity.EXTRA_END_NODE_LAT, 0);
			}
			// The CITY extra becomes the marker's name and the NAME extra its address, so readers
			// get the city from getName and the place label from getAddress.
			this.startNode.setType(startNodeType);
			this.startNode.setName(startNodeCity);
			this.startNode.setAddress(startNodeName);
			this.startNode.setLat(startNodeLat);
			this.startNode.setLng(startNodeLng);
			this.endNode.setType(endNodeType);
			this.endNode.setName(endNodeCity);
			this.endNode.setAddress(endNodeName);
			this.endNode.setLat(endNodeLat);
			this.endNode.setLng(endNodeLng);
		}
		// ----------------------------------------------------------------
		NavigateActivity.instance = this;
		this.routeTab = null;
		this.mapTabLine = (ImageView) findViewById(R.id.navigate__line1);
		this.routeTabLine = (ImageView) findViewById(R.id.navigate__line2);
		this.tabHost = this.getTabHost();
		this.tabWidget = this.getTabWidget();
		initTabs();
		adjustInput();
	}

	// ----------------------------------------------------------------
	public MapMarker getStartNode() {
		return this.startNode;
	}

	public MapMarker getEndNode() {
		return this.endNode;
	}

	// ----------------------------------------------------------------
	public void setRouteTab(NavigateRouteTabActivity routeTab) {
		this.routeTab = routeTab;
	}

	/**
	 * Routes are dropped silently while no route tab is registered.
	 */
	public void updateRouteList(List<MapLocation> routes) {
		if (this.routeTab != null) {
			this.routeTab.setRoutes(routes);
		}
	}

	// ------------------------------------------------------------
	private void initTabs() {
		// Tab order matters: showLocation selects index 0, which is the map tab added first here.
		this.tabWidget
				.setBackgroundResource(com.prisano.qbicycle.R.drawable.mtabgs);
		this.addTab("NavigateMapTabActivity", R.drawable.navigatetab_map,
				NavigateMapTabActivity.class);
		this.addTab("NavigateRouteTabActivity", R.drawable.navigatetab_list,
				NavigateRouteTabActivity.class);
	}

	private void addTab(String label, int drawableId, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		TabHost.TabSpec spec = this.tabHost.newTabSpec("tab" + label);

		// The indicator layout follows screen width in pixels: 768 and up uses tab_indicator_768,
		// 640 to 767 uses tab_indicator_640 (so a 720 px screen gets the 640 layout), and anything
		// narrower uses tab_indicator.
		int width = this.getResources().getDisplayMetrics().widthPixels;
		View tabIndicator;
		if (width >= 768) {  
			tabIndicator = LayoutInflater.from(this).inflate(
					R.layout.tab_indicator_768, getTabWidget(), false);  
		} 
		else if(width >= 640){
			tabIndicator = LayoutInflater.from(this).inflate(  
					R.layout.tab_indicator_640, getTabWidget(), false); 
			}
		else {
			tabIndicator = LayoutInflater.from(this).inflate(
					R.layout.tab_indicator, getTabWidget(), false);
		}
		// Color 0 is fully transparent, so the tab widget background set in initTabs shows
		// through.
		tabIndicator.setBackgroundColor(0);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);
		spec.setContent(intent);

		this.tabHost.addTab(spec);
		// This is set on every addTab call, and each call replaces the previous listener with an
		// equivalent one bound to this activity.
		this.tabHost
				.setOnTabChangedListener(new NavigateTabChangeListener(this));
	}

	// ------------------------------------------------------------------
	public void showLocation(double latitude, double longitude) {
		// The tab is switched first so that getCurrentActivity returns the map tab. A position of
		// exactly 0,0 is treated as absent and only switches tabs.
		this.tabHost.setCurrentTab(0);
		if (latitude != 0 || longitude != 0) {
			Activity activity = this.getCurrentActivity();
			if (activity != null
					&& activity instanceof NavigateMapTabActivity) {
				NavigateMapTabActivity mapTab = (NavigateMapTabActivity) activity;
				mapTab.centerMap(latitude, longitude);
			}
		}
	}

	// ------------------------------------------------------------------
	public void adjustInput() {
		// Keeps the soft keyboard hidden when this window gains focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// -------------------------------------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume for screen-time analytics.
		com.umeng.analytics.MobclickAgent.onPageEnd("NavigateActivity"); 
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("NavigateActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
