package com.prisano.qbicycle.activity;

import android.widget.TabHost;

import com.prisano.qbicycle.R;

class NavigateAndSearchTabListener implements TabHost.OnTabChangeListener {

	final NavigateAndSearchActivity activity;
	
	NavigateAndSearchTabListener(NavigateAndSearchActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		System.out.println("String info =" + tabId);
		if ("tabNavigateTabActivity".equals(tabId)) {
			activity.line1.setBackgroundResource(R.drawable.qdline);
			activity.line2.setBackgroundResource(R.drawable.mline_nor);
		} else {
			activity.line1.setBackgroundResource(R.drawable.mline_nor);
			activity.line2.setBackgroundResource(R.drawable.qdline);
		}
	}
}
