/*
 * Returns the owning fragment's gallery selection to the first item, position 0.
 */
package com.prisano.qbicycle.fragment;

class PersonalResetSlideRunnable
	implements Runnable
{

	PersonalResetSlideRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	public void run()
	{
		owner.gallery.setSelection(0);
	}

	final PersonalFragment owner;
}
