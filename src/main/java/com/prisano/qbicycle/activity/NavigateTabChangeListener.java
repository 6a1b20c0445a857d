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
        if("tabNavigateMapTabActivity".equals(info)){
            activity.line1.setBackgroundResource(R.drawable.qdline);
            activity.line2.setBackgroundResource(R.drawable.mline_nor);
        }else{
            activity.line1.setBackgroundResource(R.drawable.mline_nor);
            activity.line2.setBackgroundResource(R.drawable.qdline);
        }
       
    }

}
