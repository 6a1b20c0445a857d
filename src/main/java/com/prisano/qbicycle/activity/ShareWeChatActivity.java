/*
 * Lets the user edit a preset share text and send it to a WeChat chat as a text message. onCreate
 * registers the shared IWXAPI once per process, loads ShareConfig.shareText into the editor, and
 * finishes if a required view is missing. sendToWeChat checks the trimmed text against a
 * 50-character limit, wraps it with a fixed address in a WXTextObject inside a WXMediaMessage, and
 * sends it with the chat-session scene. A false return from sendReq or any exception ends in a
 * failure toast, and updateCount keeps the counter in step with the editor.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.ShareConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.analytics.MobclickAgent;

public class ShareWeChatActivity extends Activity {
	private static final int MAX_TEXT_LENGTH = 50;
	
	private ImageView backButton = null;
	private Button shareButton = null;
	
	private EditText contentEdit = null;
	private TextView countText = null;

	private String content = "";
	
	/**
	 * Static and shared by all instances; registerWxApi leaves it null when creation or
	 * registration fails.
	 */
	private static IWXAPI wxApi = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_wechat);
		
        // Registration runs before the views are set up, so the API exists, if it can, before any
        // send.
        registerWxApi();
        
		content = ShareConfig.shareText;
		
		// Each init step returns false on the first missing view; initContent runs only when both
		// succeed.
		if (!initButtons()) {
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
		backButton.setOnClickListener(new ShareWeChatCloseClickListener(this));
		shareButton = (Button) findViewById(R.id.sharebutton);
		if (shareButton == null) 
			return false;
		shareButton.setOnClickListener(new ShareWeChatSubmitClickListener(this));
		return true;
	}

	private boolean initEditor() {
		contentEdit = (EditText) this.findViewById(R.id.share__edit_text);
		if (contentEdit == null) 
			return false;
		contentEdit.addTextChangedListener(new ShareWeChatTextWatcher(this));
		countText = (TextView) this.findViewById(R.id.share__text_textcount);
		if (countText == null) 
			return false;
		contentEdit.setMaxWidth(contentEdit.getWidth());
		contentEdit.setText(content);

		return true;
	}
	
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
	 * Empty or over-limit text refocuses the editor and returns with a toast; unlike the Weibo
	 * screen there is no repeat check.
	 */
	final void sendToWeChat() {
		content = contentEdit.getText().toString();
		if (content == null) 
			content = "";
		content = content.trim();
		if (content.equals("")) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_LONG).show();
			return;
		}
		// Measured after trimming: 50 characters pass, 51 fail.
		if (content.length() > MAX_TEXT_LENGTH) {
			contentEdit.requestFocus();
			Toast.makeText(this, "内容不能超过50个字!", Toast.LENGTH_LONG).show();
			return;
		}
		
		//初始化一个WXTextObject对象
	    try {
	        WXTextObject textObj = new WXTextObject();
	        // The same text, content followed directly by a fixed address, goes into both the text
	        // object and the message description.
	        textObj.text = content+"http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle";
	     
	        //用WXTextObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = textObj;
	        msg.description = content+"http://a.app.qq.com/o/simple.jsp?pkgname=com.prisano.qbicycle";
	        
	        //构造一个Req
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // The current time in milliseconds is the transaction id, so sends made at different
	        // milliseconds get different ids.
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.scene = SendMessageToWX.Req.WXSceneSession;// 聊天界面 
	        req.message = msg;
	     
	        //调用api接口发送数据到微信
	        if (!wxApi.sendReq(req)) {
		        Toast.makeText(this, "发布分享失败!", Toast.LENGTH_LONG).show();
	        }
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	        Toast.makeText(this, "发布分享失败!", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Counts the untrimmed text, e.g. 12 characters shows "12/50".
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

    /**
     * Runs only while wxApi is null, so a failed registration is tried again by the next onCreate;
     * a false registerApp or any exception leaves it null.
     */
    public void registerWxApi() {
    	if (wxApi == null)
    		try {
    			wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
    			if (wxApi == null || !wxApi.registerApp("YOUR_WECHAT_APP_ID")) {
    				wxApi = null;
    			}
    		}
    		catch (Exception ex) {
    			wxApi = null;
    			ex.printStackTrace();
    		}
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPageEnd("ShareWeChatActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onPageStart("ShareWeChatActivity");
		MobclickAgent.onResume(this);
	}
}
