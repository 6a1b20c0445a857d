/*
 * Keeps the PersonalFragment given at construction and turns each click, whatever its view, into a
 * call to that fragment's shareSinaWeibo.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's Sina Weibo share.
 */
class PersonalSinaWeiboClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.shareSinaWeibo();
	}

	final PersonalFragment owner;

	PersonalSinaWeiboClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
