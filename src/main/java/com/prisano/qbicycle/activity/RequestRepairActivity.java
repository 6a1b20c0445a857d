/*
 * Collects a repair report for one station. onCreate reads the station name, number and
 * coordinates from the launching intent into fields, finds the form views, wires the back and
 * submit buttons to listener classes and shows a freshly generated four-character code. The submit
 * listener is handed this activity, so it can reach the package-visible form fields, verifyCode
 * and station data. The server reply returns through onResult, which strips the XML string wrapper
 * and then either shows a failure toast or shows success and closes the screen.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

public class RequestRepairActivity extends Activity implements RequestCallback{
	
	public static final String EXTRA_STATION_NAME = "StationName";
	public static final String EXTRA_STATION_NO = "StationNo";
	public static final String EXTRA_STATION_LONGITUDE = "StationLongitude";
	public static final String EXTRA_STATION_LATITUDE = "StationLatitude";
	
	RadioGroup radioGroupType;
	EditText descriptionEdit;
	Button submitButton;
	SharedPreferences prefs;
	String stationName = "";
	int stationNo = 0;
	double longitude = 0;
	double latitude = 0;
	EditText verifyCodeEdit = null;
	private TextView codeView = null;
	String verifyCode = "";
	
	private ImageView backButton = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_requestrepair);
		
		// The fields are reset before the extras are read, so any missing extra keeps a known
		// default: empty name, station 0 and coordinates 0.
		stationName = "";		
		stationNo = 0;
		longitude = 0;
		latitude = 0;
		
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra(EXTRA_STATION_NAME)){
				stationName = intent.getStringExtra(EXTRA_STATION_NAME);
				if(stationName == null){
					stationName = "";
				}
				
				stationName = stationName.trim();
			}
			
			if(intent.hasExtra(EXTRA_STATION_NO)){
				stationNo = intent.getIntExtra(EXTRA_STATION_NO, 0);
				
				// A negative station number is clamped to 0, the same value used when the extra is
				// missing.
				if(stationNo < 0){
					stationNo = 0;
				}
			}
			
			if(intent.hasExtra(EXTRA_STATION_LONGITUDE)){
				longitude = intent.getDoubleExtra(EXTRA_STATION_LONGITUDE, 0);
			}
			
			if(intent.hasExtra(EXTRA_STATION_LATITUDE)){
				latitude = intent.getDoubleExtra(EXTRA_STATION_LATITUDE, 0);
			}
		}
		
		radioGroupType = (RadioGroup)findViewById(R.id.radiogroup_type);
		descriptionEdit = (EditText)findViewById(R.id.editText1);
		verifyCodeEdit = (EditText) findViewById(R.id.editText2);
		codeView = (TextView)findViewById(R.id.textViewCode);
		backButton = (ImageView)findViewById(R.id.btn_back);
		if(backButton != null){
			backButton.setOnClickListener(new RequestRepairCloseClickListener(this));
		}
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new RequestRepairSubmitClickListener(this));
		generateVerifyCode();
	}
	
	public boolean onKeyDown(int iKeyCode, KeyEvent event){
		if(iKeyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){			
			finish();
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}
	
	/**
	 * Builds four hexadecimal characters, each mapped from nextInt(16) to 0-9 or A-F. For example,
	 * draws of 3, 12, 0 and 15 give "3C0F". The generator is seeded with the current time in
	 * milliseconds. The result is stored in verifyCode and shown in codeView, which must already
	 * be found because it is used without a null check.
	 */
	private void generateVerifyCode(){
		verifyCode = "";
		Random r = new Random();
		r.setSeed((new Date()).getTime());
		for(int i = 0; i < 4; i++){
			switch(r.nextInt(16)){
			case 0:verifyCode += "0";break;
			case 1:verifyCode += "1";break;
			case 2:verifyCode += "2";break;
			case 3:verifyCode += "3";break;
			case 4:verifyCode += "4";break;
			case 5:verifyCode += "5";break;
			case 6:verifyCode += "6";break;
			case 7:verifyCode += "7";break;
			case 8:verifyCode += "8";break;
			case 9:verifyCode += "9";break;
			case 10:verifyCode += "A";break;
			case 11:verifyCode += "B";break;
			case 12:verifyCode += "C";break;
			case 13:verifyCode += "D";break;
			case 14:verifyCode += "E";break;
			case 15:verifyCode += "F";break;
			default:verifyCode += "X";break;
			}
		}
		
		codeView.setText(this.verifyCode);
	}
	
	@Override
	public void onResult(String result) {
		String begin = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";	
		String stringTag = "<string xmlns=\"http://bikeservice.example/\">";
		result = result.replace(begin, "");
		result = result.replace(stringTag, "");
		result = result.replace("</string>", "");
		result = result.trim();
		
		// Only "", "0" and "00" count as failure. Any other reply text is reported as success and
		// finishes the activity.
		if(result.equals("")|| result.equals("0") || result.equals("00")){
			ToastUtil.showToast(this, "报修失败！");
		}else{
			ToastUtil.showToast(this, "报修成功！");
			finish();
		}
	}

	@Override
	public void onFinish() {
	}
	
	public void hideKeyboard(IBinder winToken){
		if(winToken == null){
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(winToken , InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("RequestRepairActivity");  
		com.umeng.analytics.MobclickAgent.onPause(this); 

	}

	@Override
	protected void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onPageStart("RequestRepairActivity");  
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * Returns an empty string for null or empty input, and otherwise the UTF-8 form encoding. For
	 * example, "a b&c" becomes "a+b%26c".
	 */
	public static String urlEncode(String data){
		if(data == null){
			return "";
		}
		
		if(data.equals("")){
			return "";
		}
		
		String encode = "UTF-8";
		// on failure the input is returned unencoded
		String t = data;
		try {
			t = URLEncoder.encode(data, encode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(t == null){
			return "";
		}
		
		return t;
	}
}
