/*
 * Hosts two tabs, a market list and a market map, each backed by its own activity, and lets the
 * child activities switch between them. onCreate publishes the running instance in a static field,
 * adds the tabs so the list is index 0 and the map is index 1, and hides the soft keyboard.
 * showMarketOnMap switches to the map tab, then hands the chosen market to the map activity that
 * is now current.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.Balance;
import com.prisano.qbicycle.mobile.model.Profile;
import com.umeng.analytics.MobclickAgent;

public class ConvenienceMarketActivity extends TabActivity {
	/**
	 * Set in onCreate and used by the list tab to reach this host; it is null until the first
	 * onCreate runs.
	 */
	public static ConvenienceMarketActivity instance = null;
	
	private TabHost tabHost = null;
	private TabWidget tabWidget = null;

	@Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conveniencemarket);
        
        instance = this;
        
        listTabLine = (ImageView)findViewById(R.id.conveniencemarket__line1);
        mapTabLine = (ImageView)findViewById(R.id.conveniencemarket__line2);

        this.tabHost = this.getTabHost();
		this.tabWidget = this.getTabWidget();
		this.setupTabs();
		
        adjustInput();
    }
	
	/**
	 * The order of these two calls fixes the indexes used by showListTab and showMapTab.
	 */
	private void setupTabs() {
		tabWidget.setBackgroundResource(R.drawable.mtabgs);
		this.addTab("ConvenienceMarketListTabActivity", R.drawable.conveniencemarkettab_list, ConvenienceMarketListTabActivity.class);
		this.addTab("ConvenienceMarketMapTabActivity", R.drawable.conveniencemarkettab_map, ConvenienceMarketMapTabActivity.class);
		
	}
	
	ImageView listTabLine = null;
	ImageView mapTabLine = null;
	
	private void addTab(String tag, int icon, Class<?> c) {
		final Intent intent = new Intent(this, c);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + tag);

		// The indicator layout depends on screen width in pixels: 800 uses the 768 layout, 700 the
		// 640 layout, and 480 the default one.
		DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        View view = null;
        if (screenWidth >= 768) {
        	view = LayoutInflater.from(this).inflate(R.layout.tab_indicator_768, getTabWidget(), false);
        }
        
        else if (screenWidth >= 640) {
        	view = LayoutInflater.from(this).inflate(R.layout.tab_indicator_640, getTabWidget(), false);
        }
        else {
        	view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        }
        
		view.setBackgroundColor(Color.TRANSPARENT);
    	((ImageView)view.findViewById(R.id.icon)).setImageResource(icon);
    	spec.setIndicator(view);
    	spec.setContent(intent);
    	tabHost.addTab(spec);

        // Each addTab call installs a new listener that replaces the previous one, so one
        // ConvenienceMarketTabListener is active after setup.
        tabHost.setOnTabChangedListener(new ConvenienceMarketTabListener(this));
	}

	public void showMapTab() {
		tabHost.setCurrentTab(1);
	}
	
	public void showListTab() {
		tabHost.setCurrentTab(0);
	}
	
	public void showMarketOnMap(Balance market) {
		showMapTab();

		if (market != null) {
			// After setCurrentTab(1) the current activity should be the map tab's; the instanceof
			// check skips centering if it is not.
			Activity current = getCurrentActivity();
			if (current != null && current instanceof ConvenienceMarketMapTabActivity) {
				ConvenienceMarketMapTabActivity target = (ConvenienceMarketMapTabActivity)current;
				target.stopped = true;
				target.centerOnMarket(market);
			}
		}
	}

	/**
	 * The profile argument is ignored; the call only switches back to the list tab.
	 */
	public void onListRequested(Profile info) {
		showListTab();
	}
	
	/**
	 * Applies to the host window, so the keyboard is hidden whenever that window gains focus,
	 * whichever tab is showing.
	 */
	public void adjustInput() {
		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd("ConvenienceMarketActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart("ConvenienceMarketActivity");
        MobclickAgent.onResume(this);
    }
}
