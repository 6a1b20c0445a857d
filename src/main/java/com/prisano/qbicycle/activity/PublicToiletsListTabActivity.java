/*
 * Lists toilet records inside the tab host, backed by the static list
 * PublicToiletsMapTabActivity.toilets, which is read on creation and replaced by any non-empty
 * result that onResult receives. onCreate registers this activity with
 * PublicToiletsActivity.instance, so the host can push lists in through setToilets, and item
 * clicks send the chosen record back through the host to the map tab. Back, from the key or the
 * button, closes the host activity when there is one, rather than only this tab. Replies are
 * unwrapped from their XML string element and parsed into one record per JSON object.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.adapter.PublicToiletAdapter;
import com.prisano.qbicycle.mobile.model.RentRecord;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicToiletsListTabActivity extends Activity implements RequestCallback {
    
    private View emptyView = null;
    private ListView listView;
    /**
     * The list given to setToilets or parsed in onResult, the same object the adapter shows;
     * onItemClicked indexes into it.
     */
    private List<RentRecord> toilets = null;
    private PublicToiletAdapter adapter = null;
    private ImageView backButton = null;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publictoiletslisttab);
        backButton = (ImageView)this.findViewById(R.id.publictoiletslisttab__button_back);
        listView = (ListView)this.findViewById(R.id.publictoiletslisttab__listview);
        emptyView = this.findViewById(R.id.publictoiletslisttab__emptyview);
        // If a view is missing, the whole tab host is closed when there is a parent, otherwise
        // only this activity.
        if (backButton == null || listView == null || emptyView == null) {
            Activity activity = this.getParent();
            if (activity != null) {
                activity.finish();
            } else {
                finish();
            }
        } else {
            backButton.setOnClickListener(new PublicToiletsListBackClickListener(this));
            //初始化列表
            adapter = new PublicToiletAdapter();
            listView.setEmptyView(emptyView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PublicToiletsListItemClickListener(this));
            //加载厕所缓存.
            PublicToiletsActivity.instance.setListTab(this);
            loadToilets();
        }
    }
    /**
     * 从缓冲中加载
     */
    private void loadToilets() {
        // Shows whatever the shared static cache holds at this moment, which may be null.
        setToilets(PublicToiletsMapTabActivity.toilets);
    }
    
    /**
     * Stores the given list itself rather than a copy, so the adapter and onItemClicked see the
     * same items.
     */
    public void setToilets(final List<RentRecord> toilets) {
        this.toilets = toilets;
        adapter.setItems(this.toilets);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;
        // Back closes the host when hosted, so the key leaves the whole tab screen instead of only
        // this tab.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideKeyboard(backButton.getWindowToken());
            Activity activity = this.getParent();
            if (activity != null) {
                activity.finish();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    final void onItemClicked(final int position, final long id) {
        // Ignores positions outside the list: with three records, position 3 or -1 does nothing,
        // while position 2 sends the third record to the map tab through the host.
        if (this.toilets != null && this.toilets.size() > 0 && (position >= 0 && position < this.toilets.size())) {
            RentRecord toilet = this.toilets.get(position);
            PublicToiletsActivity.instance.showToiletOnMap(toilet);
        }
    }
    
    @Override
    public void onResult(String result) {
        // Replies are handled only while hosted; without a parent the result is dropped.
        Activity activity = this.getParent();
        if (activity != null) {
            String result_xml = result.toString().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://publicbike.example/\">", "").replace("</string>", "");
            result_xml = (null == result_xml ? "" : result_xml);
            result_xml = result_xml.trim();
            toilets = parseToilets(result_xml);
            // An empty result empties the list and shows the empty view; the shared cache keeps
            // its earlier items.
            if (toilets == null || toilets.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setItems(toilets);
                adapter.notifyDataSetChanged();
            } else {
                //显示结果。
                emptyView.setVisibility(View.GONE);
                // Only a non-empty result replaces the shared cache that loadToilets reads.
                PublicToiletsMapTabActivity.toilets = toilets;
                adapter.setItems(toilets);
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onFinish() {
        //do nothing.
    }
    
    /**
     * Builds one new RentRecord for each non-null object in the JSON array, so an array of three
     * objects gives three records. The returned list is never null: empty input gives an empty
     * list, and on a parse error it holds the records added before the error, none for text that
     * is not a JSON array.
     */
    public List<RentRecord> parseToilets(String result_json) {
        List<RentRecord> resultList = new ArrayList<RentRecord>();
        String json = null == result_json ? "" : result_json;
        json = json.trim();
        if (!json.equals("")) {
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(json);
                if (jsonArr == null) {
                    //do nothing...
                } else {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        if (jsonObj == null) {
                            //do nothing...
                        } else {
                            RentRecord toilet = new RentRecord();
                            resultList.add(toilet);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }
    
    /**
     * Same rules as OfflineMapActivity.decodeUrl: "" for null or empty input, and the input
     * unchanged if decoding throws.
     */
    public static String decodeUrl(String _url) {
        String result = _url;
        if (_url == null) {
            result = "";
        } else {
            if (_url.equals("")) {
                result = "";
            } else {
                try {
                    result = URLDecoder.decode(_url, "UTF-8");
                    result = (null == result ? "" : result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Form-encodes text as UTF-8, so "a b" becomes "a+b"; null or empty input gives "", and if
     * encoding throws, the input is returned unchanged.
     */
    public static String encodeUrl(String _url) {
        String result = _url;
        if (_url == null) {
            result = "";
        } else {
            if (_url.equals("")) {
                result = "";
            } else {
                try {
                    result = URLEncoder.encode(_url, "UTF-8");
                    result = (null == result ? "" : result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    //隐藏键盘。
    public void hideKeyboard(final IBinder binder) {
        // A null window token is ignored.
        if (binder == null) {
            return;
        }
        InputMethodManager methodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Reports this tab as its own analytics page, in addition to the host's page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublicToiletsListTabActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublicToiletsListTabActivity");
        MobclickAgent.onResume(this);
    }
}
