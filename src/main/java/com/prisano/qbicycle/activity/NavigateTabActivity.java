/*
 * Hosts the route form where the user picks a start and an end point, then launches
 * NavigateActivity with both points passed as intent extras. Each point is a MapMarker whose type
 * field drives how its EditText behaves and how it is checked: type 1 is the device location, 3 is
 * typed text, 0 is a point picked on SelectPositionActivity, and MapMarker.TYPE_UNSET means
 * nothing is chosen yet. Click listeners call back into the package-level methods here. Map picks
 * are started from the parent activity, so handleActivityResult must be called with their results
 * before the picked point is shown.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.MapMarker;
import com.umeng.analytics.MobclickAgent;

/**
 * 导航Tab界面
 *
 */
public class NavigateTabActivity extends Activity {

	/**
	 * Request codes for picking on the map; handleActivityResult tells start and end results apart
	 * only by these two values, so they must stay distinct.
	 */
	public static final int REQUEST_CODE_START = 0x0303;			// 起点选点
	public static final int REQUEST_CODE_END = 0x0304;				// 终点选点
	/**
	 * Labels for the input-method dialogs; the listeners receive the index of the chosen label, so
	 * the order of each array matters.
	 */
	public static final String []allTypeLabels = {"我的位置", "输入地址", "地图上选点"};
	/**
	 * Shown instead of allTypeLabels when the node is already "my location", so that option is not
	 * offered again.
	 */
	public static final String []typeLabelsWithoutMyLocation = {"输入地址", "地图上选点"};
	// 控件：
	private ImageView backButton = null;									// 返回按钮
	/**
	 * The start and end flag views are looked up only so initViews can fail when the layout lacks
	 * them.
	 */
	private ImageView startFlagView = null;									// 起点标识
	private ImageView endFlagView = null;									// 终点标识
	private EditText startNameEdit = null;									// 起点地址编辑框
	private EditText endNameEdit = null;									// 终点地址编辑框
	private ImageView startTypeButton = null;								// 起点类型按钮
	private ImageView endTypeButton = null;									// 终点类型按钮
	private Button exchangeButton = null;									// 交换按钮
	private Button navigateButton = null;									// 导航按钮
	// 节点类型：-1 未选择，0 地图上选点，1 我的位置，3 输入地址
	private MapMarker startNode = null;											// 起点数据
	private MapMarker endNode = null;												// 终点数据
	
	// 虚函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigatetab);

		// 初始化成员
		NavigateMapTabActivity.routes = null;
		// The start defaults to the device location with zero coordinates, and the end starts
		// unset, which matches the locked "我的位置" text that initViews puts in the start box.
		startNode = new MapMarker();
		endNode = new MapMarker();
		startNode.setType(1);
		startNode.setName("");
		startNode.setAddress("我的位置");
		startNode.setLat(0);
		startNode.setLng(0);
		endNode.setType(MapMarker.TYPE_UNSET);
		
		// 获取图标		
		backButton = (ImageView) this.findViewById(R.id.navigatetab__button_back);		
		// A missing back view is tolerated here, though onKeyDown later reads its window token.
		if (backButton != null) {
			backButton.setOnClickListener(new NavigateTabBackClickListener(this));
		}
		
		// 初始化控件
		if (!initViews()) {
			// Any missing view ends the activity, because every later method uses these fields
			// without null checks.
			finish();
		}	
	}
	
	/**
	 * Only calls super; map-pick requests are started from the parent, so their results go to
	 * handleActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 响应界面返回
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results whose code matches neither constant are ignored, as are cancelled results and
		// results with no intent.
		if (requestCode == REQUEST_CODE_START) {
			//起点选择界面返回
			if (resultCode != RESULT_OK || data == null)  
				return;
			
			// 获取返回参数
			String strCityName = data.getStringExtra("city");			// 城市名称
			String strPositionName = data.getStringExtra("address");		// 位置名称
			// A missing coordinate extra reads as 0, and the check below treats exactly (0, 0) as
			// no position.
			double longitude = data.getDoubleExtra("longitude", 0);				// 经度
			double latitude = data.getDoubleExtra("latitude", 0);				// 纬度
			// 判断参数正确
			if (strCityName == null)
				strCityName = "";
			if (strPositionName == null)
				strPositionName = "";
			strCityName = strCityName.trim();
			strPositionName = strPositionName.trim();
			// A result is rejected if the city or address is empty after trimming, or if both
			// coordinates are 0; for example, city "杭州" with address "  " trims to "" and shows
			// the invalid-address toast.
			if (strCityName.equals("") || strPositionName.equals("") || (longitude == 0 && latitude == 0)) {
				Toast.makeText(this, "无效的地址！", Toast.LENGTH_LONG).show();
			} else
				this.setStartLocation(strCityName, strPositionName, longitude, latitude);
		} else if (requestCode == REQUEST_CODE_END) {
			//终点选择界面返回
			if (resultCode != RESULT_OK || data == null)  
				return;
			
			// 获取返回参数
			String strCityName = data.getStringExtra("city");			// 城市名称
			String strPositionName = data.getStringExtra("address");		// 位置名称
			double longitude = data.getDoubleExtra("longitude", 0);				// 经度
			double latitude = data.getDoubleExtra("latitude", 0);				// 纬度
			// 判断参数正确
			if (strCityName == null)
				strCityName = "";
			if (strPositionName == null)
				strPositionName = "";
			strCityName = strCityName.trim();
			strPositionName = strPositionName.trim();
			if (strCityName.equals("") || strPositionName.equals("") || (longitude == 0 && latitude == 0)) {
				Toast.makeText(this, "无效的地址！", Toast.LENGTH_LONG).show();
			} else
				this.setEndLocation(strCityName, strPositionName, longitude, latitude);
		}
	}
	
	// 初始化控件
	private boolean initViews() {
		// Each lookup returns false at the first missing view, so listeners may already be
		// attached to earlier views when it fails.
		this.startFlagView = (ImageView) this.findViewById(R.id.navigatetab__image_startnodeflag);
		if (this.startFlagView == null)
			return false;
		this.endFlagView = (ImageView) this.findViewById(R.id.navigatetab__image_endnodeflag);
		if (this.endFlagView == null)
			return false;
		this.startNameEdit = (EditText) this.findViewById(R.id.navigatetab__edit_startnodename);
		if (this.startNameEdit == null)
			return false;
		this.endNameEdit = (EditText) this.findViewById(R.id.navigatetab__edit_endnodename);
		if (this.endNameEdit == null)
			return false;
		this.startTypeButton = (ImageView) this.findViewById(R.id.navigatetab__image_startnodeselecttype);
		if (this.startTypeButton == null)
			return false;
		this.startTypeButton.setOnClickListener(new NavigateTabStartTypeClickListener(this));
		this.endTypeButton = (ImageView) this.findViewById(R.id.navigatetab__image_endnodeselecttype);
		if (this.endTypeButton == null)
			return false;
		this.endTypeButton.setOnClickListener(new NavigateTabEndTypeClickListener(this));
		this.exchangeButton = (Button) this.findViewById(R.id.navigatetab__button_exchange);
		if (this.exchangeButton == null)
			return false;
		this.exchangeButton.setOnClickListener(new NavigateTabExchangeClickListener(this));
		this.navigateButton = (Button) this.findViewById(R.id.navigatetab__button_navigate);
		if (this.navigateButton == null)
			return false;
		this.navigateButton.setOnClickListener(new NavigateTabNavigateClickListener(this));
		// The start box starts locked and shows "我的位置", in step with the type-1 start node set in
		// onCreate.
		this.startNameEdit.setEnabled(false);
		this.startNameEdit.setText("我的位置");
		this.startNameEdit.setHint("请选择起点");
		return true;
	}
	
	// 重载返回键响应，退出页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back press hides the keyboard, then finishes the parent when one exists, which also
		// closes this child, and otherwise finishes just this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.hideKeyboard(backButton.getWindowToken());
			
			Activity parent = this.getParent();
			if (parent != null)
				parent.finish();
			else
				this.finish();
			consumed = true;
		} else
			consumed = super.onKeyDown(keyCode, event);
			
		return consumed;
	}
	
	// 响应函数
	
	//  显示起点选择输入/选择方式对话框
	final void showStartTypeDialog() {
		// Type 1 gets the two-label list with its own listener and any other type gets all three
		// labels, so the listener must match the array it is paired with.
		if (this.startNode.getType() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择输入方式:");
			builder.setItems(this.typeLabelsWithoutMyLocation, new NavigateTabStartChoiceDialogListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择输入方式:");
			builder.setItems(allTypeLabels, new NavigateTabStartThreeChoiceDialogListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}
	}
	
	// 显示终点选择输入/选择方式对话框
	final void showEndTypeDialog() {
		if (this.endNode.getType() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择输入方式:");
			builder.setItems(this.typeLabelsWithoutMyLocation, new NavigateTabEndChoiceDialogListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择输入方式:");
			builder.setItems(allTypeLabels, new NavigateTabEndThreeChoiceDialogListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}
	}
	
	// 重置起点为当前位置
	final void resetStartToMyLocation() {
		// Leaves the marker's coordinates as they were; only the type, name and address mark it as
		// the device location.
		this.startNode.setType(1);
		this.startNode.setName("");
		this.startNode.setAddress("我的位置");
		this.startNameEdit.setEnabled(false);
		this.startNameEdit.setText("我的位置");
		this.startNameEdit.setHint("请选择起点");
	}
	
	// 设置起点为输入地址
	final void setStartInputMode() {
		// Clears the marker and unlocks the box; the typed address is read from the box only in
		// startNavigation.
		this.startNode.setType(3);
		this.startNode.setName("");
		this.startNode.setAddress("");
		this.startNameEdit.setEnabled(true);
		this.startNameEdit.setText("");
		this.startNameEdit.setHint("请输入起点");
		this.startNameEdit.requestFocus();
	}
	
	// 地图上直接选点
	final void pickStartOnMap() {
		// Builds and starts the intent on the parent activity, so this must run only while this
		// activity is embedded in one.
		Intent intent = new Intent(this.getParent(), SelectPositionActivity.class); 
        this.getParent().startActivityForResult(intent, REQUEST_CODE_START);    		
	}
	
	// 设置起点地点
	private void setStartLocation(String cityName, String positionName, double longitude,
			double latitude) {
		// The lat setter receives the longitude and the lng setter the latitude, and
		// startNavigation sends getLat() under the Lng key, so each value leaves under the key it
		// came in as.
		this.startNode.setType(0);
		this.startNode.setName(cityName);
		this.startNode.setAddress(positionName);
		this.startNode.setLat(longitude);
		this.startNode.setLng(latitude);
		// Locks the box to show the picked address, so it cannot be edited until a dialog choice
		// changes the type again.
		this.startNameEdit.setEnabled(false);
		this.startNameEdit.setText(positionName);
		this.startNameEdit.setHint("请选择起点");
	}
	
	// 重置终点为当前位置
	final void resetEndToMyLocation() {
		this.endNode.setType(1);
		this.endNode.setName("");
		this.endNode.setAddress("我的位置");
		this.endNameEdit.setEnabled(false);
		this.endNameEdit.setText("我的位置");
		this.endNameEdit.setHint("请选择终点");
	}
	
	// 设置终点为输入地址
	final void setEndInputMode() {
		this.endNode.setType(3);
		this.endNode.setName("");
		this.endNode.setAddress("");
		this.endNameEdit.setEnabled(true);
		this.endNameEdit.setText("");
		this.endNameEdit.setHint("请输入终点");
		this.endNameEdit.requestFocus();
	}
	
	// 地图上直接选点
	final void pickEndOnMap() {
		// Same as pickStartOnMap, but the result comes back under REQUEST_CODE_END.
		Intent intent = new Intent(this.getParent(), SelectPositionActivity.class); 
        this.getParent().startActivityForResult(intent, REQUEST_CODE_END);    
	}
	
	// 设置终点地点
	private void setEndLocation(String cityName, String positionName, double longitude,
			double latitude) {
		this.endNode.setType(0);
		this.endNode.setName(cityName);
		this.endNode.setAddress(positionName);
		this.endNode.setLat(longitude);
		this.endNode.setLng(latitude);
		this.endNameEdit.setEnabled(false);
		this.endNameEdit.setText(positionName);
		this.endNameEdit.setHint("请选择终点");
	}
	
	// 起点终点交换
	final void swapNodes() {
		// Swaps the marker objects, then swaps each box's enabled state and text, so typed text
		// that is not yet saved moves along with its marker.
		MapMarker node = this.startNode;
		this.startNode = this.endNode;
		this.endNode = node;
		boolean bStartEditEnabled = this.startNameEdit.isEnabled();
		boolean bEndEditEnabled = this.endNameEdit.isEnabled();
		String strStartEditText = this.startNameEdit.getText().toString();
		if (strStartEditText == null)
			strStartEditText = "";
		String strEndEditText = this.endNameEdit.getText().toString();
		if (strEndEditText == null)
			strEndEditText = "";
		this.startNameEdit.setEnabled(bEndEditEnabled);
		this.endNameEdit.setEnabled(bStartEditEnabled);
		this.startNameEdit.setText(strEndEditText);
		this.endNameEdit.setText(strStartEditText);
		// Hints are set again from the new types, since the hint wording differs for start and end
		// boxes.
		if (this.startNode.getType() == 3)
			this.startNameEdit.setHint("请输入起点");
		else
			this.startNameEdit.setHint("请选择起点");
		if (this.endNode.getType() == 3)
			this.endNameEdit.setHint("请输入终点");
		else
			this.endNameEdit.setHint("请选择终点");
	}
	
	// 启动导航
	final void startNavigation() {
		// Checks run in this order: start unset, end unset, both "my location", then type-specific
		// checks; the first failure shows a toast and nothing starts.
		int startType = this.startNode.getType();
		int endType = this.endNode.getType();
		String strStartName = this.startNode.getAddress(); 
		String strEndName = this.endNode.getAddress();
		if (strStartName == null)
			strStartName = "";
		if (strEndName == null)
			strEndName = "";
		// Only the end address is trimmed before the type-0 check below.
		strEndName = strEndName.trim();
		if (startType == MapMarker.TYPE_UNSET)
			Toast.makeText(this, "请选择起点！", Toast.LENGTH_LONG).show();
		else if (endType == MapMarker.TYPE_UNSET)
			Toast.makeText(this, "请选择 终点！", Toast.LENGTH_LONG).show();
		else if (startType == 1 && endType == 1)
			Toast.makeText(this, "起点 终点不能同时为我的位置！", Toast.LENGTH_LONG).show();
		else {
			// Types other than 0, 1 and 3 fall through both switches and are sent unchanged.
			switch (startType) {
			case 0:
				if (strStartName.equals("")) {
					Toast.makeText(this, "请选择起点位置！", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			case 1:
				// Resets a type-1 node to its fixed "我的位置" address before it is sent.
				this.startNode.setName("");
				this.startNode.setAddress("我的位置");
				break;
			case 3:
				// Clears name and address before reading the box, so a failed check leaves this
				// node's address empty; for example, "  西湖 " is stored as "西湖".
				this.startNode.setName("");
				this.startNode.setAddress("");
				strStartName = this.startNameEdit.getText().toString();
				if (strStartName == null)
					strStartName = "";
				strStartName = strStartName.trim();
				if (strStartName.equals("")) {
					this.startNameEdit.requestFocus();
					Toast.makeText(this, "请输入起点地址！", Toast.LENGTH_LONG).show();
					return;
				}
				this.startNode.setAddress(strStartName);
				break;
			}
			switch (endType) {
			case 0:
				if (strEndName.equals("")) {
					Toast.makeText(this, "请选择终点位置！", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			case 1:
				this.endNode.setName("");
				this.endNode.setAddress("我的位置");
				break;
			case 3:
				this.endNode.setName("");
				this.endNode.setAddress("");
				strEndName = this.endNameEdit.getText().toString();
				if (strEndName == null)
					strEndName = "";
				strEndName = strEndName.trim();
				if (strEndName.equals("")) {
					this.endNameEdit.requestFocus();
					Toast.makeText(this, "请输入终点地址！", Toast.LENGTH_LONG).show();
					return;
				}
				this.endNode.setAddress(strEndName);
				break;
			}
			
			// 启动页面
			Intent intent = new Intent(this, NavigateActivity.class); 
			
			// Each side is sent as five extras: type, city (held in name), address, and the two
			// coordinates under the Lng and Lat keys.
			intent.putExtra("StartNodeType", this.startNode.getType());
			intent.putExtra("StartNodeCity", this.startNode.getName());
			intent.putExtra("StartNodeName", this.startNode.getAddress());
			intent.putExtra("StartNodeLng", this.startNode.getLat());
			intent.putExtra("StartNodeLat", this.startNode.getLng());
			intent.putExtra("EndNodeType", this.endNode.getType());
			intent.putExtra("EndNodeCity", this.endNode.getName());
			intent.putExtra("EndNodeName", this.endNode.getAddress());
			intent.putExtra("EndNodeLng", this.endNode.getLat());
			intent.putExtra("EndNodeLat", this.endNode.getLng());
			
			this.startActivity(intent);    		
		}
	}
	
	// 隐藏键盘
	public void hideKeyboard(IBinder token) {
        // A null token, such as from a view not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	// 友盟
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the Umeng page record before the session pause; the page name must match the one
		// in onResume so the two calls pair up.
		MobclickAgent.onPageEnd("NavigateTabActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page record that onPause closes, then resumes the session.
		MobclickAgent.onPageStart("NavigateTabActivity");
		MobclickAgent.onResume(this);
	}
	
}
