/*
 * Switches the underline highlight of NavigateAndSearchActivity between its two tabs. The id
 * tabNavigateTabActivity gives navigateTabLine the qdline background and searchTabLine mline_nor,
 * and every other id, including null, swaps them.
 */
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
			activity.navigateTabLine.setBackgroundResource(R.drawable.qdline);
			activity.searchTabLine.setBackgroundResource(R.drawable.mline_nor);
		} else {
			activity.navigateTabLine.setBackgroundResource(R.drawable.mline_nor);
			activity.searchTabLine.setBackgroundResource(R.drawable.qdline);
		}
	}
}
