package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatFriendsSecondaryClickListener implements View.OnClickListener {

	final ShareWeChatFriendsActivity activity;
	
	ShareWeChatFriendsSecondaryClickListener(ShareWeChatFriendsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.sendToWeChatFriends();
	}

}
