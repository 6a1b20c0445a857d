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
		String info = tabId;
		System.out.println("String info =" + info);
		// The list tab id gives line2 the qdline background. Any other tab id gives it to line1,
		// so exactly one line is highlighted.
		if ("tabPublicToiletsListTabActivity".equals(info)) {
			activity.line1.setBackgroundResource(R.drawable.mline_nor);
			activity.line2.setBackgroundResource(R.drawable.qdline);
		} else {
			activity.line1.setBackgroundResource(R.drawable.qdline);
			activity.line2.setBackgroundResource(R.drawable.mline_nor);
		}
	}
}
