/*
 * Dialog button listener for the collections screen whose click does nothing, so choosing it
 * leaves every saved collect untouched.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MyCollectCancelListener implements OnClickListener{
	final MyCollectActivity activity;
	MyCollectCancelListener(MyCollectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
