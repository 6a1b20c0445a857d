/*
 * Handles the submit button on the repair request form. It reads the fault type and description,
 * checks the verification code and requires a saved user name. It then formats a server query URL
 * and sends it as a GET through RequestExecutor with a progress message. Each failed check shows a
 * toast and returns before anything is sent.
 */
package com.prisano.qbicycle.activity;

import android.content.Context;
import android.view.View;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestExecutor;

import java.util.Locale;

class RequestRepairSubmitClickListener implements View.OnClickListener {
	final RequestRepairActivity activity;

	RequestRepairSubmitClickListener(RequestRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int typeid = activity.radioGroupType.getCheckedRadioButtonId();
		// Defaults to 1 (station), so when no button is checked and the id is -1, type 1 is still
		// sent; the bike button gives 2.
		int type = 1;
		switch (typeid) {
		case R.id.radio_type_station:
			type = 1;
			break;
		case R.id.radio_type_bike:
			type = 2;
			break;
		}
		String content = activity.descriptionEdit.getText().toString().trim();
		String code = activity.verifyCodeEdit.getText().toString();
		// The entered code must be non-blank and match
		// verifyCode, ignoring case, before anything is sent.
		code = (code == null ? "" : code).trim();
		// A blank code and a wrong code each move focus back to the code field, so the user can
		// retype it.
		if (code.equals("")) {
			activity.verifyCodeEdit.requestFocus();
			ToastUtil.showToast(activity, "请输入验证码！");
			return;
		} else {
			if (!code.equalsIgnoreCase(activity.verifyCode)) {
				activity.verifyCodeEdit.requestFocus();
				ToastUtil.showToast(activity, "验证码错误!请重新输入！");
				return;
			}
		}
		activity.hideKeyboard(activity.submitButton.getWindowToken());
		// The user name comes from the private "SP" preferences, and the empty default means no
		// login, which stops the send.
		activity.prefs = activity.getSharedPreferences("SP", Context.MODE_PRIVATE);
		String uname = activity.prefs.getString("uname", "");
		if ("".equals(uname)) {
			ToastUtil.showToast(activity, "请先登录！");
			return;
		}
		// Locale.US makes %f use a dot decimal separator on any device, so 116.4 becomes
		// 116.400000; the station name and description are URL-encoded first.
		String url = String.format(Locale.US, City.buildKey()
				+ "/GetBike.asmx/Set_Fault?strLng="
				+ "%f&strLat=%f&type=%d&Name=%s&No=%d&Content=%s&strNumber=%s",
				activity.longitude, activity.latitude, type,
				RequestRepairActivity.urlEncode(activity.stationName),
				activity.stationNo,
				RequestRepairActivity.urlEncode(content), uname);

		RequestExecutor.getInstance().get(url, "正在发送...", activity);
	}
}
