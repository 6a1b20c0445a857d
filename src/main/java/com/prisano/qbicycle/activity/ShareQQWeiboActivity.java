/*
 * onCreate inflates the layout named by layoutId, creates the Tencent client, prefills the editor
 * from ShareConfig.shareText and shows the counter. Subclasses change behaviour only through four
 * package-private hooks: layoutId, maxLength, addListeners and send. The final methods
 * closeActivity, publish and updateCounter call these hooks. publish validates the text, builds a
 * bundle and hands it to send. Results come back as toasts from ShareUiListener, and
 * onActivityResult forwards to the client so Tencent's own screens can report.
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
import com.umeng.analytics.MobclickAgent;

/**
 * 分享到腾讯微博：编辑 ShareConfig.shareText 后通过 Tencent.shareToWeibo 发布。
 * ShareQZoneActivity is the same screen for QQ空间: it overrides the layout, the limit, its
 * listeners and the Tencent call.
 */
public class ShareQQWeiboActivity extends Activity {

	// tencent api
	private static Tencent tencent = null;

	private ImageView backButton = null;
	private Button shareButton = null;
	private EditText shareEditText = null;
	private TextView textCountView = null;

	/**
	 * Holds the prefilled text until initEditText puts it in the editor. After that it holds the
	 * trimmed text from the latest publish.
	 */
	private String shareContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// layoutId is a hook, so a subclass layout is used here. That layout must contain the four
		// ids that initButtons and initEditText look up.
		setContentView(layoutId());

		// initiate tencent instance
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		// Without a client nothing can be shared, so the screen closes. The client is static, so
		// each onCreate here or in a subclass replaces the shared instance.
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

		this.updateCounter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once, without confirming or saving the edited text.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the shared client so its share flow can reach the listener passed to send.
		// Without a client the default Activity handling runs.
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only looks the buttons up. Their listeners are attached later by initEditText through
	 * addListeners, once the editor has been found as well.
	 */
	private boolean initButtons() {
		this.backButton = (ImageView) findViewById(R.id.btn_back);
		if (this.backButton == null) {
			return false;
		}

		this.shareButton = (Button) findViewById(R.id.sharebutton);
		if (this.shareButton == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false if either view is missing, and onCreate then closes the screen.
	 */
	private boolean initEditText() {
		this.shareEditText = (EditText) findViewById(R.id.share__edit_text);
		if (this.shareEditText == null) {
			return false;
		}

		this.textCountView = (TextView) findViewById(R.id.share__text_textcount);
		if (this.textCountView == null) {
			return false;
		}
		// Listeners go on before setText, so the text watcher is also notified of the prefilled
		// text.
		this.addListeners(this.backButton, this.shareButton, this.shareEditText);
		this.shareEditText.setText(this.shareContent);
		return true;
	}

	/**
	 * Hook overridden by ShareQZoneActivity to use its own layout.
	 */
	int layoutId() {
		return R.layout.activity_share_qqweibo;
	}

	/**
	 * Limit shared by publish and updateCounter. publish checks the trimmed length, while the
	 * counter shows the raw length. For example, 50 characters plus two trailing spaces show 52/50
	 * yet pass validation.
	 */
	int maxLength() {
		return 50;
	}

	/**
	 * Hook for wiring the back button, share button and text watcher. The subclass supplies
	 * listeners typed to itself.
	 */
	void addListeners(ImageView back, Button share, EditText text) {
		back.setOnClickListener(new ShareQQWeiboCloseClickListener(this));
		share.setOnClickListener(new ShareQQWeiboSubmitClickListener(this));
		text.addTextChangedListener(new ShareQQWeiboTextWatcher(this));
	}

	/**
	 * Hook that performs the actual Tencent call. The subclass swaps shareToWeibo for
	 * shareToQzone.
	 */
	void send(Tencent tencent, Bundle params, IUiListener listener) {
		tencent.shareToWeibo(this, params, listener);
	}

	/**
	 * close this activity
	 */
	final void closeActivity() {
		finish();
	}

	/**
	 * 校验内容后发布
	 */
	final void publish() {
		// The text is trimmed before validation, so text made only of spaces counts as empty.
		this.shareContent = this.shareEditText.getText().toString().trim();

		if (this.shareContent.equals("")) {
			this.shareEditText.requestFocus();
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_LONG).show();
		} else if (this.shareContent.length() > maxLength()) {
			this.shareEditText.requestFocus();
			Toast.makeText(this, "内容不能超过" + maxLength() + "个字!", Toast.LENGTH_LONG).show();
		} else {
			Bundle params = new Bundle();

			// These keys go unchanged to the Tencent call chosen by send. The validated text
			// travels as the summary.
			params.putInt("req_type", 1);
			params.putString("title", "分享");
			params.putString("summary", this.shareContent);
			params.putString("targetUrl",
					"http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle");
			params.putString("appName", "青城自行车");

			// Each publish gets a new listener, which reports the outcome as a toast.
			send(tencent, params, new ShareUiListener());
		}
	}

	/**
	 * 更新字数 "n/max"
	 */
	final void updateCounter() {
		// textCountView is set only after shareEditText, so a non-null counter also means the
		// editor exists.
		if (this.textCountView == null) {
			return;
		}
		int len = this.shareEditText.getText().length();
		this.textCountView.setText(len + "/" + maxLength());
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Umeng
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Umeng
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	private class ShareUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Toast.makeText(ShareQQWeiboActivity.this, "发布分享成功!", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError e) {
			// The error toast includes the message the Tencent library returned.
			Toast.makeText(ShareQQWeiboActivity.this, "发布分享失败!(" + e.errorMessage + ")", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(ShareQQWeiboActivity.this, "发布分享失败!(取消)", Toast.LENGTH_LONG).show();
		}
	}
}
