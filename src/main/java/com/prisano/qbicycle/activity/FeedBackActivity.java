/*
 * Feedback form where the user types a message and copies a four-character code shown on screen. A
 * submit listener sends the message, and onResult reports the server's reply. generateCode sets
 * both the expected code and its label. It runs at creation and again after each successful send,
 * so the next message needs a new code.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Random;

public class FeedBackActivity extends Activity implements RequestCallback {

	Button submitButton;
	EditText messageEdit ;
	EditText verifyCodeEdit = null;	
	private TextView codeText = null;	
	/**
	 * The expected code currently shown in codeText; replaced on each generateCode call.
	 */
	String code = "";
	
	private ImageView backButton = null;
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		messageEdit = (EditText) findViewById(R.id.editText1);				
		verifyCodeEdit = (EditText) findViewById(R.id.editText2);
		codeText = (TextView) findViewById(R.id.textViewCode);
		
		backButton = (ImageView) this.findViewById(R.id.btn_back);
		if (backButton != null) {
			this.backButton.setOnClickListener(
				new FeedBackCloseListener(this)
			);
		}
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
		generateCode();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret = false;
		// Back closes only this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	/**
	 * Builds four characters, each a random 0 to 15 mapped to its hex digit; draws of 10, 3, 15, 0
	 * give "A3F0". Because the seed is the current time in milliseconds, two calls in the same
	 * millisecond repeat the code.
	 */
	private void generateCode() {
		code = "";
		Random rand = new Random();
		rand.setSeed(new Date().getTime()); 
		for (int i=0;i<4;i++) {
			switch (rand.nextInt(16)) {
				case 0:
					this.code += "0";
					break;
				case 1:
					this.code += "1";
					break;
				case 2:
					this.code += "2";
					break;
				case 3:
					this.code += "3";
					break;
				case 4:
					this.code += "4";
					break;
				case 5:
					this.code += "5";
					break;
				case 6:
					this.code	+= "6";
					break;
				case 7:
					this.code += "7";
					break;
				case 8:
					this.code += "8";
					break;
				case 9:
					this.code += "9";
					break;
				case 10:
					this.code += "A";
					break;
				case 11:
					this.code += "B";
					break;
				case 12:
					this.code += "C";
					break;
				case 13:
					this.code += "D";
					break;
				case 14:
					this.code += "E";
					break;
				case 15:
					this.code += "F";
					break;
				default:
					this.code += "X";
					break;
			}
		}
		
		codeText.setText(this.code);
	}
	
	@Override
	public void onResult(String result) {	
		// Removes the XML declaration and string element around the reply. A bare "00" means
		// success: both inputs are cleared and a new code is issued. Any other reply shows a
		// failure toast and leaves the typed text in place for a retry.
		result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		result = result.replace("<string xmlns=\"http://service.example/\">", "");
		result = result.replace("</string>", "");
		result = result.trim();
		if("00".equals(result) || "\r\n00".equals(result)){
			messageEdit.setText("");
			verifyCodeEdit.setText("");
			generateCode();			
			ToastUtil.showToast(this, "留言成功！");
		}else{
			ToastUtil.showToast(this, "留言失败！");
		}		
	}
	
	@Override
	public void onFinish() {		
	}
	
	/**
	 * Does nothing when the window token is null.
	 */
	public void hideKeyboard(IBinder iBinder) {
		if (iBinder != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE
			);
			imm.hideSoftInputFromWindow(
				iBinder,
				InputMethodManager.HIDE_NOT_ALWAYS
			);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so analytics records the time spent on this screen.
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedBackActivity");
		MobclickAgent.onResume(this);
	}
}
