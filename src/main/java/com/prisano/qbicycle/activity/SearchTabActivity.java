/*
 * Searches stations by name or number and returns the number of the picked station to whoever
 * started this screen. search sends the trimmed keyword to the GetKey service. onResult strips the
 * XML string wrapper, parses the reply into the stations field and gives its list to
 * BikeDataAdapter, so list positions match the indexes of stations.getStations(). onStationPicked
 * turns a clicked position back into a station id and finishes with RESULT_OK, passing the id as
 * the EXTRA_ONE_POINT_NO string. When a parent activity hosts this one, closing and results go
 * through the parent.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.adapter.BikeDataAdapter;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.StationList;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

import java.util.List;

public class SearchTabActivity extends Activity
				implements RequestCallback{
	
	public static String EXTRA_ONE_POINT_NO = "OnePointNo";

	private BikeDataAdapter adapter = null;
	private StationList stations = null;
	private ListView listView = null;
	private Button searchButton = null;
	private EditText keywordEdit = null;
	private ImageView backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchtab);
		
		stations = null;

		backButton = (ImageView) findViewById(R.id.searchtab__button_back);
		listView = (ListView) findViewById(R.id.searchtab__listview);
		searchButton = (Button) findViewById(R.id.searchtab__button_search);
		keywordEdit = (EditText) findViewById(R.id.searchtab__edit_keys);
		
		// The screen cannot work if any of these views is missing. It then closes at once, through
		// the parent when there is one, and skips all wiring.
		if(backButton == null
				|| listView == null
				|| keywordEdit == null
				|| searchButton == null){
			Activity parent = this.getParent();
			if(parent != null){
				parent.finish();
			}else{
				finish();
			}
			return;
		}
		
		backButton.setOnClickListener(new SearchTabBackClickListener(this));
		searchButton.setOnClickListener(new SearchTabButtonClickListener(this));

		adapter = new BikeDataAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new SearchTabItemClickListener(this));
	}
	
	public boolean onKeyDown(int iKeyCode, KeyEvent event){
		if(iKeyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			// The keyboard is hidden first, and then the parent is finished when present, the same
			// way onStationPicked closes.
			this.hideKeyboard(backButton.getWindowToken());
			Activity parent = this.getParent();
			if(parent != null){
				parent.finish();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}

	final void search(){
		String keywords = keywordEdit.getText().toString().trim();
		
		if(keywords == null){
			keywords = "";
		}
		
		keywords = keywords.trim();
		
		// An empty or all-space keyword only shows a toast and sends no request.
		if(keywords.equals("")){
			ToastUtil.showToast(this, "请输入站点名称或编号！");
		}else{
			this.hideKeyboard(searchButton.getWindowToken());
			String url = City.buildKey()+"/GetBike.asmx/GetKey?Key=%s";
			// The keyword is URL-encoded so that spaces and symbols survive in the Key query
			// parameter.
			url = String.format(url, QBicycleFragment.urlEncode(keywords));
			RequestExecutor.getInstance().get(url, "正在搜索...", this);
		}
	}

	/**
	 * Any failed step leaves sno empty: no results, a position out of range, a null station or an
	 * id not above 0. The activity still finishes with RESULT_OK, so the caller must treat an
	 * empty string as no station. For example, position 2 holding station id 1035 returns "1035".
	 */
	final void onStationPicked(int index, long id){
		int stationNo = 0;
		String sno = "";
		
		if(stations != null){
			List<BikeStation> stationList = stations.getStations();
			if(stationList != null && stationList.size() > 0){
				if(index >= 0 && index < stationList.size()){
					BikeStation station = stationList.get(index);
					if(station != null){
						stationNo = station.getStationId();
						if(stationNo > 0){
							sno = String.format("%d", stationNo);
						}
					}
				}
			}
		}
		Activity parent = this.getParent();
		
		// When nested, the extra goes on the parent's intent, the result is set on the parent, and
		// the parent finishes.
		if(parent != null){
			Intent intent = parent.getIntent();
			intent.putExtra(EXTRA_ONE_POINT_NO, sno);
			parent.setResult(Activity.RESULT_OK ,intent);
			parent.finish();
		}else{
			Intent intent = this.getIntent();
			intent.putExtra(EXTRA_ONE_POINT_NO, sno);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onResult(String result) {
		String begin = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";	
		String end = "<string xmlns=\"http://bikeservice.example/\">";
		result = result.toString();
		result = result.replace(begin, "");
		result = result.replace(end, "");
		result = result.replace("</string>", "");
		result = result.trim();
			
		// stations is replaced on every reply and becomes null when parsing fails, so later picks
		// read the same list the adapter shows.
		stations = ResponseParser.parseDataCenterStations(result);
		if(stations != null){
			adapter.setItems(stations.getStations());
			adapter.notifyDataSetChanged();
		}else{
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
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
		com.umeng.analytics.MobclickAgent.onPageEnd("SearchTabActivity");  
		com.umeng.analytics.MobclickAgent.onPause(this); 
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onPageStart("SearchTabActivity");  
	    com.umeng.analytics.MobclickAgent.onResume(this);	   
	}
}
