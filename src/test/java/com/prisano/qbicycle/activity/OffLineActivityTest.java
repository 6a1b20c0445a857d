/*
 * Starts the app with external storage mounted, opens the offline-map screen directly and checks
 * that it lists the single bundled city package with its name and size. It then checks that
 * tapping that row's remove control empties the list and deletes the file from storage.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Nothing in the app opens this screen: it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class OffLineActivityTest {

	@Test
	public void listsTheDownloadedCityMapsAndRemovesOne() {
		Host.prepare();
		// the app starting with the card mounted puts the bundled Hohhot package on it
		RuntimeEnvironment.getApplication().onCreate();
		File pack = new File(Environment.getExternalStorageDirectory(), "BaiduMapSDK/vmp/h/huhehaote_321.dat");
		assertTrue(pack.isFile());
		OffLineActivity activity = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) activity.findViewById(R.id.localmaplist);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("huhehaote", ((TextView) row.findViewById(R.id.title)).getText());
		// The size label is the byte length divided by 1024 with integer division, then "K", so a
		// 1500-byte file shows "1K".
		assertEquals(pack.length() / 1024 + "K", ((TextView) row.findViewById(R.id.ratio)).getText());
		row.findViewById(R.id.remove).performClick();
		Host.settle();
		shadowOf(list).populateItems();
		// Counts adapter items rather than child views, so the check holds even when no rows are
		// laid out.
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(pack.exists());
	}
}
