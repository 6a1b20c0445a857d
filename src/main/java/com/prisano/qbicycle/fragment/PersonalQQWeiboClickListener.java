/*
 * Holds the PersonalFragment passed to the constructor and calls its shareQQWeibo on every click,
 * ignoring which view fired.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's QQ Weibo share.
 */
class PersonalQQWeiboClickListener implements View.OnClickListener
{
	final PersonalFragment owner;

	PersonalQQWeiboClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
	public void onClick(View view)
	{
		owner.shareQQWeibo();
	}
}
