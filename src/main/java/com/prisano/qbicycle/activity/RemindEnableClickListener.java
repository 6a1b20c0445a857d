package com.prisano.qbicycle.activity;

import android.view.View;

class RemindEnableClickListener implements View.OnClickListener {
	final RemindActivity.ReminderAdapter parent;
	private final int index;

	RemindEnableClickListener(RemindActivity.ReminderAdapter parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Attached to the row's "off" image, so a tap switches its reminder on.
		parent.owner.setReminder(index, true);
	}
}
