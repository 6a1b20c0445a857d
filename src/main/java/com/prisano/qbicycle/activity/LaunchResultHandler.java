/*
 * Steps the launch screen through its stages by message code: swapping the splash views, fetching
 * the start picture, ending on a no-network toast, or opening the bicycle query screen. Case 3
 * queues code 1 on activity.delayedHandler after 2 s, and case 1 queues code 0 after 3 s.
 */
package com.prisano.qbicycle.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestExecutor;

class LaunchResultHandler extends Handler{
	final LaunchActivity activity;
	
	LaunchResultHandler(LaunchActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.logoView.setVisibility(View.GONE);
			activity.cmobileView.setVisibility(View.VISIBLE);
			activity.delayedHandler.sendEmptyMessageDelayed(0, 3000);
			break;
		case 3:
			//下载start图片
			activity.requestType = 2;
			RequestExecutor.getInstance().get(City.buildKey()+"/GetBike.asmx/GetPic", "", activity);
			
			activity.delayedHandler.sendEmptyMessageDelayed(1, 2000);
			break;
		// Code 200 finishes the launch screen right after the toast.
		case 200:
			Toast.makeText(activity, "您的网络未连接！请检查设置并连接网络！",Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 0:
			Intent intent = new Intent(activity, BicycleQueryActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}

	}

}
