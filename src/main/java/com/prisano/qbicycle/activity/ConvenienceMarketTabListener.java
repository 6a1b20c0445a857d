package com.prisano.qbicycle.activity;

import android.widget.TabHost;

import com.prisano.qbicycle.R;

class ConvenienceMarketTabListener implements TabHost.OnTabChangeListener {

	final ConvenienceMarketActivity activity;
	
	ConvenienceMarketTabListener(ConvenienceMarketActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		System.out.println("String info =" + tabId);
		if ("tabConvenienceMarketListTabActivity".equals(tabId)) {
			activity.lineView1.setBackgroundResource(R.drawable.qdline);
			activity.lineView2.setBackgroundResource(R.drawable.mline_nor);
		} else {
			activity.lineView1.setBackgroundResource(R.drawable.mline_nor);
			activity.lineView2.setBackgroundResource(R.drawable.qdline);
		}

	}
}
