/*
 * Keeps the PersonalFragment given at construction and calls its openMyCollect on every click of
 * the attached view.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalMyCollectClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.openMyCollect();
	}

	final PersonalFragment owner;

	PersonalMyCollectClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
