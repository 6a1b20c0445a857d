/*
 * Starts tab activities for Robolectric tests of a TabActivity. start wraps the host's tab
 * listener so that every switch first runs show. show builds the current tab's activity from its
 * intent once per tag, caches it in a shared static map and makes it the host's current activity.
 * start must be called after the app has registered its own listener, because that listener is
 * read from the shadow here and later called from the wrapper.
 */
package com.prisano.qbicycle.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's TabHost keeps a tab's intent without starting its activity (no LocalActivityManager
 * here). This does that part: the shown tab's activity is built from the tab's intent with the tab
 * activity as its parent, once, and becomes the current activity before the app's tab listener runs,
 * as on a phone.
 */
final class Tabs {

	/**
	 * Keyed by tab tag and static, so start clears it to keep one host's children from being
	 * handed to the next host.
	 */
	private static final Map<String, Activity> started = new HashMap<String, Activity>();

	private Tabs() {
	}

	/** Starts the shown tab of host and the others when the app or the user switches to them. */
	static Activity start(final TabActivity host) {
		started.clear();
		final ShadowTabHost tabs = Shadow.extract(host.getTabHost());
		final TabHost.OnTabChangeListener appListener = ReflectionHelpers.getField(tabs, "listener");
		host.getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tag) {
				show(host, tabs);
				appListener.onTabChanged(tag);
			}
		});
		return show(host, tabs);
	}

	@SuppressWarnings("unchecked")
	private static Activity show(TabActivity host, ShadowTabHost tabs) {
		TabHost.TabSpec spec = tabs.getCurrentTabSpec();
		Activity child = started.get(spec.getTag());
		if (child == null) {
			Intent intent = shadowOf(spec).getContentAsIntent();
			Class<? extends Activity> type;
			try {
				// The tab's intent must name an explicit component; its class is loaded by name
				// and the controller is built with that same intent.
				type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// The parent is set before setup, so the child's creation already sees the tab
			// activity as its parent.
			shadowOf(controller.get()).setParent(host);
			child = controller.setup().get();
			started.put(spec.getTag(), child);
		}
		((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(child);
		return child;
	}
}
