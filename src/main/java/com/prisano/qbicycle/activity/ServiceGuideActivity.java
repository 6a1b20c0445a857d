/*
 * Fetches service-guide text from a server endpoint built from City.buildKey() and shows it as an
 * HTML page in a WebView. onCreate starts an asynchronous GET through the shared RequestExecutor
 * with this activity as the callback. onResult strips the XML envelope from the response,
 * URL-decodes the rest and wraps it in a minimal UTF-8 HTML document before loading it.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

import java.net.URLDecoder;

public class ServiceGuideActivity extends Activity implements RequestCallback {

	private WebView webView;
	private ImageView backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceguide);

		// the view
		backButton = (ImageView) findViewById(R.id.btn_back);

		if (backButton != null) {
			backButton.setOnClickListener(new ServiceGuideCloseListener(this));
		}

		webView = (WebView) findViewById(R.id.txt_content);

		// Passes a loading message and this activity; the response body arrives later in onResult.
		RequestExecutor.getInstance().get(
				City.buildKey() + "/GetBike.asmx/GetService", "正在加载...",
				ServiceGuideActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen on key down and is consumed; key up and other keys get the
		// default handling.
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	public void onResult(String content) {
		// 预处理读取到的数据
		content = content.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>",
				"");
		content = content.replace("<string xmlns=\"http://bicycle-service.example/\">",
				"");
		content = content.replace("</string>", "");
		// With the XML declaration and string wrapper removed only the encoded body is left, and
		// trim drops the surrounding whitespace before decoding.
		content = content.trim();
		// 设置web view
		try {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			StringBuilder htmlContent = new StringBuilder();
			htmlContent.append("<html>\r\n<head>\r\n");
			htmlContent
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>\r\n");
			htmlContent.append("</head>\r\n<body>\r\n");
			// 填充正文
			content = URLDecoder.decode(content, "UTF-8");
			// The body arrives URL-encoded, so it is decoded as UTF-8 first; a malformed escape
			// throws, the catch below handles it, and nothing is loaded into the view.
			htmlContent.append(content);
			htmlContent.append("\r\n");
			htmlContent.append("</body>\r\n");
			htmlContent.append("</html>");
			webView.loadDataWithBaseURL(null, htmlContent.toString(),
					"text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Umeng
		com.umeng.analytics.MobclickAgent.onPageEnd("ServiceGuideActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Umeng
		com.umeng.analytics.MobclickAgent.onPageStart("ServiceGuideActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
