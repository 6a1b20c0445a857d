/*
 * Advances the owning fragment's gallery selection by one position from the currently selected
 * item.
 */
package com.prisano.qbicycle.fragment;

class PersonalNextSlideRunnable
	implements Runnable
{

	PersonalNextSlideRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	public void run()
	{
		owner.gallery.setSelection(1 + owner.gallery.getSelectedItemPosition());
	}

	final PersonalFragment owner;
}
