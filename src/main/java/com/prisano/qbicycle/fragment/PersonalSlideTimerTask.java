/*
 * Timer task calling scrollGallery on the fragment, reached through the start runnable that
 * scheduled it.
 */
package com.prisano.qbicycle.fragment;

import java.util.TimerTask;

class PersonalSlideTimerTask extends TimerTask
{

	PersonalSlideTimerTask(PersonalStartSlideRunnable startSlideRunnable)
	{
		starter = startSlideRunnable;
	}

	public void run()
	{
		starter.owner.scrollGallery();
	}

	final PersonalStartSlideRunnable starter;
}
