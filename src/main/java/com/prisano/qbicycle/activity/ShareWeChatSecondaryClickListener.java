package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatSecondaryClickListener implements View.OnClickListener {

	final ShareWeChatActivity activity;
	
	ShareWeChatSecondaryClickListener(ShareWeChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sendToWeChat();
	}

}
