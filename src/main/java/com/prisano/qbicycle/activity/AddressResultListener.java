/*
 * Receives the map SDK's search callbacks for the position picker and acts only on
 * reverse-geocoded addresses. onGetAddrResult checks the result, trims the address and city,
 * converts the point to decimal degrees and posts them in a Bundle to the picker activity's
 * handler. Every other search callback is empty. It reads the activity's handler field directly,
 * so that field must be set before results arrive, or the result is dropped.
 */
package com.prisano.qbicycle.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class AddressResultListener implements MKSearchListener {

	final SelectPositionActivity activity;

	AddressResultListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Any nonzero error code, a missing result or missing address components stop here with a
		// long failure toast.
		if (error != 0 || res == null || res.addressComponents == null) {
			Toast.makeText(this.activity, "无法获得地址!", Toast.LENGTH_LONG).show();
            return;  
        }
		
		// Results of any other type fall through to the final return with no message and no toast.
		if (res.type == 1) {
			
			String address = "";
			String city = "";
			
			address = res.strAddr;
			city = res.addressComponents.city;  
			
            // Null strings become empty so that trim and the emptiness check below cannot throw.
            if(address == null) {
            	address = ""; 
            }
            
            if(city == null) {
            	city = ""; 
            }
            
            address = address.trim();
            city = city.trim();
            
            if (res.geoPt == null || address.equals("") || city.equals("")) {
            	Toast.makeText(this.activity, "无法获得地址!", Toast.LENGTH_LONG).show();
            	return;
            }
            
            // The point is stored as integers scaled by a million, so 120386000 becomes 120.386
            // degrees.
            double longitude = ((double)res.geoPt.getLongitudeE6()) / 1000000.0;
            double latitude = ((double)res.geoPt.getLatitudeE6()) / 1000000.0;
            
            // With no handler, nothing is sent and no toast is shown either.
            if(this.activity.handler != null) {
	    		Message msg = this.activity.handler.obtainMessage();
	    		msg.what = SelectPositionActivity.REQUEST_SELECT_POSITION;
	    		Bundle bundle = new Bundle();
	    		bundle.putString("city", city);
	    		bundle.putString("address", address);
	    		bundle.putDouble("longitude", longitude);
	    		bundle.putDouble("latitude", latitude);
	            msg.setData(bundle);
	            this.activity.handler.sendMessage(msg);
            }
		}
		return;
	}
	
	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
			int arg1) {
	}
	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}
	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}
	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
			int arg2) {
	}
	
	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0,
			int arg1) {
	}
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
			int arg1) {
	}
}
