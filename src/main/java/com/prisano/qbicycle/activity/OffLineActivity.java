/*
 * onCreate makes sure the application-wide BMapManager exists and builds the list adapter. It then
 * creates an MKOfflineMap, scans storage for existing packages and loads the list. refreshList
 * swaps localMaps for the engine's current list and notifies the adapter, and onGetOfflineMapState
 * calls it again on type 0 events. Each row binds a delete listener for its element and a row
 * listener to its holder.
 */
package com.prisano.qbicycle.activity;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.prisano.qbicycle.BicycleQueryApplication;
import com.prisano.qbicycle.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 离线地图管理：列出已下载的离线地图（城市名和大小），可逐个删除。
 */
public class OffLineActivity extends Activity implements MKOfflineMapListener {

	/**
	 * Created in onCreate. refreshList calls it directly, so it must be set before any refresh.
	 */
	MKOfflineMap offlineMaps = null;

	private ListView localMapListView = null;
	private LocalMapAdapter localMapAdapter = null;
	/**
	 * Starts empty, so the adapter reports zero rows before the first refresh. refreshList
	 * replaces the list rather than changing it in place.
	 */
	private ArrayList<MKOLUpdateElement> localMaps = new ArrayList<MKOLUpdateElement>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BicycleQueryApplication app = BicycleQueryApplication.getInstance();
		// The map manager must exist and be initialised before MKOfflineMap is used, so it is
		// created here if the application does not hold one yet.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init(new BicycleQueryApplication.MapGeneralListener());
		}
		setContentView(R.layout.activity_offline);

		localMapListView = (ListView) findViewById(R.id.localmaplist);
		// If the layout lacks the list view, the screen closes instead of failing later when the
		// adapter is set.
		if (localMapListView == null) {
			finish();
			return;
		}
		localMapAdapter = new LocalMapAdapter();
		localMapListView.setAdapter(localMapAdapter);

		// 本页面没有地图，离线地图不需要 MapController
		offlineMaps = new MKOfflineMap();
		// The activity itself receives the offline-map state callbacks.
		offlineMaps.init(null, this);
		// 导入 SD 卡上已有的离线包
		offlineMaps.scan();

		refreshList();
	}

	/**
	 * 重新读取本地离线地图并刷新列表
	 */
	void refreshList() {
		ArrayList<MKOLUpdateElement> maps = offlineMaps.getAllUpdateInfo();
		// A null result is treated as no stored maps, which keeps getCount at zero instead of
		// failing.
		if (maps == null) {
			maps = new ArrayList<MKOLUpdateElement>();
		}
		localMaps = maps;
		localMapAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// download progress update
		if (type == 0 && localMapAdapter != null) {
			refreshList();
		}
	}

	/**
	 * 大小：不足 1M 按 K 显示，否则按 M 显示
	 */
	private static String formatSize(int size) {
		// Integer division truncates below 1M, so 512000 bytes gives 500K and 1048575 gives 1023K.
		// From 1048576 up the value has one decimal, so 1572864 bytes gives 1.5M.
		if (size < 1024 * 1024) {
			return (size / 1024) + "K";
		}
		return String.format("%.1fM", size / (1024.0 * 1024.0));
	}

	@Override
	protected void onPause() {
		// Page end and pause are reported here, paired with the page start and resume in onResume,
		// so the analytics library can time this screen.
		super.onPause();
		// umeng
		MobclickAgent.onPageEnd("OffLineActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onPageStart("OffLineActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 列表中一行的控件
	 */
	public class OfflineMapItemHolder {
		/**
		 * Lets code that only receives a holder, such as the row listeners built with it, reach
		 * the enclosing activity.
		 */
		final OffLineActivity owner = OffLineActivity.this;
		TextView cityNameText = null;
		TextView sizeText = null;
		Button removeButton = null;
	}

	private class LocalMapAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return localMaps.size();
		}

		@Override
		public Object getItem(int index) {
			return localMaps.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The position doubles as the id, so ids refer to whatever element is at that index
			// after a refresh.
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup viewgroup) {
			View itemView = view;
			OfflineMapItemHolder holder = null;
			// New rows are inflated and their views looked up once, then tagged. Recycled rows
			// reuse the tagged holder.
			if (itemView == null) {
				LayoutInflater inflater = (LayoutInflater) viewgroup.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				itemView = inflater.inflate(R.layout.offline_localmap_list, null);
				holder = new OfflineMapItemHolder();
				holder.cityNameText = (TextView) itemView.findViewById(R.id.title);
				holder.sizeText = (TextView) itemView.findViewById(R.id.ratio);
				holder.removeButton = (Button) itemView.findViewById(R.id.remove);
				itemView.setTag(holder);
			} else {
				holder = (OfflineMapItemHolder) itemView.getTag();
			}

			MKOLUpdateElement element = localMaps.get(index);
			holder.cityNameText.setText(element.cityName);
			holder.sizeText.setText(formatSize(element.size));
			// Both listeners are replaced on every bind, because a recycled row may now show a
			// different element.
			holder.removeButton.setOnClickListener(new OfflineMapDeleteClickListener(holder, element));
			itemView.setOnClickListener(new OfflineMapNoopClickListener(holder));

			return itemView;
		}
	}
}
