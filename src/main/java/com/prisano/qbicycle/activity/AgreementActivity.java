/*
 * Shows an agreement text passed in the launching Intent inside a WebView. onCreate reads and
 * trims the extra, URL-decodes it and wraps it in a minimal utf-8 HTML page, and the back button
 * just finishes the activity.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisano.qbicycle.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

public class AgreementActivity extends Activity implements View.OnClickListener {
	// intent extra keys
	public static final String AGREEMENT_KEY = "Agreement";
	
	// page ui
	private WebView contentView = null;
    private View backButton = null;

	/**
	 * Never null after onCreate; a missing or null extra leaves it empty, which renders an empty
	 * body.
	 */
	private String agreementText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		
		contentView = (WebView)findViewById(R.id.txt_content);
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
        agreementText = "";
		Intent data = getIntent();
		if (data != null) {
			if (data.hasExtra(AGREEMENT_KEY)) {
				agreementText = data.getStringExtra(AGREEMENT_KEY);
				if (agreementText == null) {
					agreementText = "";
				}
				agreementText = agreementText.trim();
			}
		}
		
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebViewClient(new WebViewClient());
        // the agreement text arrives URL-encoded
        String page = "<html>\r\n" + 
        "<head>\r\n" + 
        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>\r\n" + 
        "</head>\r\n" + 
        "<body>\r\n" +
        urlDecode(agreementText) +
        "\r\n</body>\r\n" + 
        "</html>";
        // The decoded text sits in the body as raw markup, and the utf-8 encoding passed here
        // matches the page's meta tag.
        contentView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any other id is ignored.
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

    /**
     * Page end is reported under the same name used for onPageStart in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd("AgreementActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart("AgreementActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * '+' becomes a space and %XX escapes are decoded as UTF-8, so 'Terms%3A+1' gives 'Terms: 1'.
     * Null gives '', and a malformed escape is logged and the input returned unchanged.
     */
    public static String urlDecode(String url)
    {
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
}
