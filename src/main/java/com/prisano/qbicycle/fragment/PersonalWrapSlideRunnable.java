/*
 * Holds the fragment given at construction and, each time it is run, selects position 0 in that
 * fragment's gallery.
 */
package com.prisano.qbicycle.fragment;

/**
 * When run, jumps the owner's gallery back to its first item.
 */
class PersonalWrapSlideRunnable
	implements Runnable
{

	PersonalWrapSlideRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	public void run()
	{
		owner.gallery.setSelection(0);
	}

	final PersonalFragment owner;
}
