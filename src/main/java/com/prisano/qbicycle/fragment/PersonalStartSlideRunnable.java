/*
 * Resets the gallery to position 0 and stores a new Timer in the fragment that fires the slide
 * task every 5 s, first after 5 s.
 */
package com.prisano.qbicycle.fragment;

import java.util.Timer;

class PersonalStartSlideRunnable
	implements Runnable
{
	PersonalStartSlideRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	public void run()
	{
		owner.gallery.setSelection(0);
		owner.autoScrollTimer = new Timer();
		owner.autoScrollTimer.schedule(new PersonalSlideTimerTask(this), 5000L, 5000L);
	}

	final PersonalFragment owner;
}
