/*
 * Key listener for the loading dialog: releasing the back key dismisses the dialog and cancels the
 * owning LoadingTask.
 */
package com.prisano.qbicycle.net.async;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LoadingTask owner;
	
	BackKeyListener(LoadingTask owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			owner.cancelTask();
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}
}
