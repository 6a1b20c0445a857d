/*
 * Holds the activity passed to the constructor and calls its sendToWeChatFriends on every click,
 * whichever view fired it.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatFriendsSubmitClickListener implements View.OnClickListener {

	final ShareWeChatFriendsActivity activity;
	
	ShareWeChatFriendsSubmitClickListener(ShareWeChatFriendsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.sendToWeChatFriends();
	}

}
