/*
 * Calls the QQ share activity's updateTextCount from onTextChanged, so it runs on every edit,
 * including deletions and pastes; beforeTextChanged and afterTextChanged do nothing.
 */
package com.prisano.qbicycle.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShareQQTextWatcher implements TextWatcher {

	final ShareQQActivity activity;
	
	ShareQQTextWatcher(ShareQQActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateTextCount();
	}

}
