/*
 * Click listener that forwards every click to the owning fragment's shareWeChatFriends, whichever
 * view was clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalWeChatFriendsClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.shareWeChatFriends();
	}

	final PersonalFragment owner;

	PersonalWeChatFriendsClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
