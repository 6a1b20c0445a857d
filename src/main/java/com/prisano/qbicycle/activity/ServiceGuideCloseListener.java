/*
 * Finishes the service guide activity whenever the view it is attached to is tapped.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ServiceGuideCloseListener implements View.OnClickListener {

	final ServiceGuideActivity activity;
	
	ServiceGuideCloseListener(ServiceGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
