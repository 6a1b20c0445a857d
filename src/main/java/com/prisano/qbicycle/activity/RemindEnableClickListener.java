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
		// This enable listener passes false to setReminder for its row index.
		parent.owner.setReminder(index, false);
	}
}
