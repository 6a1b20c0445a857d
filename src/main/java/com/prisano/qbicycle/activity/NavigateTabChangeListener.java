/*
 * Moves the underline highlight between the map and route tab indicators whenever the navigation
 * tab host switches tabs, based on the tab tag it receives.
 */
package com.prisano.qbicycle.activity;

import android.widget.TabHost.OnTabChangeListener;

import com.prisano.qbicycle.R;

class NavigateTabChangeListener implements OnTabChangeListener{
	final NavigateActivity activity;
	NavigateTabChangeListener(NavigateActivity activity){
		this.activity = activity;
	}

    @Override
    public void onTabChanged(String info) {
        System.out.println("String info =" + info);
        // Only the exact tag tabNavigateMapTabActivity highlights the map tab; any other tag,
        // including null, highlights the route tab.
        if("tabNavigateMapTabActivity".equals(info)){
            activity.mapTabLine.setBackgroundResource(R.drawable.qdline);
            activity.routeTabLine.setBackgroundResource(R.drawable.mline_nor);
        }else{
            activity.mapTabLine.setBackgroundResource(R.drawable.mline_nor);
            activity.routeTabLine.setBackgroundResource(R.drawable.qdline);
        }
       
    }

}
