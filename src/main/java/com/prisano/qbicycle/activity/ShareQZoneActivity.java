/*
 * Reuses the whole ShareQQWeiboActivity flow and only fills its hooks. It supplies another layout,
 * a 40-character limit, listeners typed to this class, and shareToQzone in place of shareToWeibo.
 */
package com.prisano.qbicycle.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prisano.qbicycle.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ空间：编辑 ShareConfig.shareText 后通过 Tencent.shareToQzone 发布。 The screen is the
 * QQ-Weibo one with its own layout, limit and listeners.
 */
public class ShareQZoneActivity extends ShareQQWeiboActivity {

	@Override
	int layoutId() {
		return R.layout.activity_share_qzone;
	}

	@Override
	int maxLength() {
		// The limit also drives the counter text, such as 12/40, and the number shown in publish's
		// too-long toast.
		return 40;
	}

	@Override
	void addListeners(ImageView back, Button share, EditText text) {
		back.setOnClickListener(new ShareQZoneCloseClickListener(this));
		share.setOnClickListener(new ShareQZoneSubmitClickListener(this));
		text.addTextChangedListener(new ShareQZoneTextWatcher(this));
	}

	@Override
	void send(Tencent tencent, Bundle params, IUiListener listener) {
		tencent.shareToQzone(this, params, listener);
	}
}
