/*
 * Hosts two tabs, navigate and search, with the same width-based indicators as NavigateActivity,
 * and exposes itself through the static instance field. Each tab is an activity embedded in this
 * one. Activity results delivered to this host are passed on to the navigate tab when it is the
 * current tab.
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

// “导航和搜索”的Tab界面
public class NavigateAndSearchActivity extends TabActivity {
	/**
	 * Set in onCreate to the most recent instance and never cleared here.
	 */
	public static NavigateAndSearchActivity instance = null;

	// ------------------------------------------------------------------
	private TabHost tabHost = null;
	private TabWidget tabWidget;
	ImageView navigateTabLine = null;
	ImageView searchTabLine = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_navigateandsearch);

		NavigateAndSearchActivity.instance = this;
		this.navigateTabLine = (ImageView) this
				.findViewById(R.id.navigateandsearch__line1);
		this.searchTabLine = (ImageView) this
				.findViewById(R.id.navigateandsearch__line2);
		this.tabHost = this.getTabHost();
		this.tabWidget = this.getTabWidget();
		this.initTabs();
		this.adjustInput();
	}

	// ----------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = this.getCurrentActivity();
		// Only the navigate tab receives results; if the search tab is showing, the result goes no
		// further.
		if (activity != null && activity instanceof NavigateTabActivity) {
			NavigateTabActivity tabActivity = (NavigateTabActivity) activity;
			tabActivity.handleActivityResult(requestCode, resultCode, data);
		}
	}

	// ------------------------------------------------------------
	private void initTabs() {
		// Navigate is added first, so it is tab 0.
		this.tabWidget
				.setBackgroundResource(com.prisano.qbicycle.R.drawable.mtabgs);
		this.addTab("NavigateTabActivity",
				R.drawable.navigateandsearchtab_navigate,
				NavigateTabActivity.class);
		this.addTab("SearchTabActivity",
				R.drawable.navigateandsearchtab_search, SearchTabActivity.class);
	}

	private void addTab(String label, int drawableId, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		TabHost.TabSpec spec = this.tabHost.newTabSpec("tab" + label);
		int width = this.getResources().getDisplayMetrics().widthPixels;
		View tabIndicator;
		// Same width thresholds as NavigateActivity.addTab: screens 768 px and wider, 640 to 767
		// px, and narrower each get their own indicator layout.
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
		tabIndicator.setBackgroundColor(0);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		
		this.tabHost.addTab(spec);
		// Replaced on each addTab call, leaving one listener bound to this activity.
		this.tabHost
				.setOnTabChangedListener(new NavigateAndSearchTabListener(this));
	}

	// ------------------------------------------------------------------
	public void adjustInput() {
		// Keeps the soft keyboard hidden when the window gains focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// -------------------------------------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume for screen-time analytics.
		com.umeng.analytics.MobclickAgent.onPageEnd("NavigateAndSearchActivity"); 
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("NavigateAndSearchActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
