package com.prisano.qbicycle.activity;

import android.widget.TabHost;

import com.prisano.qbicycle.R;

class PublicToiletsTabChangeListener implements TabHost.OnTabChangeListener {
	final PublicToiletsActivity activity;

	PublicToiletsTabChangeListener(PublicToiletsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		System.out.println("String info =" + tabId);
		// The list tab id gives listTabLine the qdline background. Any other tab id gives it to mapTabLine,
		// so exactly one line is highlighted.
		if ("tabPublicToiletsListTabActivity".equals(tabId)) {
			activity.mapTabLine.setBackgroundResource(R.drawable.mline_nor);
			activity.listTabLine.setBackgroundResource(R.drawable.qdline);
		} else {
			activity.mapTabLine.setBackgroundResource(R.drawable.qdline);
			activity.listTabLine.setBackgroundResource(R.drawable.mline_nor);
		}
	}
}
