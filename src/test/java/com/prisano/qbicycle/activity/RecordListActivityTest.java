/*
 * Checks the ride record screen reached through 设置 on the personal tab. A user with a bound card
 * sees their last five rides, and one row expands to show the return station and fee. A user
 * without a card gets no record screen and sees the card binding view instead. openRecords runs
 * the shared login and navigation and returns the intent the tap queued, or null when nothing was
 * started.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

	private BicycleQueryActivity main;

	/**
	 * Each test starts from a freshly built, settled main screen.
	 */
	@Before
	public void setUp() {
		Host.prepare();
		main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
	}

	/** Logs in, opens 设置 on the personal tab and taps 行车记录. */
	private Intent openRecords(String phone, String password) {
		Host.logIn(main, phone, password);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_setup).performClick();
		Host.settle();
		main.findViewById(R.id.setup_layout_record).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCardsLastFiveRidesAndExpandsARow() {
		Intent intent = openRecords(Host.PHONE, Host.PASSWORD);
		RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
		Host.settle();
		ListView list = (ListView) records.findViewById(R.id.recordlist);
		shadowOf(list).populateItems();
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("呼和浩特火车站", text(first, R.id.record_item__text_title));
		assertEquals("2014-05-08 17:42:10", text(first, R.id.record_item__text_titledate));
		assertEquals(View.GONE, first.findViewById(R.id.record_item__tablerow_detail).getVisibility());
		View third = list.getChildAt(2);
		// A tap rebuilds the row, so the list is repopulated and the third child fetched again
		// before its detail is read.
		third.performClick();
		shadowOf(list).populateItems();
		third = list.getChildAt(2);
		assertEquals(View.VISIBLE, third.findViewById(R.id.record_item__tablerow_detail).getVisibility());
		assertEquals("还车: 大召寺", text(third, R.id.record_item__text_restorestation));
		assertEquals("扣费: 1 元", text(third, R.id.record_item__text_money));
		// The progress view is hidden once the records have loaded.
		assertEquals(View.GONE, records.findViewById(R.id.progressview).getVisibility());
	}

	@Test
	public void aUserWithoutACardIsSentToBinding() {
		Intent intent = openRecords("13900000000", "111111");
		// No intent means the tap opened nothing; the setup panel gives way to the card number
		// view.
		assertNull(intent);
		assertEquals(View.VISIBLE, main.findViewById(R.id.kahaoview).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.setupview).getVisibility());
	}
}
