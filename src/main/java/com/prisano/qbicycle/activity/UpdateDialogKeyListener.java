package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class UpdateDialogKeyListener implements OnKeyListener{
	final LaunchUpdateTask task;
	UpdateDialogKeyListener(LaunchUpdateTask task){
		this.task = task;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
