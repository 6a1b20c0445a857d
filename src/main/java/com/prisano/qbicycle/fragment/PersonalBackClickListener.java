/*
 * Keeps the PersonalFragment given at construction and turns every click into a call to its
 * goBack, ignoring the view argument.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's goBack action.
 */
class PersonalBackClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.goBack();
	}

	final PersonalFragment owner;

	PersonalBackClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
