/*
 * Back-button handler bound to ShareWeChatActivity. A click only calls its closeActivity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareWeChatCloseClickListener implements View.OnClickListener {

	final ShareWeChatActivity activity;
	
	ShareWeChatCloseClickListener(ShareWeChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
