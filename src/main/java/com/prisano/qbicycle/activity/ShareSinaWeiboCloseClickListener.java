/*
 * Back-button handler bound to ShareSinaWeiboActivity. A click only calls its closeActivity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareSinaWeiboCloseClickListener implements View.OnClickListener {

	final ShareSinaWeiboActivity activity;
	
	ShareSinaWeiboCloseClickListener(ShareSinaWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
