// Stand-in for the Android support library's fragment transaction (android.support.v4.app): replace
// and commit. The commit carries out the replacements at once, in order.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

	private final FragmentManager manager;
	private final List<Integer> containerIds = new ArrayList<Integer>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private boolean committed = false;

	FragmentTransaction(FragmentManager manager) {
		this.manager = manager;
	}

	/**
	 * Replaces the fragment in the container.
	 */
	public FragmentTransaction replace(int containerId, Fragment fragment) {
		containerIds.add(containerId);
		fragments.add(fragment);
		return this;
	}

	/**
	 * Carries out the transaction. A transaction is committed once.
	 */
	public void commit() {
		// Unlike the support library, which schedules commit() to run later on the main thread,
		// this applies each replace at once.
		if (committed) {
			throw new IllegalStateException("commit already called");
		}
		committed = true;
		for (int index = 0; index < fragments.size(); index++) {
			manager.replace(containerIds.get(index), fragments.get(index));
		}
	}
}
