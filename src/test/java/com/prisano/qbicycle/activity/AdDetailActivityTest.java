/*
 * Opens AdDetailActivity with each kind of ad intent and reads what its WebView was given. Inline
 * ads carry AdTitle and AdContent with AdId 0. Sponsor ads carry only an AdId that the screen
 * looks up on the local backend. Ads whose content is an http or https address are loaded as a
 * page. HTML results are read from the WebView's last loadDataWithBaseURL data, and address
 * results from its last loaded URL.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/**
	 * Each call builds a fresh activity and settles pending work, so a lookup by id has finished
	 * before the WebView is read.
	 */
	private ShadowWebView open(Intent intent) {
		AdDetailActivity activity = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
		Host.settle();
		return shadowOf((WebView) activity.findViewById(R.id.txt_content));
	}

	private static Intent ad() {
		return new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class);
	}

	@Test
	public void showsTheAdInlineOrAsksGetAdForItByIdOrOpensItsPage() {
		// a ticker ad: its own title and HTML, AdId 0
		String page = open(ad().putExtra("AdTitle", "绿色出行").putExtra("AdContent", "<p>少排碳</p>").putExtra("AdId", 0))
				.getLastLoadDataWithBaseURL().data;
		// The page closes the title's div and then puts a rule before the content; both substrings
		// must appear.
		assertTrue(page.contains("绿色出行</div>") && page.contains("<hr><p>少排碳</p>"));
		// a station's sponsor ad: fetched with Get_ad by its id
		page = open(ad().putExtra("AdId", 5L)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("中国移动新华广场营业厅</div>"));
		assertTrue(page.contains("<p>新华广场营业厅：4G新机入网送话费，详询10086。</p>"));
		// a sponsor ad whose content is a web page, and a ticker ad that is one
		assertEquals("http://127.0.0.1:18089/files/shop.html", open(ad().putExtra("AdId", 6L)).getLastLoadedUrl());
		// An AdContent holding an address, with no AdId, must load the same page as the sponsor ad
		// fetched for id 6.
		assertEquals("http://127.0.0.1:18089/files/shop.html",
				open(ad().putExtra("AdContent", "http://127.0.0.1:18089/files/shop.html")).getLastLoadedUrl());
		// secure pages open the same way
		assertEquals("https://127.0.0.1:18089/files/shop.html", open(ad().putExtra("AdId", 7L)).getLastLoadedUrl());
		assertEquals("https://127.0.0.1:18089/files/shop.html",
				open(ad().putExtra("AdContent", "https://127.0.0.1:18089/files/shop.html")).getLastLoadedUrl());
	}
}
