package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's QQ Weibo share.
 */
class PersonalUserClickListener implements View.OnClickListener
{
	final PersonalFragment owner;

	PersonalUserClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
	public void onClick(View view)
	{
		owner.shareQQWeibo();
	}
}
