package com.prisano.qbicycle.activity;

import android.view.View;

class RemindDisableClickListener implements View.OnClickListener {
	final RemindActivity.ReminderAdapter parent;
	private final int index;

	RemindDisableClickListener(RemindActivity.ReminderAdapter parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Attached to the row's "on" image, so a tap switches its reminder off.
		parent.owner.setReminder(index, false);
	}
}
