/*
 * Keeps the two tab underline views of ConvenienceMarketActivity in step with the selected tab.
 * The id tabConvenienceMarketListTabActivity gives listTabLine the qdline background and
 * mapTabLine mline_nor, and any other id does the reverse.
 */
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
			activity.listTabLine.setBackgroundResource(R.drawable.qdline);
			activity.mapTabLine.setBackgroundResource(R.drawable.mline_nor);
		} else {
			activity.listTabLine.setBackgroundResource(R.drawable.mline_nor);
			activity.mapTabLine.setBackgroundResource(R.drawable.qdline);
		}

	}
}
