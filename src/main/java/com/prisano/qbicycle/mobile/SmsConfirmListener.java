/*
 * Dialog confirm handler that dismisses the dialog, then texts the validity field of
 * SheQuNewsDetailActivity's static package item to a fixed number.
 */
package com.prisano.qbicycle.mobile;

import android.content.DialogInterface;
import android.telephony.SmsManager;

import java.util.List;

class SmsConfirmListener implements DialogInterface.OnClickListener {
	final SheQuNewsDetailActivity activity;

	SmsConfirmListener(SheQuNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String content = SheQuNewsDetailActivity.packageItem.getValidity();
		SmsManager smsManager = SmsManager.getDefault();
		// Text past 70 characters is split by divideMessage, and each part goes out as a separate
		// message.
		if (content.length() > 70) {
			List<String> contents = smsManager.divideMessage(content);
			for (String sms : contents) {
				smsManager.sendTextMessage("10086",
						null, sms, null, null);
			}
		} else {
			smsManager.sendTextMessage("10086", null,
					content, null, null);
		}
	}
}
