/*
 * Lists recommended apps fetched from the server and opens a chosen app's download link. onCreate
 * finds its views, wires the adapter and listeners, and starts the request. onResult strips the
 * XML wrapper, parses the remaining JSON array into RefinedApp objects, and either fills the
 * adapter or shows the empty view, hiding the progress view in both cases. The apps field keeps
 * the parsed list so openDownload can map a list position back to an entry.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.adapter.RefinedAppAdapter;
import com.prisano.qbicycle.mobile.model.RefinedApp;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.image.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefinedAppActivity extends Activity implements RequestCallback {

	private ListView listView;
	private View emptyView = null;
	private View progressView = null;
	private List<RefinedApp> apps = null;
	private RefinedAppAdapter adapter = null;
	
	private ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.ensureHandler();
		setContentView(R.layout.activity_refinedapp);
		
		backButton = (ImageView)findViewById(R.id.refinedapp__button_back);
		listView = (ListView)findViewById(R.id.refinedapp__listview);
		emptyView = findViewById(R.id.refinedapp__emptyview);
		progressView = findViewById(R.id.refinedapp__progressview);
		
		// If any view is missing, the host closes and setup stops here, so later code can count on
		// all four being non-null.
		if(null == backButton || null == listView || null == emptyView || null == progressView){
			Activity parent = getParent();
			if(parent != null)
				parent.finish();
			else
				finish();
			return;
		}
		
		backButton.setOnClickListener(new RefinedAppBackListener(this));
		
		adapter = new RefinedAppAdapter(this);	
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RefinedAppItemListener(this));
		
		String url = City.buildKey() + "/GetBike.asmx/Get_APPList?Name=YOUR_API_NAME&Pwd=YOUR_API_PASSWORD";
		// The reply arrives asynchronously in onResult.
		RequestExecutor.getInstance().get(url, "", this);		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean ret = false;
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    	    // Hides any soft keyboard using the back button's window token, then finishes only
    	    // this activity, not its parent.
    	    hideKeyboard(backButton.getWindowToken());
        	finish();
           ret = true;
       } else {
           ret = super.onKeyDown(keyCode, event);
       }
       return ret;
    }
	
	private void onItemSelected(int position, long id){}

	/**
	 * Ignores positions outside the parsed list and null entries. The download URL must be
	 * non-null: an empty one shows a toast, and any other is handed to whichever activity handles
	 * ACTION_VIEW for it.
	 */
	public void openDownload(int position){
		
		if(this.apps != null && this.apps.size() > 0 && position >= 0 && position < this.apps.size()){
			
			RefinedApp app = this.apps.get(position);
			
			if(app != null){
				if(app.getDownloadUrl().equals("")){
					Toast.makeText(this, "无效的下载地址！", Toast.LENGTH_LONG).show();
				}else{
					Uri uri = Uri.parse(app.getDownloadUrl());
					startActivity(new Intent(Intent.ACTION_VIEW, uri)); 				
				}
			}
			
		}
		
	}

	@Override
	public void onResult(String result) {
		
		// Removes the same XML wrapper as the bike map's reply, leaving the JSON text.
		String decodedStr = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		decodedStr = decodedStr.replace("<string xmlns=\"http://webservice.example/\">", "");
		decodedStr = decodedStr.replace("</string>", "");
		
		decodedStr = decodedStr == null ? "" : decodedStr;
		decodedStr = decodedStr.trim();
		
		apps = parseApps(decodedStr);
		
		// A null or empty list shows the empty view and leaves the adapter as it was.
		if(apps != null && !apps.isEmpty()){
			emptyView.setVisibility(View.GONE);
			adapter.setApps(apps);
			adapter.notifyDataSetChanged();
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		progressView.setVisibility(View.GONE);

	}

	@Override
	public void onFinish() {}	
	
	/**
	 * Blank input gives an empty list, never null. Each array object becomes one RefinedApp, and a
	 * key that is missing or JSON null leaves its setter uncalled, so
	 * [{"dcName":"A","dcDownload":null}] gives one app named A with no download set. A malformed
	 * element stops parsing, and the apps already added are kept.
	 */
	public List<RefinedApp> parseApps(String jsonStr){
		List<RefinedApp> apps = new ArrayList<RefinedApp>();
		
		jsonStr = jsonStr == null ? "" : jsonStr;
		jsonStr = jsonStr.trim();
		
		if(!jsonStr.equals("")){
			try {
				JSONArray array = new JSONArray(jsonStr);

				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = array.getJSONObject(i);

						if (jo != null) {

							RefinedApp app = new RefinedApp();

							if (jo.has("dcIcon") && !jo.isNull("dcIcon")) {
								app.setIconUrl(jo.getString("dcIcon"));
							}

							if (jo.has("dcName") && !jo.isNull("dcName")) {
								app.setName(jo.getString("dcName"));
							}

							if (jo.has("dcInstructions") && !jo.isNull("dcInstructions")) {
								app.setInstructions(jo
										.getString("dcInstructions"));
							}

							if (jo.has("dcDownload") && !jo.isNull("dcDownload")) {
								app.setDownloadUrl(jo.getString("dcDownload"));
							}

							apps.add(app);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		
		return apps;		
	}
	
	/**
	 * Returns "" for null or empty input and URL-decodes anything else as UTF-8, logging a decode
	 * failure and returning the text unchanged.
	 */
	public static String urlDecode(String str){
		  
		if(str == null){
			str = "";

		}else if(str != null && str.equals("")){
			str = "";			
		}else{

			try {
				str = URLDecoder.decode(str, "UTF-8");
													
				if (str == null){
					str = "";
				}							
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
				
		return str;	
	}
	
	public void loadIcon(ImageView imageView, String url){	
		
		// Starts a separate thread for each call, running one ImageLoadTask per icon.
		new Thread(new ImageLoadTask(this, imageView, url)).start();
		
		
	}
	
	/**
	 * A null token does nothing; HIDE_NOT_ALWAYS leaves a keyboard open if it was shown
	 * explicitly.
	 */
	public void hideKeyboard(IBinder binder){
		if(binder != null){
			InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);						
			manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session begun in onResume.
		MobclickAgent.onPageEnd("RefinedAppActivity"); 
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RefinedAppActivity"); 
		MobclickAgent.onResume(this); 
	}
	
}
