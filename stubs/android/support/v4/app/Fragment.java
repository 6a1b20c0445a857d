// Stand-in for the Android support library's Fragment (android.support.v4.app): a part of a screen
// hosted by a FragmentActivity. It does not extend android.app.Fragment, whose final getActivity()
// returns Activity, while the app needs FragmentActivity. The host (FragmentManager) attaches it,
// asks it for its view and drives onResume/onPause/onStop/onDestroyView/onDestroy; getActivity() is
// null before it is attached and again once it has been replaced or its activity destroyed.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	FragmentActivity activity = null;
	Resources resources = null;
	View view = null;
	boolean resumed = false;
	boolean started = false;

	public Fragment() {
	}

	/**
	 * The hosting activity, or null while the fragment is not attached.
	 */
	public FragmentActivity getActivity() {
		return activity;
	}

	/**
	 * The resources of the activity this fragment is or was last attached to.
	 */
	public Resources getResources() {
		// Detaching leaves resources set, so this stub keeps returning them afterwards, unlike the
		// support library, which throws once the fragment is detached.
		if (resources == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		return resources;
	}

	public void startActivity(Intent intent) {
		if (activity == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		activity.startActivity(intent);
	}

	/**
	 * Builds the fragment's view; the host adds it to the container. The default has none.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	/**
	 * The view from onCreateView is being taken away; the fragment is still attached.
	 */
	public void onDestroyView() {
	}

	/**
	 * The fragment is done with; it is still attached and is detached right after.
	 */
	public void onDestroy() {
	}
}
