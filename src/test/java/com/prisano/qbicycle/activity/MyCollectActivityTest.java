/*
 * Tests the favourites screen after login. setUp keeps the intent that the personal tab starts,
 * and open builds a fresh MyCollectActivity from it each time, so reopening shows what the backend
 * now holds. One test checks the rows and that the navigate icon starts NavigateActivity from my
 * location to the station with its coordinates. The other deletes one favourite, then clears the
 * rest after confirming, and expects the empty view and an empty list on reopening.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** The favourites list and removing favourites. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

	/**
	 * This intent is captured once in setUp and reused by every open call.
	 */
	private Intent opened;

	/** Logs in, goes back to the personal tab and taps 我的收藏. */
	@Before
	public void setUp() {
		Host.prepare();
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.findViewById(R.id.btn_personal).performClick();
		main.findViewById(R.id.person_layout_mycollect).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		// The screen learns whose favourites to load from the UserName extra, which must be the
		// logged-in phone.
		assertEquals(Host.PHONE, opened.getStringExtra("UserName"));
	}

	private ListView open() {
		MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, opened).setup().get();
		Host.settle();
		ListView list = (ListView) screen.findViewById(R.id.mycollect__listview);
		// populateItems creates the row views, so getChildAt returns rows even though nothing is
		// drawn on screen.
		shadowOf(list).populateItems();
		return list;
	}

	private static String row(ListView list, int position) {
		View row = list.getChildAt(position);
		// Joining the four fields with spaces lets one assertion check name, rent count, return
		// count and distance, for example "新华广场(编号:101) 8 12 201米".
		return text(row, R.id.subview__listview_mycollect__text_name) + " " + text(row, R.id.subview__listview_mycollect__text_rentcount)
				+ " " + text(row, R.id.subview__listview_mycollect__text_restorecount) + " " + text(row, R.id.subview__listview_mycollect__text_distance);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsFavouritesWithCountsAndDistanceAndNavigatesToOne() {
		ListView list = open();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("新华广场(编号:101) 8 12 201米", row(list, 0));
		assertEquals("呼和浩特火车站(编号:105)", text(list.getChildAt(1), R.id.subview__listview_mycollect__text_name));

		list.getChildAt(0).findViewById(R.id.subview__listview_mycollect__image_navigate).performClick();
		// The list's context is the favourites activity, and that activity's started activities
		// hold the route intent.
		Intent route = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), route.getComponent().getClassName());
		// Start type 1 is my location and end type 2 is a station, named "站点:" plus the station
		// name and given its latitude and longitude.
		assertEquals(1, route.getIntExtra("StartNodeType", -1));
		assertEquals(2, route.getIntExtra("EndNodeType", -1));
		assertEquals("站点:新华广场", route.getStringExtra("EndNodeName"));
		assertEquals(40.819167, route.getDoubleExtra("EndNodeLat", 0), 1e-6);
		assertEquals(111.705597, route.getDoubleExtra("EndNodeLng", 0), 1e-6);
	}

	@Test
	public void deletesOneThenClearsAllAfterConfirming() {
		ListView list = open();
		list.getChildAt(0).findViewById(R.id.subview__listview_mycollect__image_deletecollect).performClick();
		Host.settle();
		assertEquals(1, list.getAdapter().getCount());
		// A freshly opened screen also shows 1, so the deletion was stored and did not only change
		// the open list.
		assertEquals(1, open().getAdapter().getCount());

		list.getRootView().findViewById(R.id.mycollect__button_clearcollect).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要清空所有站点么？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Clearing happens on the first screen, so its empty view is checked through the old
		// list's root view.
		assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.mycollect__emptyview).getVisibility());
		assertEquals(0, open().getAdapter().getCount());
	}
}
