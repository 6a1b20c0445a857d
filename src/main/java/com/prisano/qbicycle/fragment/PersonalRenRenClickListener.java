/*
 * Click listener that forwards every click to the owning fragment's shareRenRen, whichever view
 * was clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalRenRenClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.shareRenRen();
	}

	final PersonalFragment owner;

	PersonalRenRenClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
