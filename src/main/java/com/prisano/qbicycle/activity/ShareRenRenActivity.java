/*
 * Share editor with a fixed 50-character limit that does not use the Tencent hooks. onCreate gets
 * the RennClient instance, registers the login listener, prefills the editor and wires the
 * listeners. publish validates the text and either sends at once or starts login. sendShare shows
 * the progress dialog, then publishFeed posts the text with the download link appended.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.ShareConfig;
import com.renn.rennsdk.RennClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享到人人网：未登录时先登录（ShareRenRenLoginListener 登录成功后调用 sendShare），
 * 然后发布新鲜事，结果由 ShareRenRenRequestCallback 提示。
 */
public class ShareRenRenActivity extends Activity {
	/**
	 * Used by validation and by the counter. The too-long toast spells out 50 separately, so the
	 * two must change together.
	 */
	private static final int MAX_TEXT_LENGTH = 50;

	/**
	 * 发布时显示，ShareRenRenRequestCallback 收到结果后关闭并置空。
	 */
	ProgressDialog progressDialog;

	private ImageView backButton = null;
	private Button shareButton = null;

	private EditText contentEdit = null;
	private TextView countText = null;

	private String content = "";

	// 人人
	private RennClient rennClient = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_renren);

		rennClient = RennClient.getInstance(this);
		// Registered before any publish, so a login started from publish can come back to this
		// activity.
		rennClient.setLoginListener(new ShareRenRenLoginListener(this));

		content = ShareConfig.shareText;

		// Each init returns false on a missing view. The else chain stops at the first failure,
		// closes the screen and skips the counter.
		if (!initButtons()) {
			finish();
		}
		else if (!initEditor()) {
			finish();
		}
		else updateCounter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean initButtons() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		if (backButton == null)
			return false;
		backButton.setOnClickListener(new ShareRenRenCloseClickListener(this));
		shareButton = (Button) findViewById(R.id.sharebutton);
		if (shareButton == null)
			return false;
		shareButton.setOnClickListener(new ShareRenRenSubmitClickListener(this));
		return true;
	}

	private boolean initEditor() {
		contentEdit = (EditText) this.findViewById(R.id.share__edit_text);
		if (contentEdit == null)
			return false;
		// Adding the watcher before setText means it also sees the prefilled text.
		contentEdit.addTextChangedListener(new ShareRenRenTextWatcher(this));
		countText = (TextView) this.findViewById(R.id.share__text_textcount);
		if (countText == null)
			return false;
		contentEdit.setText(content);
		return true;
	}

	final void closeActivity() {
		finish();
	}

	/**
	 * 校验内容；已登录直接发布，否则先登录。
	 */
	final void publish() {
		content = contentEdit.getText().toString().trim();
		if (content.equals("")) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_LONG).show();
			return;
		}
		// The check uses the trimmed length, while updateCounter shows the untrimmed length.
		if (content.length() > MAX_TEXT_LENGTH) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能超过50个字!", Toast.LENGTH_LONG).show();
			return;
		}

		// content already holds the validated text, so sendShare uses it unchanged whether it runs
		// now or after login.
		if (rennClient.isLogin()) {
			sendShare();
		}
		else {
			rennClient.login(this);
		}
	}

	/**
	 * 发布新鲜事（内容后接下载链接）。
	 */
	final void sendShare() {
		// The dialog is built only when none is set. The request callback clears the field, so
		// another send while the field is set does not stack a second dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// Cancelling only hides the dialog. The feed request still completes and reports
			// through its callback.
			progressDialog.setCancelable(true);
			progressDialog.setTitle("请稍候");
			progressDialog.setIcon(android.R.drawable.ic_dialog_info);
			progressDialog.setMessage("分享提交中...");
			progressDialog.show();
		}
		// The link is joined to the text with no separator, so a text of hi is sent as hi
		// immediately followed by the link.
		rennClient.getRennService().publishFeed(content + "http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle",
				new ShareRenRenRequestCallback(this));
	}

	final void updateCounter() {
		// Guards against calls before initEditor has found the counter view.
		if (countText != null) {
			countText.setText(contentEdit.getText().length() + "/" + MAX_TEXT_LENGTH);
		}
	}

	@Override
	protected void onPause() {
		// A fixed page name is reported to the analytics library, paired with onResume.
		super.onPause();
		// umeng
		MobclickAgent.onPageEnd("ShareRenRenActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onPageStart("ShareRenRenActivity");
		MobclickAgent.onResume(this);
	}
}
