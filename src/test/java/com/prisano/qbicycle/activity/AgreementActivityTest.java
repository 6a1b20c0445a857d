/*
 * Walks from the main screen through login, the personal tab and the reserve-card form to its
 * agreement link. It then opens the AgreementActivity that was started and checks that its WebView
 * shows the server's agreement HTML and that the back button finishes the screen.
 * PersonalFragment.isLoggedIn is a static flag, so it is reset at the start and again at the end,
 * keeping login state from carrying into other tests.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

	@Test
	public void theReservationFormsLinkShowsTheServersAgreement() {
		Host.prepare();
		PersonalFragment.isLoggedIn = false;
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.logIn(main, "13900000000", "111111");
		main.personal_click(null);
		main.findViewById(R.id.person_layout_reservecard).performClick();
		// Settling lets the reserve-card form finish its pending work before its agreement link is
		// clicked.
		Host.settle();
		main.findViewById(R.id.text_reservecardview_agreement).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
		AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.txt_content);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h3>公共自行车卡预约协议</h3><p>1. 每个手机号、每个身份证号只能预约一张自行车卡。</p>"));
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		PersonalFragment.isLoggedIn = false;
	}
}
