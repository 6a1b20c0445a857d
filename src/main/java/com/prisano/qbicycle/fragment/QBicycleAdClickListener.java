/*
 * Turns a click on one of a run of ad views into a local-ad index derived from the clicked view's
 * id.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

import com.prisano.qbicycle.R;

class QBicycleAdClickListener
	implements android.view.View.OnClickListener
{
	QBicycleAdClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}

	public void onClick(View view)
	{
		// The index is the view id minus R.id.ad_text_ex minus 100. For example, an id of
		// R.id.ad_text_ex + 102 opens index 2. A null view does nothing.
		if (view != null)
			owner.openLocalAd(-100 + (-R.id.ad_text_ex + view.getId()));
	}

	final QBicycleFragment owner;
}
