/*
 * Shows the user's ride records in a list. onCreate builds the layout and an empty RecordAdapter,
 * then sends one GET request; the reply comes back through onResult, the RequestCallback method.
 * onResult strips the XML string wrapper from the reply, parses it with
 * ResponseParser.parseRentRecords, gives the records to the adapter and hides the progress view.
 * The back button and the hardware back key both just finish the activity.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.PersonalFragment;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.StationIndex;
import com.prisano.qbicycle.mobile.adapter.RecordAdapter;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

public class RecordListActivity extends Activity
	implements View.OnClickListener,
			   AdapterView.OnItemClickListener,
			   RequestCallback{
	
	private RecordAdapter adapter = null;
	private View backButton = null;
	private View emptyView;
	private View progressView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recordlistdata);

		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		emptyView = findViewById(R.id.emptyview);
		progressView = findViewById(R.id.progressview);
		
		listView = (ListView)findViewById(R.id.recordlist);
		((TextView) findViewById(R.id.textView1)).setText("行车记录");
		// The list shows this empty view whenever the adapter has no rows, both before records
		// arrive and after a parse that failed.
		listView.setEmptyView(emptyView);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		
		// The phone number comes from the "uname" preference and the card number from
		// PersonalFragment.cardNo. A missing card becomes an empty string so that trim and format
		// never see null, and a missing phone also formats as empty.
		SharedPreferences sp = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
		String userPhone=sp.getString("uname", "");
		String userCard=PersonalFragment.cardNo;
		if(userCard==null){
			userCard="";
		}
		userCard=userCard.trim();
		// The query always asks for the first five records. For example, phone "123" and card "42"
		// give ...userPhone=123&userCard=42&recordsStart=0&recordsCount=5.
		String url=City.buildKey()+"/GetBike.asmx/GetUserLease?userPhone=%s&userCard=%s&recordsStart=0&recordsCount=5";
		url=String.format(url,userPhone, userCard);
		// The fixed username and pwd parameters are appended after formatting, so they never pass
		// through String.format.
		url+="&username=YOUR_USERNAME&pwd=YOUR_PASSWORD";
		// This activity is passed as the callback, so the reply is delivered to onResult below.
		RequestExecutor.getInstance().get(url, "", this);
	}	

	public boolean onKeyDown(int iKeyCode, KeyEvent event){
		if(iKeyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			
			finish();
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}
	
	public void hideKeyboard(IBinder winToken){
		if(winToken == null){
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(winToken , InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResult(String result) {
		// The service wraps its payload in an XML declaration and a single string element.
		// Removing both tags and trimming leaves the bare text that the parser is given.
		String begin = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";	
		String stringTag = "<string xmlns=\"http://bikeservice.example/\">";
		result = result.replace(begin, "");
		result = result.replace(stringTag, "");
		result = result.replace("</string>", "");
		result = result.trim();
			
		StationIndex list = ResponseParser.parseRentRecords(result);
		// A null parse result clears the adapter instead of keeping old rows, so the empty view
		// shows.
		if(list != null){
			adapter.setRecords(list.getRecords());
			adapter.notifyDataSetChanged();
		}else{
			adapter.setRecords(null);
			adapter.notifyDataSetChanged();
		}
		
		// This is the only place in the class that hides the progress view, so it stays visible
		// until a reply is handled.
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("RecordListActivity");  
		com.umeng.analytics.MobclickAgent.onPause(this); 

	}

	@Override
	protected void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onPageStart("RecordListActivity");  
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
	}
}
