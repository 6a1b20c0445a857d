/*
 * Hosts two tabs, a map tab at index 0 and a list tab at index 1, and lets them reach each other
 * through the static instance field. The list tab registers itself with setListTab, after which
 * showToilets forwards a result list to it. showToiletOnMap switches to the map tab and asks that
 * tab's activity to focus one record. The soft keyboard is kept hidden for the window.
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
import com.prisano.qbicycle.mobile.model.RentRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PublicToiletsActivity extends TabActivity {
    
    /**
     * Set to the newest host in onCreate and read directly by the list tab; it is assigned before
     * setupTabs, so tab activities started by the tab host can reach it.
     */
    public static PublicToiletsActivity instance = null;
    /**
     * Null until the list tab registers through setListTab; showToilets does nothing while it is
     * null.
     */
    public PublicToiletsListTabActivity listTab = null;
    private TabWidget tabWidget;
    private TabHost tabHost = null;
    
    ImageView mapTabLine = null;
    ImageView listTabLine = null;
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_publictoilets);
        
        this.listTab = null;
        PublicToiletsActivity.instance = this;
        mapTabLine = (ImageView)this.findViewById(R.id.publictoilets__line1);
        listTabLine = (ImageView)this.findViewById(R.id.publictoilets__line2);
        //tabHost
        tabHost = this.getTabHost();
        tabWidget = this.getTabWidget();
        setupTabs();
        adjustInput();
    }
    
    /**
     * setup tabs.
     */
    private void setupTabs() {
        tabWidget.setBackgroundResource(R.drawable.mtabgs);
        addTab("PublicToiletsMapTabActivity", R.drawable.publictoiletstab_map, PublicToiletsMapTabActivity.class);
        addTab("PublicToiletsListTabActivity", R.drawable.publictoiletstab_list, PublicToiletsListTabActivity.class);
    }
    
    /**
     * add one tab
     * @param tag
     * @param image
     * @param cls
     */
    private void addTab(final String tag, final int image, final Class<?> cls) {
        // The intent starts the tab's activity as its content; the tag becomes "tab" plus the
        // given name, e.g. "tabPublicToiletsListTabActivity".
        Intent intent = new Intent(this, cls);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + tag);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        View tabIndicator = null;
        // Picks the indicator layout by screen width in pixels: 800 gives the 768 layout, 700 the
        // 640 layout, 480 the default. Each layout needs an ImageView with id icon.
        if (dm.widthPixels >= 768) {
            tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator_768, getTabWidget(), false);
        }
        else if (dm.widthPixels >= 640) {
            tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator_640, getTabWidget(), false);
        } else {
            tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        }
        tabIndicator.setBackgroundColor(Color.TRANSPARENT);
        
        ImageView iv = (ImageView)tabIndicator.findViewById(R.id.icon);
        iv.setImageResource(image);
        spec.setIndicator(tabIndicator);
        
        spec.setContent(intent);
        tabHost.addTab(spec);
        
        // Runs on every call, so the second call replaces the first listener with a new one for
        // the same activity.
        tabHost.setOnTabChangedListener(new PublicToiletsTabChangeListener(this));
    }
    
    public void setListTab(final PublicToiletsListTabActivity listTab) {
        this.listTab = listTab;
    }
    
    /**
     * 查到之后，赋值给list的。
     */
    public void showToilets(final List<RentRecord> toilets) {
        if (this.listTab != null) {
            this.listTab.setToilets(toilets);
        }
    }
    
    /**
     * 显示list的
     */
    public void showListTab() {
        // Index 1 is the list tab because setupTabs adds it second.
        tabHost.setCurrentTab(1);
    }
    
    /**
     * 显示map的
     */
    public void showMapTab() {
        tabHost.setCurrentTab(0);
    }
    
    /**
     * 显示单个厕所在地图上。
     * @param toilet
     */
    public void showToiletOnMap(final RentRecord toilet) {
        // Switching first makes getCurrentActivity return the map tab's activity; the focus call
        // is skipped for a null record or any other activity type.
        tabHost.setCurrentTab(0);
        if (toilet != null) {
            Activity activity = this.getCurrentActivity();
            if (activity != null && activity instanceof PublicToiletsMapTabActivity) {
                PublicToiletsMapTabActivity pMapTab = (PublicToiletsMapTabActivity)activity;
                pMapTab.focusToilet(toilet);
            }
        }
    }
    
    public void adjustInput() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublicToiletsActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublicToiletsActivity");
        MobclickAgent.onResume(this);
    }
}
