/*
 * Checks the main screen's tab bar, tab switching and double-back exit on a freshly built
 * BicycleQueryActivity. Each test starts from Host.prepare with no user logged in.
 */
package com.prisano.qbicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class BicycleQueryActivityTest {

	private BicycleQueryActivity activity;

	@Before
	public void setUp() {
		Host.prepare();
		// Host.prepare runs first, so anything the activity requests while being built finds the
		// backend and network ready; settle then delivers the replies.
		activity = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
	}

	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(R.id.content);
	}

	private int imageOf(int id) {
		// Robolectric records the resource a drawable was made from, so the selected and normal
		// tab pictures are compared by id.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsOnThePersonalTabWithOnlyThatTabClickable() {
		// One child in the content container means the tab fragment replaced the previous one
		// rather than joining it.
		assertEquals(1, content().getChildCount());
		assertTrue(content().findViewById(R.id.loginview) != null);
		assertEquals(R.drawable.p2_pre, imageOf(R.id.btn_personal));
		assertTrue(activity.findViewById(R.id.btn_personal).isClickable());
		assertFalse(activity.findViewById(R.id.btn_map).isClickable());
		assertFalse(activity.findViewById(R.id.btn_news).isClickable());
		assertFalse(activity.findViewById(R.id.btn_more).isClickable());
	}

	@Test
	public void tabSwitchesReplaceTheFragmentAndTheTabImages() {
		activity.news_click(null);
		// settle delivers whatever the news tab requested before its content is checked; the more
		// tab is checked without one.
		Host.settle();
		assertEquals(1, content().getChildCount());
		assertTrue(content().findViewById(R.id.qlist) != null);
		assertEquals(R.drawable.p3_pre, imageOf(R.id.btn_news));
		assertEquals(R.drawable.p2_nor, imageOf(R.id.btn_personal));
		activity.more_click(null);
		assertEquals(1, content().getChildCount());
		assertTrue(content().findViewById(R.id.nting_llayout) != null);
		assertEquals(R.drawable.p4_pre, imageOf(R.id.btn_more));
		assertEquals(R.drawable.p3_nor, imageOf(R.id.btn_news));
	}

	@Test
	public void backOnceHintsAndTwiceWithinTwoSecondsExits() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Sleeps real time instead of advancing the Looper clock. After 2.1 s the first press no
		// longer counts, so this press only repeats the hint.
		Thread.sleep(2100);
		ShadowToast.reset();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so System.exit cannot end the test JVM. checkPermission allows
		// everything else, including putting the old manager back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the third press did not call System.exit.
			throw new AssertionError("the second back did not exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(activity.isFinishing());
	}
}
