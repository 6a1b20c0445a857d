/*
 * Checks the feedback form in order (message, verification code, stored user name) and sends the
 * feedback to the server only when all three pass. Each failed check shows a toast and stops; the
 * two field checks also move focus to the offending field.
 */
package com.prisano.qbicycle.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestExecutor;

class FeedBackSubmitListener implements OnClickListener{
	final FeedBackActivity activity;
	
	FeedBackSubmitListener(FeedBackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//提交反馈信息
		//检查校验码
		String msg = activity.messageEdit.getText().toString().trim();
		
		if("".equals(msg)){
			activity.messageEdit.requestFocus();
			ToastUtil.showToast(activity, "请输入留言内容！");
			return;
		}
		
		String vcode = activity.verifyCodeEdit.getText().toString();
		if(vcode == null){
			vcode = "";
		}
		vcode = vcode.trim();
		if(vcode.equals("")){
			activity.verifyCodeEdit.requestFocus();
			ToastUtil.showToast(activity, "请输入验证码！");
			return;
		}

		// The comparison ignores case, so typing "ab3" matches a code of "AB3"; a null
		// activity.code never matches.
		if(!vcode.equalsIgnoreCase(activity.code)){
			activity.verifyCodeEdit.requestFocus();
			ToastUtil.showToast(activity, "验证码错误!请重新输入！");
			return;
		}
		//正常提交
		activity.hideKeyboard(activity.submitButton.getWindowToken());
		activity.preferences = activity.getSharedPreferences("SP", Context.MODE_PRIVATE);
		String user = activity.preferences.getString("uname", "");
		if("".equals(user)){
			ToastUtil.showToast(activity, "请先登录！");
			return;
		}
		// The message and user name go through RequestRepairActivity.urlEncode before being
		// formatted into the dcContent and dcName query parameters.
		String svrUrl = String.format(City.buildKey()+"/GetBike.asmx/SetTickling?dcContent=%s&dcName=%s", RequestRepairActivity.urlEncode(msg), RequestRepairActivity.urlEncode(user));

		RequestExecutor.getInstance().get(svrUrl, "正在发送...",activity);
		
	}

	

}
