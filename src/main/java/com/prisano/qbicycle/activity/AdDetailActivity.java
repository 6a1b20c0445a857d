/*
 * Shows one ad in a WebView, using a title, an optional content string and an optional id from the
 * launching Intent. onCreate takes one of three paths: content starting with http: or https: is
 * loaded as a URL; otherwise a positive id starts an asynchronous request whose reply arrives in
 * onResult; otherwise the content is wrapped in a small HTML page under the title. onResult strips
 * the service's XML wrapper, parses the JSON with parseAdJson and repeats the same URL-or-inline
 * choice on the returned detail. pageTitle and pageBody hold the text actually shown, and onResult
 * relies on pageTitle already holding the intent title.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.Record;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button and as the RequestCallback for the ad
 * request.
 */
public class AdDetailActivity extends Activity implements View.OnClickListener, RequestCallback {
	// intent extra keys
	public static final String AD_TITLE_KEY = "AdTitle";
	public static final String AD_CONTENT_KEY = "AdContent";
    public static final String AD_ID_KEY = "AdId";
	
	// page ui
	private TextView titleView = null;
	private WebView contentView = null;
    private View backButton = null;

	/**
	 * Trimmed intent values that are never null after onCreate, which lets the prefix checks call
	 * length and substring directly.
	 */
	private String title = "";
	private String content = "";
    /**
     * Any id at or below zero is stored as 0, and 0 means no request is made.
     */
    private long adId = 0;
    /**
     * pageTitle starts as the intent title and is replaced in onResult only by a non-empty server
     * title.
     */
    private String pageTitle = "";
    private String pageBody = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addetail);
		
		titleView = (TextView)findViewById(R.id.txt_titile);
		contentView = (WebView)findViewById(R.id.txt_content);
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		// Reset before the extras are read, so each missing extra leaves an empty string or 0.
		title = "";
		content = "";
        adId = 0;
        pageTitle = "";
        pageBody = "";
		Intent data = getIntent();
		if (data != null) {
			if (data.hasExtra(AD_TITLE_KEY)) {
				title = data.getStringExtra(AD_TITLE_KEY);
				// getStringExtra gives null when the key holds null or a non-string value, so null
				// becomes an empty string before trim.
				if (title == null) {
					title = "";
				}
				title = title.trim();
			}
            if (data.hasExtra(AD_ID_KEY)) {
                // Example: -5 becomes 0 and 42 stays 42; a wrong type gives the default 0.
                adId = data.getLongExtra(AD_ID_KEY, 0);
                if (adId <= 0) {
                    adId = 0;
                }
            }
			if (data.hasExtra(AD_CONTENT_KEY)) {
				content = data.getStringExtra(AD_CONTENT_KEY);
				if (content == null) {
					content = "";
				}
				content = content.trim();
			}

		}

        pageTitle = title;
        // an "http:" or "https:" content is opened as a page, otherwise the ad is fetched by id or shown inline
        if (content.length() > 5 && (content.substring(0, 5).equalsIgnoreCase("http:") || content.substring(0, 6).equalsIgnoreCase("https:"))) {
            pageBody = content;
            // Setting a plain WebViewClient keeps followed links inside this WebView instead of
            // handing them to an external browser.
            contentView.getSettings().setDefaultTextEncodingName("utf-8");
            contentView.getSettings().setJavaScriptEnabled(true);
            contentView.setWebViewClient(new WebViewClient());
            contentView.loadUrl(pageBody);
        }
        else if (adId > 0) {
            // The id goes through CoordinateParser.encodeId and is then URL-encoded so reserved
            // characters survive in the query; City.buildKey() supplies the prefix.
            String url = String.format(City.buildKey() + "/GetBike.asmx/Get_ad?id=%s", urlEncode(CoordinateParser.encodeId(adId)));
            RequestExecutor.getInstance().get(url, "获取信息中...", this);
        } else {
            // Also reached when content is empty and no id was given, which shows just the title
            // above a rule.
            pageBody = content;
            contentView.getSettings().setDefaultTextEncodingName("utf-8");
            contentView.getSettings().setJavaScriptEnabled(true);
            contentView.setWebViewClient(new WebViewClient());
            // The title is HTML-escaped so a '<' in it shows as text, while pageBody is inserted
            // as raw markup.
            String page = "<html>\r\n" +
                    "<head>\r\n" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>\r\n" +
                    "</head>\r\n" +
                    "<body>\r\n" +
                    "<div align=\"center\" style=\"color:#000000;font-size:24px;\">" + TextUtils.htmlEncode(pageTitle) + "</div>" +
                    "<div align=\"center\" style=\"color:#909090;font-size:14px;\"></div>" +
                    "<hr>" +
                    pageBody +
                    "\r\n</body>\r\n" +
                    "</html>";
            contentView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered; it closes the activity.
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

    /**
     * Nothing to do when the request ends; all handling is in onResult.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(String message) {

        // strip the web service XML wrapper around the JSON payload
        message = message
                .replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
                .replace("<string xmlns=\"http://service.example/\">", "")
                .replace("</string>", "");
        if(message == null) {
            message = "";
        }
        // Once the XML declaration and the string element tags are removed, only the JSON array
        // text is expected to remain.
        message = message.trim();

        // parseAdJson always returns a Record, empty when the reply could not be parsed.
        Record record = parseAdJson(message);
        if (record != null) {
            // An empty server title keeps the intent title already in pageTitle.
            if (!record.getTitle().equals("")) {
                pageTitle = record.getTitle();
            }
            pageBody = record.getDetail();

            boolean loaded = false;
            // Same prefix test as in onCreate, now applied to the server detail.
            if (pageBody.length() > 5 && (pageBody.substring(0, 5).equalsIgnoreCase("http:") || pageBody.substring(0, 6).equalsIgnoreCase("https:"))) {
                loaded = true;
            }
            if (loaded) {
                contentView.getSettings().setDefaultTextEncodingName("utf-8");
                contentView.getSettings().setJavaScriptEnabled(true);
                contentView.setWebViewClient(new WebViewClient());
                contentView.loadUrl(pageBody);
            }

            if (!loaded) {
                contentView.getSettings().setDefaultTextEncodingName("utf-8");
                contentView.getSettings().setJavaScriptEnabled(true);
                contentView.setWebViewClient(new WebViewClient());
                String page = "<html>\r\n" +
                        "<head>\r\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>\r\n" +
                        "</head>\r\n" +
                        "<body>\r\n" +
                        "<div align=\"center\" style=\"color:#000000;font-size:24px;\">" + TextUtils.htmlEncode(pageTitle) + "</div>" +
                        "<div align=\"center\" style=\"color:#909090;font-size:14px;\"></div>" +
                        "<hr>" +
                        pageBody +
                        "\r\n</body>\r\n" +
                        "</html>";
                contentView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Reads only the first element of a JSON array and copies dcTitle and dcContent into a new
     * Record, leaving missing or null fields unset. A parse error is caught and logged, and
     * whatever was filled before it is returned.
     */
    public Record parseAdJson(String result) {
        Record record = new Record();
        String trimmed = result == null ? "" : result;
        trimmed = trimmed.trim();
        if (!trimmed.equals("")) {
            try {
                JSONArray array = new JSONArray(trimmed);
                if (array != null && array.length() >= 1) {
                    JSONObject jObj = array.getJSONObject(0);
                    if (jObj != null) {
                        if (jObj.has("dcTitle") && !jObj.isNull("dcTitle")) {
                            record.setTitle(jObj.getString("dcTitle"));
                        }
                        if (jObj.has("dcContent") && !jObj.isNull("dcContent")) {
                            String value = jObj.getString("dcContent");
                            // Decoding runs before unescaping, so an encoded '%26lt%3B' becomes
                            // '&lt;' and then '<'.
                            value = urlDecode(value);
                            value = unescapeHtml(value);
                            record.setDetail(value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return record;
    }

    /**
     * Returns the UTF-8 form encoding of the input, or '' for null; for example 'a b&c' becomes
     * 'a+b%26c'. If encoding throws, the input is returned unchanged.
     */
    public static String urlEncode(String url)
    {
        String result = "";
        if (url == null) {
            url = "";
        }
        if (!url.equals("")) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
                if (url == null) {
                    url = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        result = url;
        return result;
    }

    /**
     * '+' becomes a space and %XX escapes are decoded as UTF-8, so 'a+b%26c' gives 'a b&c'. A
     * malformed escape such as '%G1' throws, is logged, and the input is returned unchanged.
     */
    public static String urlDecode(String url) {
        String result = "";
        if (url == null) {
            url = "";
        }
        if (!url.equals("")) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
                if (url == null) {
                    url = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        result = url;
        return result;
    }

    /**
     * Replaces a fixed set of HTML entities in sequence, and turns '<br/> ' (with its trailing
     * space) into a newline.
     */
    public static String unescapeHtml(String sendtext){
        String temp="";
        if(sendtext==null||sendtext==""){
            return temp;
        }
        temp = sendtext;
        temp = temp.replace("&gt;", ">");
        temp = temp.replace("&lt;", "<");
        temp = temp.replace("&nbsp;", " ");
        temp = temp.replace(" &nbsp;", "  ");
        temp = temp.replace("&quot;", "\"");
        temp = temp.replace("&#39;", "'");
        temp = temp.replace("<br/> ", "\n");
        // &amp; is replaced last so '&amp;lt;' ends as the literal text '&lt;' instead of being
        // decoded twice into '<'.
        temp = temp.replace("&amp;", "&");
        return temp;
    }

    /**
     * The page name passed here must match the one given to onPageStart in onResume so the
     * analytics calls pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd("AdDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart("AdDetailActivity");
        MobclickAgent.onResume(this);
    }
}
