/*
 * Routes launch-screen messages on the thread that constructed it, since no Looper is passed. A
 * what of 0 opens the bicycle query screen and closes the launch activity. A what of 1 swaps the
 * logo for the ad image, sets checkMode to 2 and requests the log from the city's server, with the
 * activity as the callback. A what of 200 shows a no-network toast and closes.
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

class LaunchHandler extends Handler {

	final ___Old___LaunchActivity activity; 
	
	LaunchHandler(___Old___LaunchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: 
				Intent intent = new Intent(this.activity, BicycleQueryActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();
				break;
			case 1: 
				this.activity.logoView.setVisibility(View.GONE);
				this.activity.adImageView.setVisibility(View.VISIBLE);
				
				this.activity.checkMode = 2;
				
		        RequestExecutor.getInstance().get(City.buildKey() + "/GetBike.asmx/GetLog", "", this.activity);
		        break;
			case 200: 
				Toast.makeText(this.activity, "您的网络未连接！请检查设置并连接网络！", Toast.LENGTH_LONG).show();
				this.activity.finish();
				break;
		// Any other what value is ignored.
		default:
			break;
		}
	} 
	
}
