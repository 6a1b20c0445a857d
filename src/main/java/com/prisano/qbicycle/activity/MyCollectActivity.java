/*
 * Shows the signed-in user's saved bike stations and lets the user open navigation to one, delete
 * one or clear them all. onCreate checks the user name extra and the views, then calls
 * loadCollects. loadCollects, deleteCollect and clearAllCollects each record a STATE_ value in
 * requestType (and pendingPosition for a single delete), then send a GET through RequestExecutor
 * with this activity as the callback. onResult strips the XML wrapper from the reply and uses
 * requestType to decide whether to rebuild the list from JSON, drop one row or empty it. The
 * collects field is both what the adapter shows and what row indices refer to.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.adapter.MyCollectAdapter;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 站点收藏界面
public class MyCollectActivity extends Activity implements RequestCallback {
	/**
	 * Intent extra key; onCreate finishes the activity when this value is missing or blank after
	 * trimming.
	 */
	public static final String USER_NAME_EXTRA = "UserName";
	/**
	 * Request kinds stored in requestType; onResult switches on them, and STATE_IDLE falls to the
	 * default branch, which only hides the progress view.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_LOAD = 1;
	private static final int STATE_DELETE_ONE = 2;
	private static final int STATE_CLEAR_ALL = 3;
	// -------------------------------------------------------------------------
	private ListView listView;
	/**
	 * Shown by the ListView whenever the adapter reports no rows.
	 */
	private View emptyView = null;
	private View progressView = null;
	// -------------------------------------------------------------------------
	private List<BikeStation> collects = null;
	private MyCollectAdapter adapter = null;
	private ImageView backButton = null;
	private Button clearButton = null;
	// -------------------------------------------------------------------------
	private String userName = "";
	//
	private int requestType = 0;
	/**
	 * Set only by deleteCollect and -1 otherwise. onResult removes this index once the server
	 * answers, so the list must not be reordered while a delete is pending.
	 */
	private int pendingPosition = -1; // 因为请求所操作的项

	// ///////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestType = MyCollectActivity.STATE_IDLE;
		this.pendingPosition = -1;
		this.setContentView(R.layout.activity_mycollect);
		//
		this.userName = "";
		Intent data = this.getIntent();
		if (data != null && data.hasExtra(MyCollectActivity.USER_NAME_EXTRA)) {
			this.userName = data.getStringExtra(MyCollectActivity.USER_NAME_EXTRA);
			if (this.userName == null) {
				this.userName = "";
			}
			this.userName = this.userName.trim();
		}
		// Covers a missing extra, a null value and a whitespace-only name, since all three end up
		// as "".
		if (this.userName.equals("")) {
			this.finish();
			return;
		}
		//
		this.backButton = (ImageView) this
				.findViewById(R.id.mycollect__button_back);
		this.clearButton = (Button) this
				.findViewById(R.id.mycollect__button_clearcollect);
		this.listView = (ListView) this
				.findViewById(R.id.mycollect__listview);
		this.emptyView = this.findViewById(R.id.mycollect__emptyview);
		this.progressView = this.findViewById(R.id.mycollect__progressview);
		// Any missing view closes the screen here, so later methods use these fields without null
		// checks.
		if (this.backButton == null
				|| this.clearButton == null
				|| this.listView == null
				|| this.emptyView == null
				|| this.progressView == null) {
			this.finish();
			return;
		}
		//
		this.backButton.setOnClickListener(new MyCollectBackListener(this));
		this.clearButton
				.setOnClickListener(new MyCollectClearListener(this));
		this.adapter = new MyCollectAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(this.emptyView);
		this.listView.setOnItemClickListener(null);
		//
		this.loadCollects();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the ACTION_DOWN of the back key is consumed: it hides the soft keyboard using the
		// back button's window token and closes the screen, and returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.hideKeyboard(this.backButton.getWindowToken());
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// -------------------------------------------------------------------------
	public void loadCollects() {
		// The mode must be set before sending, because onResult reads it to interpret the reply.
		this.requestType = MyCollectActivity.STATE_LOAD;
		this.pendingPosition = -1;
		// The user name is URL-encoded, so a name like "a b" is sent as "a+b".
		String path = String
				.format(City.buildKey()
						+ "/GetBike.asmx/Get_Collect?userID=%s&Name=YOUR_API_NAME&Pwd=YOUR_API_PASSWORD",
						encodeUrl(this.userName));
		RequestExecutor.getInstance().get(path, "获取信息中...", this);
	}

	// ---------------------------------------------- 封装对站点图标点击的跳转
	public void navigateToStation(int index) {
		// An out-of-range index, an empty or null list and a null entry all do nothing.
		if (this.collects != null && this.collects.size() > 0) {
			if (index >= 0 && index < this.collects.size()) {
				BikeStation place = this.collects.get(index);
				if (place != null) {
					// 开始导航
					Intent intent = new Intent(MyCollectActivity.this,
							NavigateActivity.class);
					// The start node carries zero coordinates and the label "我的位置"; the end node
					// carries the station's coordinates. NavigateActivity stores the CITY extra as
					// the marker name and the NAME extra as its address.
					intent.putExtra(NavigateActivity.EXTRA_START_NODE_TYPE, 1);
					intent.putExtra(NavigateActivity.EXTRA_START_NODE_CITY, "");
					intent.putExtra(NavigateActivity.EXTRA_START_NODE_NAME, "我的位置");
					intent.putExtra(NavigateActivity.EXTRA_START_NODE_LNG, 0);
					intent.putExtra(NavigateActivity.EXTRA_START_NODE_LAT, 0);
					intent.putExtra(NavigateActivity.EXTRA_END_NODE_TYPE, 2);
					intent.putExtra(NavigateActivity.EXTRA_END_NODE_CITY, "呼和浩特");
					// The destination label is built from getName(). parseCollects fills it from
					// the JSON "name" field, while getStationId() holds the station number.
					intent.putExtra(NavigateActivity.EXTRA_END_NODE_NAME,
							"站点:" + place.getName());
					intent.putExtra(NavigateActivity.EXTRA_END_NODE_LNG,
							place.getLng());
					intent.putExtra(NavigateActivity.EXTRA_END_NODE_LAT,
							place.getLat());
					MyCollectActivity.this.startActivity(intent);
				}
			}
		}
	}

	// --------------------------------------------------------- 封装删除收藏
	public void deleteCollect(int index) {
		if (this.collects != null && this.collects.size() > 0) {
			if (index >= 0 && index < this.collects.size()) {
				BikeStation place = this.collects.get(index);
				if (place != null) {
					// The state is recorded before the request so onResult knows which row to drop
					// once the server replies.
					this.requestType = MyCollectActivity.STATE_DELETE_ONE;
					this.pendingPosition = index;
					// type=1 with strNo set to the station number (kept as the station id) targets
					// one station. clearAllCollects sends type=2 with an empty strNo.
					String path = String
							.format(City.buildKey()
									+ "/GetBike.asmx/Delete_Collect?userID=%s&type=1&strNo=%s&Name=YOUR_API_NAME&Pwd=YOUR_API_PASSWORD",
									encodeUrl(this.userName),
									encodeUrl(CoordinateParser.format(place.getStationId())));
					RequestExecutor.getInstance().get(path, "提交中...", this);
				}
			}
		}
	}

	// --------------------------------------------------------- 封装清空收藏
	public void confirmClearCollects() {
		// The dialog only appears when there is something to clear; both buttons' listeners
		// receive this activity.
		if (this.collects != null && this.collects.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示：")
					.setMessage("您确定要清空所有站点么？")
					.setPositiveButton("清空",
							new MyCollectDeleteConfirmListener(this))
					.setNegativeButton("取消",
							new MyCollectCancelListener(this));
			builder.setCancelable(true);
			builder.create().show();
		}
	}

	public void clearAllCollects() {
		// pendingPosition is cleared because this request affects every row, not one.
		this.requestType = MyCollectActivity.STATE_CLEAR_ALL;
		this.pendingPosition = -1;
		String path = String
				.format(City.buildKey()
						+ "/GetBike.asmx/Delete_Collect?userID=%s&type=2&strNo=&Name=YOUR_API_NAME&Pwd=YOUR_API_PASSWORD",
						encodeUrl(this.userName));
		RequestExecutor.getInstance().get(path, "提交中...", this);
	}

	// ------------------------------------------------------ 实现RequestCallback
	@Override
	public void onResult(String text) {
		// The server wraps its JSON in an XML string element; removing the declaration and the
		// tags leaves the raw JSON text for parseCollects.
		text = text.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		text = text.replace("<string xmlns=\"http://service.example/\">", "");
		text = text.replace("</string>", "");
		if (text == null) {
			text = "";
		}
		text = text.trim();
		// Dispatch relies on the requestType of the latest request sent, so only one request
		// should be in flight at a time.
		switch (this.requestType) {
		case MyCollectActivity.STATE_LOAD: {
			// A reply that fails to parse yields an empty or partial list, which the adapter then
			// shows.
			this.collects = this.parseCollects(text);
			if (this.collects != null && !this.collects.isEmpty()) {
				this.adapter.setItems(this.collects);
				this.adapter.notifyDataSetChanged();
			} else {
				this.adapter.setItems(this.collects);
				this.adapter.notifyDataSetChanged();
			}
			this.progressView.setVisibility(View.GONE);
		}
			break;
		case MyCollectActivity.STATE_DELETE_ONE: {
			BikeStation place = null;
			// The row is removed only when pendingPosition still points inside the list; otherwise
			// the adapter is left unchanged. For example, pendingPosition 2 with 3 rows removes
			// the third row.
			if (this.collects != null && this.collects.size() > 0
					&& this.pendingPosition >= 0
					&& this.pendingPosition < this.collects.size()) {
				place = this.collects.get(this.pendingPosition);
				if (place != null) {
					this.collects.remove(this.pendingPosition);
				}
			}
			if (place != null) {
				this.adapter.setItems(this.collects);
				this.adapter.notifyDataSetChanged();
			}
			this.progressView.setVisibility(View.GONE);
		}
			break;
		case MyCollectActivity.STATE_CLEAR_ALL: {
			if (this.collects != null) {
				// After a clear the list is null, so navigateToStation, deleteCollect and
				// confirmClearCollects all do nothing until the next load.
				this.collects = null;
			}
			this.adapter.setItems(this.collects);
			this.adapter.notifyDataSetChanged();
			this.progressView.setVisibility(View.GONE);
		}
			break;
		default:
			this.progressView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onFinish() {

	}

	// ---------------------------------------------------------------------
	public List<BikeStation> parseCollects(String text) {
		// The result is never null: empty text gives an empty list, and a JSON error stops the
		// loop and returns the stations added so far.
		List<BikeStation> result = new ArrayList<BikeStation>();
		if (text == null) {
			text = "";
		}
		text = text.trim();
		if (text.equals("")) {
			return result;
		}
		try {
			JSONArray array = new JSONArray(text);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (object != null) {
						BikeStation place = new BikeStation();
						// Each field is optional; a key that is missing or JSON null leaves the
						// BikeStation default. Values are read as strings and converted by
						// CoordinateParser.
						if (object.has("number")
								&& !object.isNull("number")) {
							place.setStationId(CoordinateParser.parseInt(object
									.getString("number")));
						}
						if (object.has("name")
								&& !object.isNull("name")) {
							place.setName(object.getString("name"));
						}
						if (object.has("lat")
								&& !object.isNull("lat")) {
							place.setLat(CoordinateParser.parseDouble(object
									.getString("lat")));
						}
						if (object.has("lon")
								&& !object.isNull("lon")) {
							place.setLng(CoordinateParser.parseDouble(object
									.getString("lon")));
						}
						if (object.has("restoreCount")
								&& !object.isNull("restoreCount")) {
							place.setCapacity(CoordinateParser.parseInt(object
									.getString("restoreCount")));
						}
						if (object.has("rentCount")
								&& !object.isNull("rentCount")) {
							place.setAvailBike(CoordinateParser.parseInt(object
									.getString("rentCount")));
						}
						// 距我的位置（最近一次定位）的距离，单位米
						if (QBicycleFragment.userLatitude != 0 || QBicycleFragment.userLongitude != 0) {
							// GeoPoint takes integer microdegrees, so degrees are scaled by 1E6
							// and truncated; for example, latitude 40.5 becomes 40500000. The
							// distance is set only when the shared user position from
							// QBicycleFragment is not 0,0.
							place.setDistance(DistanceUtil.getDistance(new GeoPoint(
									(int) (place.getLat() * 1E6), (int) (place.getLng() * 1E6)),
									new GeoPoint((int) (QBicycleFragment.userLatitude * 1E6),
											(int) (QBicycleFragment.userLongitude * 1E6))));
						}
						result.add(place);
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	// ---------------------------------------------------------------------
	public static String decodeUrl(String url) {
		// Null and empty input both give ""; if decoding throws, the input is returned unchanged.
		if (url == null) {
			url = "";
		} else if (url.equals("")) {
			url = "";
		} else {
			try {
				url = URLDecoder.decode(url, "UTF-8");
				if (url == null) {
					url = "";
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return url;
	}

	public static String encodeUrl(String url) {
		// Same rules as decodeUrl: null or empty input gives "", and an encoding failure returns
		// the input as given.
		if (url == null) {
			url = "";
		} else if (url.equals("")) {
			url = "";
		} else {
			try {
				url = URLEncoder.encode(url, "UTF-8");
				if (url == null) {
					url = "";
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return url;
	}

	// ---------------------------------------------------------------------
	public void hideKeyboard(IBinder binder) {
		// A null token, such as one from a view not attached to a window, skips the call.
		if (binder != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(binder,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	// ---------------------------------------------------------------------

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and page start are paired across onPause and onResume so the analytics agent
		// can time how long this screen is visible.
		com.umeng.analytics.MobclickAgent.onPageEnd("MyCollectActivity"); 
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("MyCollectActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
