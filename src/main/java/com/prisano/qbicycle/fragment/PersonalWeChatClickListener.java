/*
 * Click listener that forwards every click to the owning fragment's shareWeChat, whichever view
 * was clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalWeChatClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.shareWeChat();
	}

	final PersonalFragment owner;

	PersonalWeChatClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
