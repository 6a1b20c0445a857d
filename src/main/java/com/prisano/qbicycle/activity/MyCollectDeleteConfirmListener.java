/*
 * Dialog button listener that clears every saved collect through clearAllCollects. It ignores both
 * the dialog and which button was pressed.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MyCollectDeleteConfirmListener implements OnClickListener{
	final MyCollectActivity activity;
	MyCollectDeleteConfirmListener(MyCollectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearAllCollects();
	}

}
