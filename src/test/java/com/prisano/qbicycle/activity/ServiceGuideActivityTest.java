/*
 * Logs in, opens 设置 on the personal tab, taps the service guide row and builds the guide screen
 * from the intent that tap queued. It then checks that the HTML loaded into the screen's WebView
 * holds the guide heading and the free-hour rule.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceGuideActivityTest {

	@Test
	public void showsTheGuideFromTheSetupPanel() {
		Host.prepare();
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_setup).performClick();
		Host.settle();
		main.findViewById(R.id.setup_layout_serviceguide).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ServiceGuideActivity guide = Robolectric.buildActivity(ServiceGuideActivity.class, intent).setup().get();
		Host.settle();
		// The content is read back from the last loadDataWithBaseURL call, so a page loaded any
		// other way would fail here.
		String page = shadowOf((WebView) guide.findViewById(R.id.txt_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>青城公共自行车服务指南</h3>"));
		assertTrue(page, page.contains("单次借车1小时内免费"));
	}
}
