/*
 * Drives one launch by hand. It prepares the host, builds the launcher activity and moves the main
 * Looper's clock forward in steps while letting requests finish. It then builds the activity the
 * launcher started and prints the visible texts of each screen. It asserts little, so a broken
 * step shows as an exception or an odd printout.
 */
package com.prisano.qbicycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric (README, "Start"): starts the backend replacement, does the
 * host's part, launches the manifest's launcher activity and follows it into the main screen,
 * printing what each screen shows. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Host.prepare();
		System.out.println("== backend replacement running at http://127.0.0.1:18089/bike/GetBike.asmx/");
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prisano.qbicycle");
		// setup() runs create, start and resume and makes the window visible, so the splash layout
		// is on screen before anything is printed.
		Activity launch = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
		show(launch.getClass().getSimpleName() + " (splash)", launch);
		// Each settle lets requests finish before the clock moves on, so work scheduled by their
		// replies falls into the next 2000 ms step.
		Host.settle();
		Host.advance(2000);
		Host.settle();
		Host.advance(2000);
		show(launch.getClass().getSimpleName() + " (partner picture)", launch);
		System.out.println("   partner picture shown: " + (launch.findViewById(R.id.cmobile).getVisibility() == View.VISIBLE));
		Host.advance(3000);
		// Robolectric records started activities rather than launching them. This returns the
		// recorded intent, or null if none was started, which would fail at getComponent.
		Intent next = shadowOf(launch).getNextStartedActivity();
		System.out.println("== " + launch.getClass().getSimpleName() + " hands over to " + next.getComponent().getClassName());
		// Built from the recorded intent, so the main screen gets whatever extras the launcher put
		// in it.
		Activity main = Robolectric.buildActivity(BicycleQueryActivity.class, next).setup().get();
		Host.settle();
		show("BicycleQueryActivity, personal tab", main);
		System.out.println("   tabs clickable: map=" + main.findViewById(R.id.btn_map).isClickable()
				+ " personal=" + main.findViewById(R.id.btn_personal).isClickable()
				+ " news=" + main.findViewById(R.id.btn_news).isClickable()
				+ " more=" + main.findViewById(R.id.btn_more).isClickable());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void show(String title, Activity activity) {
		System.out.println("== " + title);
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("   shows:" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Returns before recursing, so an invisible or gone group hides all its descendants' texts
		// too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their texts are collected; empty texts are
		// left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
