/*
 * Tab-change handler that logs the new tab id and moves the highlight line between SheQuActivity's
 * list and map tab underlines.
 */
package com.prisano.qbicycle.mobile;

import android.widget.TabHost;

import com.prisano.qbicycle.R;

class SheQuTabListener implements TabHost.OnTabChangeListener {

	final SheQuActivity activity;

	SheQuTabListener(SheQuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		System.out.println("String info =" + tabId);
		// Only the list tab's id is matched, so any other id, the map tab's included, highlights
		// the map line.
		if ("tabListDataActivity".equals(tabId)) {
			activity.listTabLine.setBackgroundResource(R.drawable.qdline);
			activity.mapTabLine.setBackgroundResource(R.drawable.mline_nor);
		} else {
			activity.listTabLine.setBackgroundResource(R.drawable.mline_nor);
			activity.mapTabLine.setBackgroundResource(R.drawable.qdline);
		}
	}

}
