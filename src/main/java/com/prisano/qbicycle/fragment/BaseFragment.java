/*
 * Abstract base that makes every subclass fragment supply its own onBackAction.
 */
package com.prisano.qbicycle.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	public abstract void onBackAction();
}
