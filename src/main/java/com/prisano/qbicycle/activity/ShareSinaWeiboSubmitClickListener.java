/*
 * Share-button handler bound to ShareSinaWeiboActivity. A click only calls its submitShare.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareSinaWeiboSubmitClickListener implements View.OnClickListener {

	final ShareSinaWeiboActivity activity;
	
	ShareSinaWeiboSubmitClickListener(ShareSinaWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitShare();
	}

}
