/*
 * Holds the activity passed to the constructor and calls its sendToWeChat on every click, ignoring
 * which view was clicked.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatSubmitClickListener implements View.OnClickListener {

	final ShareWeChatActivity activity;
	
	ShareWeChatSubmitClickListener(ShareWeChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sendToWeChat();
	}

}
