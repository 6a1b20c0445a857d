// Stand-in for the Android support library's FragmentActivity (android.support.v4.app): an Activity
// that hosts Fragments. getSupportFragmentManager() gives its fragment manager; the activity's
// resume, pause, stop and destroy are passed on to the fragments it holds.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	private final FragmentManager fragmentManager = new FragmentManager(this);

	/**
	 * The fragment manager of this activity.
	 */
	public FragmentManager getSupportFragmentManager() {
		return fragmentManager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fragments are resumed here in this stub. The support library resumes them later, from
		// onPostResume.
		fragmentManager.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		fragmentManager.activityPaused();
	}

	@Override
	protected void onStop() {
		super.onStop();
		fragmentManager.activityStopped();
	}

	@Override
	protected void onDestroy() {
		fragmentManager.activityDestroyed();
		super.onDestroy();
	}
}
