/*
 * Lets the user edit a preset share text and post it as a Weibo status. onCreate builds the shared
 * AuthInfo once, loads ShareConfig.shareText into the editor, and finishes the activity if a
 * required view is missing. submitShare checks the text, then either posts at once with the token,
 * expiry and uid stored in ShareConfig or starts SSO authorization first. SinaAuthListener saves
 * new credentials into ShareConfig, or clears them on any failure, and calls postToWeibo when
 * shareAfterAuth was set; postToWeibo reads those stored credentials back. onActivityResult passes
 * results to the SsoHandler so the authorization can complete.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.umeng.analytics.MobclickAgent;

public class ShareSinaWeiboActivity extends Activity {
	/**
	 * Upper bound on the trimmed text length checked in submitShare, and the denominator of the
	 * counter, e.g. "12/50".
	 */
	private static final int MAX_TEXT_LENGTH = 50;
	/**
	 * Created lazily by postToWeibo; later posts skip creating and showing it because it is no
	 * longer null.
	 */
	ProgressDialog progressDialog;
	
	private ImageView backButton = null;
	private Button shareButton = null;
	
	private EditText contentEdit = null;
	private TextView countText = null;

	/**
	 * submitShare overwrites this with the trimmed editor text, and postToWeibo posts whatever it
	 * holds at that moment.
	 */
	String content = "";
	
	/**
	 * Set by authorize and consumed once by SinaAuthListener.onComplete. True means post right
	 * after a successful authorization.
	 */
	private boolean shareAfterAuth = false;

	// 新浪
	static String lastShared = "";
	/**
	 * Static, so the AuthInfo built by the first onCreate is reused by every later instance of
	 * this activity.
	 */
	private static AuthInfo authInfo = null;
	/**
	 * Kept as a field because onActivityResult must hand the SSO result to the same handler that
	 * started the authorization.
	 */
	private SsoHandler mSsoHandler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_sinaweibo);
		
		// Built only while null, so the app key, redirect address and requested scopes are set up
		// once per process.
		if (authInfo == null) 
			authInfo = new AuthInfo(
				this,
				"YOUR_SINA_APP_KEY",
				"http://www.bikeshare.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
			);	
		
		shareAfterAuth = false;
		
		// The starting text comes from ShareConfig.shareText; initEditor and initContent both put
		// it into the editor.
		content = ShareConfig.shareText;
		
		// Each init step returns false as soon as a view lookup returns null, so the activity
		// finishes instead of running with missing widgets, and initContent runs only when both
		// succeed.
		if (!initViews()) {
			finish();
		}
		else if (!initEditor()) {
			finish();
		}
		else initContent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key finishes the activity and returns true, so the default key handling does
		// not run.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		if (backButton == null) 
			return false;
		backButton.setOnClickListener(new ShareSinaWeiboCloseClickListener(this));
		shareButton = (Button) findViewById(R.id.sharebutton);
		if (shareButton == null) 
			return false;
		shareButton.setOnClickListener(new ShareSinaWeiboSubmitClickListener(this));
		return true;
	}

	/**
	 * The watcher is attached before setText, so it also sees the preset text; if the counter view
	 * is missing this returns false after the watcher is already attached.
	 */
	private boolean initEditor() {
		contentEdit = (EditText) this.findViewById(R.id.share__edit_text);
		if (contentEdit == null) 
			return false;
		contentEdit.addTextChangedListener(new ShareSinaWeiboTextWatcher(this));
		countText = (TextView) this.findViewById(R.id.share__text_textcount);
		if (countText == null) 
			return false;
		contentEdit.setMaxWidth(contentEdit.getWidth());
		contentEdit.setText(content);

		return true;
	}
	
	/**
	 * Refreshes the counter after setting the text, so a 12-character preset text shows "12/50".
	 */
	private void initContent() {
		if (contentEdit != null) {
			contentEdit.setText(content);
		}
		updateCount();
	}
	
	final void closeActivity() {
		finish();
	}
	
	/**
	 * Empty text after trimming, text over the limit, or text equal to a non-empty lastShared each
	 * refocus the editor, show a toast and return without posting or authorizing.
	 */
	final void submitShare() {
		content = contentEdit.getText().toString();
		if (content == null) 
			content = "";
		content = content.trim();
		if (content.equals("")) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_LONG).show();
			return;
		}
		// Length is measured after trimming, so "  abc  " counts as 3; 50 characters pass and 51
		// fail.
		if (content.length() > MAX_TEXT_LENGTH) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能超过50个字!", Toast.LENGTH_LONG).show();
			return;
		}
		if (lastShared != null && !lastShared.equals("") && content.equals(lastShared)) {
			contentEdit.requestFocus();
			Toast.makeText(this, "不能重复发布!", Toast.LENGTH_LONG).show();
			return;
		}

		// Missing values are turned into "" so the check below treats null and empty alike.
		String token = ShareConfig.getSinaToken(this);
		String expiresIn = ShareConfig.getSinaExpiresIn(this);
		String uid = ShareConfig.getSinaUid(this);
		if (token == null)
			token = "";
		if (expiresIn == null)
			expiresIn = "";
		if (uid == null)
			uid = "";
		// Posting without a new authorization needs all three stored values non-empty and the
		// rebuilt token still valid; an expired token clears the stored values and reauthorizes
		// with posting requested.
		if (!token.equals("") && !expiresIn.equals("") && !uid.equals("")) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken();
			accessToken.setToken(token);
			// The expiry is kept as the decimal string written by SinaAuthListener.onComplete and
			// is parsed back here.
			accessToken.setExpiresTime(Long.parseLong(expiresIn));
			accessToken.setUid(uid);
			if (!accessToken.isSessionValid()) {
				ShareConfig.setSinaToken(this, "");
				ShareConfig.setSinaExpiresIn(this, "");
				ShareConfig.setSinaUid(this, "");
				authorize(true);
			}
			else {
				postToWeibo();
			}
		}
		else {
			authorize(true);
		}
	}
	
	/**
	 * Records whether onComplete should post afterwards, then starts authorization; the result is
	 * always true.
	 */
	private boolean authorize(boolean shareAfterAuth) {
		this.shareAfterAuth = shareAfterAuth;
		sinaWeiboAuth();
		return true;
	}
	
	private void sinaWeiboAuth() {
		// 优先选择SSO 还是 Wbe 认证
		mSsoHandler = new SsoHandler(this, authInfo);
		// A new handler is created for each authorization and replaces the one onActivityResult
		// forwards to.
		mSsoHandler.authorize(new SinaAuthListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 认证的结果交给 SsoHandler
		if (mSsoHandler != null) {
			// Once any authorization has started, every activity result goes to mSsoHandler rather
			// than to the superclass.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Each failure path (null token, invalid session, cancel, exception) clears shareAfterAuth and
	 * all three stored credentials, so the next submitShare starts authorization again.
	 */
	class SinaAuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken == null) {
				shareAfterAuth = false;
				ShareConfig.setSinaToken(ShareSinaWeiboActivity.this, "");
				ShareConfig.setSinaExpiresIn(ShareSinaWeiboActivity.this, "");
				ShareConfig.setSinaUid(ShareSinaWeiboActivity.this, "");
				Toast.makeText(getApplicationContext(), "授权失败!", Toast.LENGTH_LONG).show();
				return;
			}
			if (!accessToken.isSessionValid()) {
				shareAfterAuth = false;
				ShareConfig.setSinaToken(ShareSinaWeiboActivity.this, "");
				ShareConfig.setSinaExpiresIn(ShareSinaWeiboActivity.this, "");
				ShareConfig.setSinaUid(ShareSinaWeiboActivity.this, "");
				Toast.makeText(getApplicationContext(), "授权失败!", Toast.LENGTH_LONG).show();
				return;
			}

			// The flag is copied and cleared before use, so one authorization triggers at most one
			// post.
			boolean shareAfterAuthBak = shareAfterAuth;
			shareAfterAuth = false;
			
			String token = accessToken.getToken();
			// The expiry is stored as a string; submitShare and postToWeibo parse it back with
			// Long.parseLong.
			String expiresIn = (new Long(accessToken.getExpiresTime()))
					.toString();
			String uid = accessToken.getUid();
			Toast.makeText(getApplicationContext(), "授权成功!", Toast.LENGTH_SHORT).show();
			// Credentials are saved before postToWeibo because it reads the token back from
			// ShareConfig, not from accessToken.
			ShareConfig.setSinaToken(ShareSinaWeiboActivity.this, token);
			ShareConfig.setSinaExpiresIn(ShareSinaWeiboActivity.this, expiresIn);
			ShareConfig.setSinaUid(ShareSinaWeiboActivity.this, uid);
			
			if (shareAfterAuthBak) {
				postToWeibo();
			}
		}

		@Override
		public void onCancel() {
			shareAfterAuth = false;
			ShareConfig.setSinaToken(ShareSinaWeiboActivity.this, "");
			ShareConfig.setSinaExpiresIn(ShareSinaWeiboActivity.this, "");
			ShareConfig.setSinaUid(ShareSinaWeiboActivity.this, "");
			Toast.makeText(getApplicationContext(), "授权取消!", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			shareAfterAuth = false;
			ShareConfig.setSinaToken(ShareSinaWeiboActivity.this, "");
			ShareConfig.setSinaExpiresIn(ShareSinaWeiboActivity.this, "");
			ShareConfig.setSinaUid(ShareSinaWeiboActivity.this, "");
			Toast.makeText(getApplicationContext(), "授权失败!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Rebuilds the token only from ShareConfig, so credentials must be saved before this runs, as
	 * onComplete does.
	 */
	private void postToWeibo() {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(ShareConfig.getSinaToken(this));
		accessToken.setExpiresTime(Long.parseLong(ShareConfig.getSinaExpiresIn(this)));
		accessToken.setUid(ShareConfig.getSinaUid(this));
		StatusesAPI statusesAPI = new StatusesAPI(this, "YOUR_SINA_APP_KEY", accessToken);
		if(progressDialog==null){
			progressDialog=new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setTitle("请稍候");
			progressDialog.setIcon(android.R.drawable.ic_dialog_info);
			progressDialog.setMessage("分享提交中...");
			progressDialog.show();
		}
		// A fixed address is appended straight after content with no separator;
		// ShareSinaWeiboRequestListener receives the result of the request.
		statusesAPI.update(content+"http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle", "", "", new ShareSinaWeiboRequestListener(this));
	}
	
	/**
	 * Counts the untrimmed editor text, so "abc  " shows "5/50" while submitShare measures it as
	 * 3.
	 */
	final void updateCount() {
		if (countText != null) {
			String str = contentEdit.getText().toString();
			if (str == null) 
				str = "";

			int len = str.length();
			String text = "";
			text += len;
			text += "/";
			text += MAX_TEXT_LENGTH;
			countText.setText(text);
		}
	}
	
	@Override
	protected void onPause() {
		// Pairs with onPageStart in onResume so the analytics page timing covers only the time
		// this screen is in the foreground.
		super.onPause();
		// umeng
		MobclickAgent.onPageEnd("ShareSinaWeiboActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onPageStart("ShareSinaWeiboActivity");
		MobclickAgent.onResume(this);
	}

}
