package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalMoreClickListener
	implements android.view.View.OnClickListener
{

	public void onClick(View view)
	{
		owner.openMyCollect();
	}

	final PersonalFragment owner;

	PersonalMoreClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
