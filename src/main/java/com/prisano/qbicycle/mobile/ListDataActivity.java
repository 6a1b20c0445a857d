/*
 * Shows a list of sites fetched from a web service, with a keyword search over the same endpoint.
 * onCreate sends one unfiltered request; onResult strips the answer's XML wrapper, unescapes it
 * with decodeHtmlEntities and turns each row into a Profile via parseStores, which also computes
 * the distance from the user's position. The flag fullListPending and the search button's own
 * label ("搜索" or "取消") together decide whether an answer replaces the stored full list, is shown
 * as a search result, or is dropped. Results are shared through static fields:
 * MapDataActivity.sites receives the full list, and SheQuInfoActivity.info receives the tapped
 * item.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.adapter.MobileItemAdapter;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The activity is its own listener for the search button, for list taps and for network answers,
 * so all three paths share the fields below.
 */
public class ListDataActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestCallback {

    private View emptyView;
    private View progressView;
    private ListView listView;
    private Button searchButton;
    private EditText keywordInput;
    /**
     * allStores keeps the unfiltered list so that cancelling a search can restore it without a new
     * request; searchResults holds only the latest search answer.
     */
    private List<Profile> allStores = null, searchResults = null;
    private MobileItemAdapter adapter = null;
    private ImageView backButton = null;
    /**
     * Stays true until the first answer is handled in onResult or onFinish runs; while true,
     * onResult treats an answer as the full list.
     */
    private boolean fullListPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listdata);

        backButton = (ImageView) findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setOnClickListener(new ListDataBackListener(this));
        }
        emptyView = findViewById(R.id.emptyview);
        progressView = findViewById(R.id.progressview);

        listView = (ListView) findViewById(R.id.shequlist);
        searchButton = (Button) findViewById(R.id.btn_search);
        keywordInput = (EditText) findViewById(R.id.edit_keys);

        adapter = new MobileItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);

        // Same endpoint and format as the search in onClick, but with an empty strContent. Its
        // answer reaches onResult while fullListPending is still true.
        RequestExecutor
                .getInstance()
                .get(
                        City.buildKey()
                                + "/GetBike.asmx/GetCoordinate_New?strContent=&Name=YOUR_NAME&Pwd=YOUR_PASSWORD",
                        "", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this activity is embedded in a parent activity, getParent() is non-null and the
        // whole host is closed instead. Returning true consumes the key so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Activity parent = getParent();
            if (parent != null) {
                parent.finish();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null token, for example from a view not attached to a window, is skipped rather than
     * passed to the input method manager.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResult(String result) {

        // Removes the XML declaration and the outer string element, leaving the escaped payload.
        // decodeHtmlEntities then turns that payload into parseable XML, for example
        // "&lt;rows&gt;" becomes "<rows>".
        result = result
                .replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        result = result.replace("<string xmlns=\"http://service.example/\">", "");
        result = result.replace("</string>", "");

        // Requests are answered in the order they were sent, so the first answer is the full list
        // asked for in onCreate; only it is published to MapDataActivity.sites. A later answer is a
        // search result, shown while the search is on; one arriving after cancel is dropped.
        if (fullListPending) {
            // 之前没有过搜索记录
            fullListPending = false;
            allStores = parseStores(decodeHtmlEntities(result));
            if (allStores != null && !allStores.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                // Only the full list is published to the map, so a search never narrows what
                // MapDataActivity shows.
                MapDataActivity.sites = allStores;
                adapter.setItems(allStores);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The progress view is hidden whether or not rows were found.
            progressView.setVisibility(View.GONE);
        } else if ("取消".equals(searchButton.getText().toString())) {
            // 之前有搜索记录
            searchResults = parseStores(decodeHtmlEntities(result));
            // This branch runs only while the label reads "取消", meaning a search is active. An
            // empty or unparsable answer shows the empty view but leaves the adapter's previous
            // items in place.
            if (searchResults != null && !searchResults.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                adapter.setItems(searchResults);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            progressView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinish() {
        // Once this runs, every later answer goes to the search branch of onResult, even if no
        // full list was ever stored.
        fullListPending = false;
    }

    /**
     * Parses the decoded payload into profiles, one per "rows" child of the root. If parsing
     * fails, this returns null; if a later row throws, the rows added so far are returned. A
     * non-numeric coordinate only leaves its row without a distance.
     */
    public List<Profile> parseStores(String result) {
        // The local name hides the field. The method only builds and returns a new list, and the
        // caller assigns it.
        List<Profile> allStores = null;
        try {
            Document document = DocumentHelper.parseText(result);
            Element rootElement = document.getRootElement();
            @SuppressWarnings("unchecked")
            Iterator<Element> childElements = rootElement.elementIterator("rows");
            allStores = new ArrayList<Profile>();
            while (childElements.hasNext()) {
                Element childElement = childElements.next();
                Profile site = new Profile();

                // accountName dnIndex
                // mobile dcName 记录名称
                // email dcAddress 记录地址
                // address dcLinkName 记录联系人
                // city dcTel 记录电话
                // zipCode dcLongitude 记录经纬度，也是动态获取距离的坐标
                // nickname 为UI显示的距离
                // avatar title 记录标题
                // gender time 记录时间
                // birthday content 记录内容

                String accountName = childElement.elementText("dnIndex");
                String mobile = childElement.elementText("dcName");
                String email = childElement.elementText("dcAddress");
                String address = childElement.elementText("dcLinkName");
                String city = childElement.elementText("dcTel");
                // The dcLongitude text is expected as "longitude,latitude", for example
                // "120.15,30.28". It is split on the comma below, with index 0 as longitude and
                // index 1 as latitude.
                String zipCode = childElement.elementText("dcLongitude");

                // The user's position comes from static fields on QBicycleFragment. When both
                // values are 0.0 the position counts as unknown, and nickname stays "".
                LocationData locData = new LocationData();
                locData.longitude = QBicycleFragment.userLongitude;
                locData.latitude = QBicycleFragment.userLatitude;

                String nickname = "";
                if (locData != null
                        && (locData.longitude != 0.0 || locData.latitude != 0.0)) {
                    String[] coors = null;
                    if (zipCode != null) {
                        coors = zipCode.split(",");
                    }
                    if (coors != null && coors.length >= 2) {
                        String longitude = coors[0];
                        String latitude = coors[1];
                        if (longitude == null) {
                            longitude = "";
                        }
                        longitude = longitude.trim();

                        if (latitude == null) {
                            latitude = "";
                        }
                        latitude = latitude.trim();

                        if (!longitude.equals("") && !latitude.equals("")) {
                            try {
                                double siteLong = Double.parseDouble(longitude);
                                double siteLat = Double.parseDouble(latitude);
                                // A site at 0,0 is likewise treated as having no coordinate.
                                if (siteLong != 0.0 || siteLat != 0.0) {
                                    // GeoPoint takes integer microdegrees, so 30.28 becomes
                                    // 30280000, and any digits beyond six decimals are truncated.
                                    double distance = DistanceUtil
                                            .getDistance(
                                                    new GeoPoint(
                                                            (int) (siteLat * 1E6),
                                                            (int) (siteLong * 1E6)),
                                                    new GeoPoint(
                                                            (int) (locData.latitude * 1E6),
                                                            (int) (locData.longitude * 1E6)));
                                    // The distance is cut to whole metres, for example 1534.7 is
                                    // shown as "1534m".
                                    nickname = String.format("%dm", (int) distance);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                String avatar = childElement.elementText("title");
                String gender = childElement.elementText("time");
                String birthday = childElement.elementText("content");
                if (birthday != null) {
                    // The content text is URL-decoded, so "a+b%20c" becomes "a b c". A null
                    // content stays null.
                    birthday = urlDecode(birthday);
                }

                // Profile's generic setters carry the row fields in the pairing listed above. The
                // UI reads them back through these same names.
                site.setAccountName(accountName);
                site.setMobile(mobile);
                site.setEmail(email);
                site.setAddress(address);
                site.setCity(city);
                site.setZipCode(zipCode);
                site.setNickname(nickname);
                site.setAvatar(avatar);
                site.setGender(gender);
                site.setBirthday(birthday);
                allStores.add(site);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allStores;
    }

    /**
     * Entities are replaced in sequence, so "&gt;" and "&lt;" become markup before parsing. "<br/>
     * " is turned into a newline.
     */
    public static String decodeHtmlEntities(String text) {
        if (text != null && text != "") {
            text = text.replace("&gt;", ">");
            text = text.replace("&lt;", "<");
            text = text.replace("&nbsp;", " ");
            text = text.replace(" &nbsp;", "  ");
            text = text.replace("&quot;", "\"");
            text = text.replace("&#39;", "'");
            text = text.replace("<br/> ", "\n");
            return text;
        }
        // A null input yields "". DocumentHelper.parseText then fails on it, so parseStores
        // returns null and onResult shows the empty view.
        return "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes whatever list the adapter currently holds, which is either the full
        // list or the search results. The item is handed over through a static field set before
        // the activity starts.
        SheQuInfoActivity.info = adapter.getItemAt(position);
        startActivity(new Intent(this, SheQuInfoActivity.class));
    }

    @Override
    public void onClick(View v) {
        hideKeyboard(keywordInput.getWindowToken());
        // The button label doubles as the mode. "搜索" starts a search, and any other label cancels
        // the active one.
        if ("搜索".equals(searchButton.getText().toString())) {
            String content = keywordInput.getText().toString().trim();
            if ("".equals(content)) {
                // A blank keyword only shows a toast. No request is sent and the label stays "搜索".
                ToastUtil.showToast(this, "请输入营业厅关键字！");
            } else {
                // The keyword is URL-encoded, so "&", "#" or "+" in it reach the server as typed.
                String key = QBicycleFragment.urlEncode(content);
                String url = String
                        .format(City.buildKey()
                                + "/GetBike.asmx/GetCoordinate_New?strContent=%s&Name=YOUR_NAME&Pwd=YOUR_PASSWORD",
                                key);
                progressView.setVisibility(View.VISIBLE);
                RequestExecutor.getInstance().get(url, "", this);
                // The label switches at once so that onResult accepts the coming answer as a
                // search result.
                searchButton.setText("取消");
            }
        } else {
            // Once the label is back to "搜索", onResult drops the answer of the search still on its
            // way.
            keywordInput.setText("");
            searchButton.setText("搜索");
            // Restores the stored full list without a new request and publishes it to the map
            // again. If the first load produced nothing, the empty view is shown instead.
            if (allStores != null && !allStores.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                MapDataActivity.sites = allStores;
                adapter.setItems(allStores);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page and session calls are paired with the ones in onResume, so each
        // visible period is recorded once.
        MobclickAgent.onPageEnd("ListDataActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ListDataActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Both null and "" give "". If decoding throws, for example on a malformed escape like "%zz",
     * the exception is printed and the input is returned unchanged, because source is only
     * reassigned after a successful decode.
     */
    public static String urlDecode(String source) {
        if (source == null) {
            source = "";
        } else {
            if (source.equals("")) {
                return "";
            }
            try {
                source = URLDecoder.decode(source, "UTF-8");
                if (source == null) {
                    source = "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return source;
    }
}
