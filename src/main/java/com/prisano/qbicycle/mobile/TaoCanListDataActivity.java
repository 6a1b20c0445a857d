/*
 * Fetches ComboItems and lists them. onCreate wires the views and sends one GET with this activity
 * as the RequestCallback. onResult strips the XML wrapper from the reply, decodes entities, parses
 * the inner XML rows, fills the adapter and hides the progress view. Tapping a row puts its item
 * in SheQuNewsDetailActivity's static packageItem and opens that screen. Analytics page tracking
 * brackets each resume and pause.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.adapter.ComboItemAdapter;
import com.prisano.qbicycle.mobile.model.ComboItem;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class TaoCanListDataActivity extends Activity implements
		OnItemClickListener, RequestCallback {
	private ComboItemAdapter adapter = null;
	private List<ComboItem> items = null;
	private ListView listView = null;
	private View emptyView;
	private View progressView;
	private ImageView backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taocanlistdata);

		backButton = (ImageView) this.findViewById(R.id.btn_back);
		// The lookup is null-checked, so a layout without btn_back still loads.
		if (backButton != null)
			backButton.setOnClickListener(new TaoCanBackListener(this));

		emptyView = findViewById(R.id.emptyview);
		progressView = findViewById(R.id.progressview);

		listView = (ListView) findViewById(R.id.shequlist);
		adapter = new ComboItemAdapter();
		listView.setAdapter(adapter);// 为ListView对象设置适配器
		listView.setOnItemClickListener(this);
		RequestExecutor.getInstance().get(
				City.buildKey() + "/GetBike.asmx/Get_LLList"
						+ "?strTop=10000&Name=API_USER&Pwd=API_PASSWORD", "", this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes on the press, and the matching release goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing for a null token, which is what a view not attached to a window returns.
	 */
	public void hideSoftKeyboard(IBinder windowToken) {
		if (windowToken == null)
			return;
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(windowToken,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResult(String string) {
		// The XML wrapper is stripped before entities are decoded. Decoding first would turn
		// escaped markup inside the payload, such as "&lt;/string&gt;", into text these
		// replacements would also remove.
		String stringFix = string.replace(
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		stringFix = stringFix.replace(
				"<string xmlns=\"http://webservice.example/\">", "");
		stringFix = stringFix.replace("</string>", "");
		String json = decodeHtmlEntities(stringFix);
		this.items = parseItems(json);
		// A null list means the text did not parse, and an empty one means the root had no rows
		// elements; both show the empty view.
		if (items == null || items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Each rows child of the root becomes one ComboItem: dnIndex goes to code, dcTitle to title,
	 * the decoded dcContent to subtitle, ddTime to tag, dcInstruction to validity and dcAbstract
	 * to price. Unparseable text returns null, and an exception inside the loop returns the items
	 * added so far.
	 */
	public List<ComboItem> parseItems(String xmlString) {
		List<ComboItem> items = null;
		try {
			Iterator iterrows = DocumentHelper.parseText(xmlString).getRootElement().elementIterator("rows");
			items = new ArrayList<ComboItem>();
			while (iterrows.hasNext()) {
				Element element = (Element) iterrows.next();
				ComboItem item = new ComboItem();
				String code = element.elementText("dnIndex");
				String title = element.elementText("dcTitle");
				String subtitle = element.elementText("dcContent");
				String tag = element.elementText("ddTime");
				String validity = element.elementText("dcInstruction");
				String price = element.elementText("dcAbstract");
				// The one-argument URLDecoder.decode turns '+' into a space and %XX sequences into
				// characters using the platform default charset, so 'a%20b+c' becomes 'a b c'.
				subtitle = URLDecoder.decode(subtitle);
				item.setCode(code);
				item.setTitle(title);
				item.setSubtitle(subtitle);
				item.setTag(tag);
				item.setValidity(validity);
				item.setPrice(price);
				items.add(item);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Null becomes an empty string. For example, 'a&lt;b&gt; &quot;c&quot;' becomes 'a<b> "c"'.
	 * Because &lt; and &gt; are decoded before the last step, an escaped '&lt;br/&gt; ' also ends
	 * up as a newline.
	 */
	public static String decodeHtmlEntities(String strOld) {
		strOld = (strOld == null || strOld == "" ? "" : strOld);
		strOld = strOld.replace("&gt;", ">").replace("&lt;", "<")
				.replace("&nbsp;", " ").replace(" &nbsp;", "  ")
				.replace("&quot;", "\"").replace("&#39;", "'")
				.replace("<br/> ", "\n");

		return strOld;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Clearing the other two static items leaves packageItem as the only one set when the
		// detail screen starts, and SmsConfirmListener reads it from there.
		SheQuNewsDetailActivity.newsItem = null;
		SheQuNewsDetailActivity.noticeItem = null;
		SheQuNewsDetailActivity.packageItem = items.get(position);
		Intent intent = new Intent(this, SheQuNewsDetailActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("TaoCanListDataActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("TaoCanListDataActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onFinish() {

	}
}
