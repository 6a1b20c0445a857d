package com.prisano.qbicycle.mobile;

import android.view.View;
import android.widget.AdapterView;

class RefinedAppItemListener implements AdapterView.OnItemClickListener {
	final RefinedAppActivity activity;

	RefinedAppItemListener(RefinedAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses both the list's and the row's window tokens, so the keyboard is hidden whichever
		// one is valid. Then the position is forwarded.
		this.activity.hideKeyboard(parent.getWindowToken());
		activity.hideKeyboard(view.getWindowToken());
		this.activity.openDownload(position);
	}

}
