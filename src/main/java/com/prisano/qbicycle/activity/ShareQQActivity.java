/*
 * Lets the user edit a short text and share it to QQ through the Tencent SDK, with a 40-character
 * limit. onCreate creates the Tencent instance, loads the default text from ShareConfig and wires
 * the back button, share button and text watcher, closing the screen if any of these views is
 * missing. closeActivity, submitShare and updateTextCount are package-visible, and the click and
 * text listener classes are given this activity. submitShare checks the trimmed text and calls
 * shareToQQ, and ShareUiListener reports the outcome as a toast. onActivityResult forwards results
 * to the Tencent instance so the SDK can deliver that outcome.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.ShareConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareQQActivity extends Activity {
	/**
	 * Counted in Java chars with String.length(); submitShare enforces it and the counter shows it
	 * as the denominator, e.g. "12/40".
	 */
	private static final int MAX_LENGTH = 40;

	// tencent api
	private static Tencent tencent = null;

	private ImageView backButton = null;
	private Button shareButton = null;
	private EditText shareEditText = null;
	private TextView textCountView = null;

	/**
	 * Holds the ShareConfig default text until submitShare overwrites it with the trimmed edit
	 * text.
	 */
	private String shareContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share_qq);

		// initiate tencent instance
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		if (tencent == null) {
			finish();
			return;
		}

		this.shareContent = ShareConfig.shareText;

		// the view
		if (!this.initButtons()) {
			finish();
			return;
		}

		if (!this.initEditText()) {
			finish();
			return;
		}

		this.initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back finishes the screen for any key action, down or up, and is always consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whenever an instance exists, results go to the SDK instead of the default handling, so
		// the share listener can be notified.
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean initButtons() {
		boolean ret = true;

		// the view
		this.backButton = (ImageView) findViewById(R.id.btn_back);

		// The share button is looked up only after the back button is found, and a missing view
		// makes onCreate finish.
		if (this.backButton == null) {
			ret = false;
		} else {
			this.backButton
					.setOnClickListener(new ShareQQCloseClickListener(this));
		}

		if (ret) {
			this.shareButton = (Button) findViewById(R.id.sharebutton);
			if (this.shareButton == null) {
				ret = false;
			} else {
				this.shareButton.setOnClickListener(new ShareQQSubmitClickListener(this));
			}
		}

		return ret;
	}

	private boolean initEditText() {
		boolean ret = true;

		// the view
		this.shareEditText = (EditText) findViewById(R.id.share__edit_text);
		if (this.shareEditText == null) {
			ret = false;
		} else {
			this.shareEditText
					.addTextChangedListener(new ShareQQTextWatcher(this));
		}

		if (ret) {
			this.textCountView = (TextView) findViewById(R.id.share__text_textcount);
			if (this.textCountView == null) {
				ret = false;
			}
		}

		if (ret) {
			this.shareEditText.setMaxWidth(this.shareEditText.getWidth());
			this.shareEditText.setText(this.shareContent);
		}

		return ret;
	}

	private void initViews() {
		if (this.shareEditText != null) {
			// Sets the default text again and fills the counter, so the count matches the text
			// before any edit.
			this.shareEditText.setText(this.shareContent);
		}

		this.updateTextCount();
	}

	/**
	 * close this activity
	 */
	final void closeActivity() {
		finish();
	}

	/**
	 * submit share request
	 */
	final void submitShare() {
		this.shareContent = this.shareEditText.getText().toString();
		if (this.shareContent == null) {
			this.shareContent = "";
		}
		this.shareContent = this.shareContent.trim();

		// Text that is empty after trimming, or longer than MAX_LENGTH, keeps the screen open with
		// a toast and focus on the field; e.g. 41 characters are rejected and 40 are accepted.
		if (this.shareContent.equals("")) {
			this.shareEditText.requestFocus();
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_LONG).show();
		} else if (this.shareContent.length() > MAX_LENGTH) {
			this.shareEditText.requestFocus();
			Toast.makeText(this, "内容不能超过40个字!", Toast.LENGTH_LONG).show();
		} else {
			Bundle params = new Bundle();
			
			params.putInt("req_type", 1);
			params.putString("title", "分享");
			params.putString("summary", this.shareContent);
			params.putString("targetUrl", 
					"http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle");
	        params.putString("appName", "青城自行车");
			
			// Sharing is asynchronous: the outcome reaches ShareUiListener, not this method, and
			// the screen stays open.
			tencent.shareToQQ(this, params, new ShareUiListener());
		}
	}

	/**
	 * update text count view
	 */
	final void updateTextCount() {
		// Shows the current length over MAX_LENGTH, e.g. 12 characters give "12/40"; the length
		// includes untrimmed spaces, so it can be higher than what submitShare checks.
		if (this.textCountView == null) {
			return;
		}

		String textString = this.shareEditText.getText().toString();
		if (textString == null) {
			textString = "";
		}
		int len = textString.length();

		String countString = "";
		countString += len;
		countString += "/" + MAX_LENGTH;

		this.textCountView.setText(countString);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Umeng
		com.umeng.analytics.MobclickAgent.onPageEnd("ShareQQActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Umeng
		com.umeng.analytics.MobclickAgent.onPageStart("ShareQQActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * Every outcome only shows a toast, and the activity stays open even after a successful share.
	 */
	private class ShareUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Toast.makeText(ShareQQActivity.this, "发布分享成功!", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError e) {
			// The SDK's error message is appended in parentheses after the failure text.
			Toast.makeText(ShareQQActivity.this, "发布分享失败!(" + e.errorMessage + ")", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(ShareQQActivity.this, "发布分享失败!(取消)", Toast.LENGTH_LONG).show();
		}
	};
}
