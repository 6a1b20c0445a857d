/*
 * Walks the news tab end to end: the demo user logs in, the news button is tapped, and the first
 * row of the loaded list is checked and clicked. The detail activity is then built from the
 * recorded intent to check the HTML it loads.
 */
package com.prisano.qbicycle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

	@Test
	public void newsTabListsTheNewsAndOpensAnArticle() {
		Host.prepare();
		BicycleQueryActivity activity = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(activity, Host.PHONE, Host.PASSWORD);
		activity.findViewById(R.id.btn_news).performClick();
		Host.settle();

		ListView list = (ListView) activity.findViewById(R.id.qlist);
		// A hidden progress view shows the load has finished before the row count is read.
		assertEquals(View.GONE, activity.findViewById(R.id.progressview).getVisibility());
		assertEquals(5, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row from the adapter, independent of
		// the list's own layout.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新华大街新增10个站点", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("2014-05-06 09:20:00", ((TextView) row.findViewById(R.id.textView2)).getText().toString());

		list.performItemClick(row, 0, 0);
		// Robolectric records the started intent without launching it, so the detail screen is
		// built here from that same intent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SheQuNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		SheQuNewsDetailActivity detail = Robolectric.buildActivity(SheQuNewsDetailActivity.class, next).setup().get();
		assertEquals("新闻公告", ((TextView) detail.findViewById(R.id.txt_titile)).getText().toString());
		String page = shadowOf((WebView) detail.findViewById(R.id.txt_content))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>新华大街新增10个站点</h3></div><p>2014-05-06 09:20:00</p>"));
		assertTrue(page, page.contains("<p>新华大街沿线新增站点已投入使用。</p>"));
	}
}
