/*
 * Shows an offline-map settings screen: a toggle stored as the boolean "useofflinemap" in the
 * private preferences file "SP", plus an explanation title and HTML body fetched from the server.
 * onCreate looks up the views through initViews and, only if every one is found, calls
 * loadMapExplain. loadMapExplain picks the no-SD-card row or the toggle row, sets the toggle
 * images from the stored value and starts a GET request with this activity as callback. The reply
 * arrives in onResult, which strips its XML wrapper, lets parseExplain fill the title and content
 * fields, and shows them, URL-decoded, in the WebView. The two toggle images write the preference
 * through setUseOfflineMap, and other screens read it through the static isUseOfflineMap.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.FileUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMapActivity extends Activity implements RequestCallback {
    
    private View progressView = null;
    private ImageView backButton = null;
    private ImageView offlineOnImage = null;
    private ImageView offlineOffImage = null;
    
    private TableRow useOfflineRow = null;
    private TableRow noSdCardRow = null;
    
    private TextView infoTitle = null;
    private WebView infoWebView = null;
    
    /**
     * Explanation title and raw, still URL-encoded body filled by parseExplain; both are reset to
     * empty before each parse, so a failed or partial parse shows blanks rather than text from an
     * earlier reply.
     */
    private String title = "";
    private String content = "";
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap);
        
        title = "";
        content = "";
        
        backButton = (ImageView)findViewById(R.id.offlinemap__button_back);
        progressView = findViewById(R.id.offlinemap__progressview);
        // Without the back button or the progress view the screen cannot be shown or closed, so it
        // finishes at once and initViews is never called.
        if (backButton == null || progressView == null) {
            finish();
        } else {
            backButton.setOnClickListener(new OfflineMapCloseClickListener(this));
            // initViews must succeed before loadMapExplain, which touches every view that
            // initViews looks up.
            if (!initViews()) {
                finish();
            } else {
                //加载离线地图说明。
                this.loadMapExplain();
            }
        }
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;
        // Only the down event of the back key is consumed: it hides any soft keyboard using the
        // back button's window token, then closes the screen, while every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideKeyboard(backButton.getWindowToken());
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    /**
     * Looks up each remaining view in turn and returns false at the first one missing, leaving the
     * views after it null; listeners are attached as each view is found. The "on" image switches
     * the setting off and the "off" image switches it on, so the pair act as one toggle showing
     * the current state.
     */
    private boolean initViews() {
        boolean result = true;
        offlineOnImage = (ImageView)findViewById(R.id.offlinemap__image_useofflinemap_on);
        if (offlineOnImage == null) {
            result = false;
        } else {
            offlineOnImage.setOnClickListener(new OfflineMapHideClickListener(this));
            offlineOffImage = (ImageView)findViewById(R.id.offlinemap__image_useofflinemap_off);
            if (offlineOffImage == null) {
                result = false;
            } else {
                offlineOffImage.setOnClickListener(new OfflineMapShowClickListener(this));
                useOfflineRow = (TableRow)findViewById(R.id.offlinemap__tablerow_useofflinemap);
                if (useOfflineRow == null) {
                    result = false;
                } else {
                    noSdCardRow = (TableRow)findViewById(R.id.offlinemap__tablerow_nosdcard);
                    if (noSdCardRow == null) {
                        result = false;
                    } else {
                        infoTitle = (TextView)findViewById(R.id.offlinemap__text_infotitle);
                        if (infoTitle == null) {
                            result = false;
                        } else {
                            infoWebView = (WebView)findViewById(R.id.offlinemap__webview_infocontent);
                            if (infoWebView == null) {
                                result = false;
                            } else {
                                // Matches the utf-8 charset declared in the page that onResult
                                // builds.
                                infoWebView.getSettings().setDefaultTextEncodingName("utf-8");
                                infoWebView.getSettings().setJavaScriptEnabled(true);  //支持javascript
                                //不使用外部浏览器
                                infoWebView.setWebViewClient(new WebViewClient());
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Chooses the visible row before the request goes out. When FileUtil.isExternalStorageReady()
     * is false, only the no-SD-card row shows. Otherwise the toggle row shows, with its image set
     * from the stored value, which defaults to off when the key is absent. The request is sent in
     * both cases.
     */
    private void loadMapExplain() {
        if (!FileUtil.isExternalStorageReady()) {
            noSdCardRow.setVisibility(View.VISIBLE);
            useOfflineRow.setVisibility(View.GONE);
        } else {
            useOfflineRow.setVisibility(View.VISIBLE);
            noSdCardRow.setVisibility(View.GONE);
            //是否使用离线地图？
            SharedPreferences preferences = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
            if (preferences == null) {
                // INVISIBLE rather than GONE keeps each image's space, so the toggle does not
                // shift when the pair swap.
                offlineOnImage.setVisibility(View.INVISIBLE);
                offlineOffImage.setVisibility(View.VISIBLE);
            } else {
                if (preferences.getBoolean("useofflinemap", false)) {
                    offlineOnImage.setVisibility(View.VISIBLE);
                    offlineOffImage.setVisibility(View.INVISIBLE);
                } else {
                    offlineOnImage.setVisibility(View.INVISIBLE);
                    offlineOffImage.setVisibility(View.VISIBLE);
                }
            }
        }
        // The endpoint path is appended to whatever City.buildKey() returns; no query parameters
        // are sent.
        String url = City.buildKey() + "/GetBike.asmx/Get_MapExplain";
        String params = "";
        RequestExecutor.getInstance().get(url, params, this);
    }
    
    @Override
    public void onResult(String result) {
        // Removes the XML declaration and the string element wrapper, leaving the JSON text
        // inside. For example, a reply wrapping [{"dcTitle":"Help","dcContent":"a%20b"}] ends with
        // the title "Help" and the body text "a b" after decodeUrl.
        String result_xml = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://publicbike.example/\">", "").replace("</string>", "");
        result_xml = (null == result_xml ? "" : result_xml);
        result_xml = result_xml.trim();
        
        title = "";
        content = "";
        
        parseExplain(result_xml);
        
        // The progress view is hidden whether or not parsing found anything, so an empty reply
        // leaves a blank title and an empty page.
        progressView.setVisibility(View.GONE);
        infoTitle.setText(title);
        String newContent = "<html>\r\n" +
                "<head>\r\n" + 
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>\r\n" + 
                "</head>\r\n" + 
                "<body>\r\n" +
                decodeUrl(content) + 
                "\r\n</body>\r\n" + 
                "</html>";
        // The explicit utf-8 encoding matches the meta tag, so non-ASCII text in the body renders
        // as sent.
        infoWebView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
    }
    
    @Override
    public void onFinish() {
    }
    
    /**
     * Reads only the first object of a JSON array. dcTitle and dcContent are copied only when
     * present and not null, so a missing key leaves that field as onResult reset it. Empty input
     * does nothing, and a parse failure is printed and ignored, keeping any field set before it.
     */
    public void parseExplain(String result_json) {
        String json = null == result_json ? "" : result_json;
        json = json.trim();
        if (!json.equals("")) {
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(json);
                if (jsonArr == null) {
                    //do nothing...
                } else {
                    if (jsonArr.length() > 0) {
                        JSONObject jsonObj = jsonArr.getJSONObject(0);
                        if (jsonObj == null) {
                            //do nothing...
                        } else {
                            if (jsonObj.has("dcTitle") && !jsonObj.isNull("dcTitle")) {
                                title = jsonObj.getString("dcTitle");
                            } 
                            if (jsonObj.has("dcContent") && !jsonObj.isNull("dcContent")) {
                                content = jsonObj.getString("dcContent");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns "" for null or empty input and the percent-decoded text otherwise, where '+' also
     * becomes a space. If decoding throws, as for a cut-off escape such as "a%2", the input is
     * returned unchanged.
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
     * Commits the value synchronously, then re-reads it, so the visible image reflects what was
     * actually stored; if the preferences object is null, nothing is written and the images keep
     * their state.
     */
    private void setUseOfflineMap(final boolean useOfflineMap) {
        SharedPreferences preferences = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("useofflinemap", useOfflineMap);
            editor.commit();
            if (preferences.getBoolean("useofflinemap", false)) {
                offlineOnImage.setVisibility(View.VISIBLE);
                offlineOffImage.setVisibility(View.INVISIBLE);
            } else {
                offlineOffImage.setVisibility(View.VISIBLE);
                offlineOnImage.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Gives false whenever the context is null or external storage is not ready, whatever is
     * stored; mode 0 is the same private mode used elsewhere in this class.
     */
    public static boolean isUseOfflineMap(final Context _context) {
        boolean result = false;
        if (_context != null && FileUtil.isExternalStorageReady()) {
            SharedPreferences preferences = _context.getSharedPreferences("SP", 0);
            if (preferences != null) {
                // When the key was never written, this returns false, as loadMapExplain shows it "off".
                result = preferences.getBoolean("useofflinemap", false);
            }
        }
        return result;
    }
    
    //隐藏键盘。
    public void hideKeyboard(final IBinder binder) {
        // A null token, as for a view not attached to a window, is ignored.
        if (binder == null) {
            return;
        }
        InputMethodManager methodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Closes the screen the same way the back key does; a null view is ignored.
     */
    private class OfflineMapCloseClickListener implements View.OnClickListener {
        private OfflineMapActivity activity = null;
        
        public OfflineMapCloseClickListener(final OfflineMapActivity _activity) {
            this.activity = _activity;
        }
        
        public void onClick(final View view) {
            if (view != null) {
                activity.hideKeyboard(view.getWindowToken());
                activity.finish();
            }
        }
    }
    
    /**
     * Handler for the image shown while the setting is on: a click stores false.
     */
    private class OfflineMapHideClickListener implements View.OnClickListener {
        private OfflineMapActivity activity = null;
        
        public OfflineMapHideClickListener(final OfflineMapActivity _activity) {
            this.activity = _activity;
        }
        public void onClick(final View view) {
            if (view != null) {
                activity.setUseOfflineMap(false);
            }
        }
    }
    
    /**
     * Handler for the image shown while the setting is off: a click stores true.
     */
    private class OfflineMapShowClickListener implements View.OnClickListener {
        private OfflineMapActivity activity = null;
        
        public OfflineMapShowClickListener(final OfflineMapActivity _activity) {
            this.activity = _activity;
        }
        
        public void onClick(final View view) {
            if (view != null) {
                activity.setUseOfflineMap(true);
            }
        }
    }
    
    /**
     * Analytics page tracking under this class name spans each visible period: started in
     * onResume, ended here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OfflineMapActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OfflineMapActivity");
        MobclickAgent.onResume(this);
    }
}
