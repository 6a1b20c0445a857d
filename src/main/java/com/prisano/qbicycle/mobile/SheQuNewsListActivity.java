/*
 * Loads the community notice list from a web service when created and shows it in a ListView.
 * RequestExecutor calls onResult, which strips the XML envelope, unescapes the entities, parses
 * the rows into MobileItems and fills the adapter. The progress view is then hidden, and the empty
 * view shows if nothing parsed. Tapping a row puts that item in SheQuNewsDetailActivity.newsItem
 * and opens the detail screen.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.adapter.MobileItemAdapter2;
import com.prisano.qbicycle.mobile.model.MobileItem;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class SheQuNewsListActivity extends Activity implements  AdapterView.OnItemClickListener, RequestCallback{

	private ListView listView;

	private List<MobileItem> newsItems = null;

	private MobileItemAdapter2 adapter = null;
	
	private View emptyView;
	private View progressView;
	private ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taocanlistdata);
		this.backButton = (ImageView)this.findViewById(R.id.btn_back);
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new SheQuNewsListBackListener(this));
		}
		
		this.emptyView = this.findViewById(R.id.emptyview);		
		this.progressView = this.findViewById(R.id.progressview);
		this.listView = (ListView) this.findViewById(R.id.shequlist);
		TextView title = (TextView)this.findViewById(R.id.textView1);
		title.setText("社区公告");
		
		adapter = new MobileItemAdapter2();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		StringBuilder sb = new StringBuilder();
		// The service path is appended to the City.buildKey() prefix, asking for up to
		// strTop=100000 rows.
		sb.append(City.buildKey()).append("/GetBike.asmx/Get_YD_NewList?strTop=100000&Name=demo_user&Pwd=PASSWORD_PLACEHOLDER");
		// The request is asynchronous, and its body is delivered to this activity's onResult.
		RequestExecutor.getInstance().get(sb.toString(), "", this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A null token is ignored, so callers without a focused window need no check.
	 */
	public void hideKeyboard(IBinder token){
		if (token != null){
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	public void onResult(String result) {
		// strip the web service's XML wrapper before unescaping and parsing the payload
		StringBuilder sb = new StringBuilder(result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", ""));
		// The <string> wrapper is removed first, then the entities are unescaped, so dom4j
		// receives the embedded XML as real markup.
		String payload = this.unescapeHtml(sb.toString().replace("<string xmlns=\"http://service.example/\">", "").replace("</string>", ""));
		this.newsItems = this.parseNewsList(payload);
		// A parse failure (null) and an empty list both show the empty view and leave the
		// adapter's earlier items in place.
		if (this.newsItems == null || this.newsItems.isEmpty()) {
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.adapter.setItems(this.newsItems);
			this.adapter.notifyDataSetChanged();				
		}
		// Progress is hidden on every outcome, not just on success.
		this.progressView.setVisibility(View.GONE);
	}
	
	@Override
	public void onFinish() {

	}

	/**
	 * Reads each "rows" child of the root into a MobileItem: dnIndex becomes the id, dcTitle the
	 * title, the URL-decoded dcContent the description and ddTime the url. A failure mid-loop is
	 * caught and returns the rows built so far, or null if parsing failed before the list existed.
	 */
	public List<MobileItem> parseNewsList(String result) {
		List<MobileItem> news = null;
		try {
			Document doc = DocumentHelper.parseText(result);
			Element root = doc.getRootElement();
			Iterator<?> i = root.elementIterator("rows");
			news = new ArrayList<MobileItem>();
			
			while (i.hasNext()){
				Element e = (Element) i.next();
				MobileItem m = new MobileItem();
				String dnIndex = e.elementText("dnIndex");
				String dcTitle = e.elementText("dcTitle");
				String dcContent = e.elementText("dcContent");
				String ddTime = e.elementText("ddTime");
				// The one-argument URLDecoder.decode turns '+' into a space and uses the platform
				// charset. A missing dcContent makes it throw, which ends parsing with the rows
				// already collected.
				String dcUtf8 = URLDecoder.decode(dcContent);
				
				m.setId(dnIndex);
				m.setTitle(dcTitle);
				m.setDescription(dcUtf8);
				m.setUrl(ddTime);
				news.add(m);
			}			
			return news;
			
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return news;
	}
	
	/**
	 * Handles only the listed entities and no others. Because &lt; and &gt; are replaced before
	 * the last step, an escaped "&lt;br/&gt; " also becomes a newline: "a&lt;br/&gt; b" gives
	 * "a\nb".
	 */
	public static String unescapeHtml(String str) {
		if (str == null || str == "")
			return "";
		
		//&lt; &gt; &nbsp; &quot; 
		String temp = str.replace("&gt;", ">");
		temp = temp.replace("&lt;", "<");
		temp = temp.replace("&nbsp;", " ");
		temp = temp.replace(" &nbsp;", "  ");
		temp = temp.replace("&quot;", "\"");
		temp = temp.replace("&#39;", "'");
		temp = temp.replace("<br/> ", "\n");

		return temp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only newsItem is left set, and position indexes the same list that was handed to the
		// adapter.
		SheQuNewsDetailActivity.noticeItem = null;
		SheQuNewsDetailActivity.packageItem = null;
		SheQuNewsDetailActivity.newsItem = this.newsItems.get(position);
		Intent intent = new Intent(this, SheQuNewsDetailActivity.class);
		this.startActivity(intent);
	}

    @Override
    protected void onPause(){
    	super.onPause();
    	// Ends the page started in onResume under the same name.
    	MobclickAgent.onPageEnd("SheQuNewsListActivity");
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("SheQuNewsListActivity");
    	MobclickAgent.onResume(this);
    }
}
