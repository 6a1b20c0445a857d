package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatPrimaryClickListener implements View.OnClickListener {

	final ShareWeChatActivity activity;
	
	ShareWeChatPrimaryClickListener(ShareWeChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
