/*
 * Back-button handler bound to ShareWeChatFriendsActivity. A click only calls its closeActivity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatFriendsCloseClickListener implements View.OnClickListener {

	final ShareWeChatFriendsActivity activity;
	
	ShareWeChatFriendsCloseClickListener(ShareWeChatFriendsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.closeActivity();
	}

}
