/*
 * Keeps the owning fragment's reserve button enabled exactly while the watched compound button is
 * checked, and disables it when unchecked.
 */
package com.prisano.qbicycle.fragment;

import android.widget.CompoundButton;

class PersonalCheckChangeListener
	implements CompoundButton.OnCheckedChangeListener
{

	public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
	{
		if (isChecked)
		{
			owner.reserveButton.setEnabled(true);
		} else
		{
			owner.reserveButton.setEnabled(false);
		}
	}

	final PersonalFragment owner;

	PersonalCheckChangeListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
}
