package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatFriendsPrimaryClickListener implements View.OnClickListener {

	final ShareWeChatFriendsActivity activity;
	
	ShareWeChatFriendsPrimaryClickListener(ShareWeChatFriendsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.closeActivity();
	}

}
