/*
 * Builds a two-tab screen whose tabs host ListDataActivity (index 0) and MapDataActivity (index 1)
 * as child activities. onCreate caches the tab host and widget, builds both tabs, then keeps the
 * soft keyboard hidden. Each tab's indicator layout is chosen by screen width. Other screens reach
 * this activity through the static instance to switch to the map tab and hand a Profile to the map
 * child. Analytics page tracking is paired across onResume and onPause.
 */
package com.prisano.qbicycle.mobile;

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
import com.prisano.qbicycle.mobile.model.Profile;
import com.umeng.analytics.MobclickAgent;

public class SheQuActivity extends TabActivity  {
	
	private TabHost tabHost;
	private TabWidget tabWidget ;
	/**
	 * Assigned in onCreate and never cleared here, so it stays null until the first creation and
	 * then keeps the latest instance.
	 */
	public static SheQuActivity	instance = null;
	
	ImageView listTabLine = null;
	ImageView mapTabLine = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.shequ_main);
		instance = this;
		this.listTabLine = (ImageView)this.findViewById(R.id.mline1);
		this.mapTabLine = (ImageView)this.findViewById(R.id.mline2);

        tabHost = getTabHost();
        tabWidget = getTabWidget();
        // Must run after tabHost and tabWidget are assigned, because addTab adds its specs through
        // tabHost.
        setupTabs();
		configureSoftInput();
	}
	
	/**
	 * The order of the addTab calls fixes the tab indices, and showMapTab relies on the map tab
	 * being index 1.
	 */
	private void setupTabs() {	
		tabWidget.setBackgroundResource(R.drawable.mtabgs);
        addTab("ListDataActivity", R.drawable.mbtn_list, ListDataActivity.class);
        addTab("MapDataActivity", R.drawable.mbtn_map, MapDataActivity.class);
	}
	
	private void addTab(String label, int drawableId, Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);		
		// The tag is "tab" plus the label, for example "tabMapDataActivity".
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + label);		
		
		int width = this.getResources().getDisplayMetrics().widthPixels;
		
		View tabIndicator = null;
		
		// A width of 768 px or more picks tab_indicator_768, and 640 to 767 px picks
		// tab_indicator_640. Anything narrower gets the default, so a 720 px screen uses
		// tab_indicator_640.
		if (width >= 768) {
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator_768, getTabWidget(), false);
		} 
		
		else if (!(width < 640)) {
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator_640, getTabWidget(), false);
		} else {
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
		}

		// A zero colour is fully transparent, so the widget's mtabgs background shows behind each
		// indicator.
		tabIndicator.setBackgroundColor(0);
		
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);		
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);	
		
		//加入点击选项卡事件处理
		tabHost.setOnTabChangedListener(new SheQuTabListener(this));
	}
	
	/**
	 * Switches to the map tab without moving the map.
	 */
	public void showMapTab(){
		tabHost.setCurrentTab(1);
		Activity child = this.getCurrentActivity();	
		if (child != null && child instanceof MapDataActivity) {
			MapDataActivity tmp = (MapDataActivity)child;
		}
	}
	
	public void showMapTabWithInfo(Profile info){
		// The tab is switched before the null check, so a null info still shows the map. Switching
		// first also makes getCurrentActivity return the map child below.
		tabHost.setCurrentTab(1);
		if (info == null)
			return;
		
		Activity child = this.getCurrentActivity();
		if (child != null && child instanceof MapDataActivity) {
			MapDataActivity mapActivity = (MapDataActivity)child;
			// The first fix must not pull the map away from the hall; later fixes still show.
			mapActivity.firstLocation = false;
			mapActivity.moveToSite(info);

		}
	}

	/**
	 * Keeps the keyboard hidden whenever this window gets focus.
	 */
	public void configureSoftInput() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
    @Override
    protected void onPause(){
    	super.onPause();
    	// Ends the page started in onResume under the same name, so each visit is counted once.
    	MobclickAgent.onPageEnd("SheQuActivity");
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("SheQuActivity");
    	MobclickAgent.onResume(this);
    }
}
