/*
 * The network-check task installs this listener on its notice dialog, so the dialog stays up until
 * the task's own dismissal.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LaunchDialogKeyListener implements DialogInterface.OnKeyListener {

	final LaunchCheckNetworkTask task;
	
	LaunchDialogKeyListener(LaunchCheckNetworkTask task) {
		this.task = task;
	}
	// Consumes every key so the dialog cannot be dismissed.
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
