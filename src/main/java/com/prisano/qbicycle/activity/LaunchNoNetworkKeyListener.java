/*
 * Key listener for the no-network dialog. It returns true for every key, back included, so no key
 * reaches the dialog's default handling.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class LaunchNoNetworkKeyListener implements OnKeyListener{
	final LaunchNoNetworkTask task;
	LaunchNoNetworkKeyListener(LaunchNoNetworkTask task){
		this.task = task;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
