// Stand-in for the Android support library's fragment manager (android.support.v4.app), reached only
// through FragmentActivity.getSupportFragmentManager(). It keeps
// one fragment per container and passes the activity's resume, pause, stop and destroy on to them
// (destroy as onDestroyView and onDestroy).
package android.support.v4.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

	private final FragmentActivity activity;
	private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	private boolean activityResumed = false;

	FragmentManager(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Begins a transaction.
	 */
	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	/**
	 * Puts fragment into the container instead of the one there: the old fragment is paused,
	 * stopped, its view taken out of the container, and it is destroyed and detached; the new one is
	 * attached, its view built with onCreateView(getLayoutInflater(), container, null) and added to
	 * the container, and it is resumed if the activity is.
	 */
	void replace(int containerId, Fragment fragment) {
		ViewGroup container = (ViewGroup) activity.findViewById(containerId);
		if (container == null) {
			throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
					+ " for fragment " + fragment);
		}
		Fragment old = fragments.get(containerId);
		if (old != null && old != fragment) {
			pause(old);
			stop(old);
			if (old.view != null) {
				container.removeView(old.view);
			}
			detach(old);
		}
		fragments.put(containerId, fragment);
		fragment.activity = activity;
		fragment.resources = activity.getResources();
		View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
		fragment.view = view;
		if (view != null) {
			container.addView(view);
		}
		// Marked started without calling onStart, which the support library calls before onResume.
		fragment.started = true;
		if (activityResumed) {
			resume(fragment);
		}
	}

	void activityResumed() {
		activityResumed = true;
		for (Fragment fragment : current()) {
			fragment.started = true;
			resume(fragment);
		}
	}

	void activityPaused() {
		activityResumed = false;
		for (Fragment fragment : current()) {
			pause(fragment);
		}
	}

	void activityStopped() {
		for (Fragment fragment : current()) {
			stop(fragment);
		}
	}

	void activityDestroyed() {
		for (Fragment fragment : current()) {
			detach(fragment);
		}
		fragments.clear();
	}

	/**
	 * A copy of the fragments held, so a fragment's callback may start another transaction.
	 */
	private List<Fragment> current() {
		List<Fragment> list = new ArrayList<Fragment>();
		for (int index = 0; index < fragments.size(); index++) {
			list.add(fragments.valueAt(index));
		}
		return list;
	}

	private static void resume(Fragment fragment) {
		if (!fragment.resumed) {
			fragment.resumed = true;
			fragment.onResume();
		}
	}

	private static void pause(Fragment fragment) {
		if (fragment.resumed) {
			fragment.resumed = false;
			fragment.onPause();
		}
	}

	private static void stop(Fragment fragment) {
		if (fragment.started) {
			fragment.started = false;
			fragment.onStop();
		}
	}

	private static void detach(Fragment fragment) {
		// Only onDestroyView and onDestroy run here. The support library also calls onDetach, and
		// when attaching it calls onAttach, onCreate and onStart, which this stub never calls.
		fragment.onDestroyView();
		fragment.onDestroy();
		fragment.activity = null;
		fragment.view = null;
	}
}
