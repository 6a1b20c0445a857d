/*
 * Background countdown that posts sixty one-second ticks to the fragment's codeCountdownHandler
 * and then a closing message, stopping early once that handler is cleared or the fragment
 * detaches.
 */
package com.prisano.qbicycle.fragment;

import android.os.Message;

class PersonalCountdownRunnable
	implements Runnable
{

	PersonalCountdownRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	public void run()
	{
		// Sends a tick (what = 1, arg1 = seconds left) once a second, then a final message (what = 2)
		for (int i = 59; i >= 0 && owner.codeCountdownHandler != null && owner.getActivity() != null; i--)
		{
			try
			{
				// Sleeping before each send means the first tick (arg1 59) arrives after 1 s and
				// the last (arg1 0) after 60 s.
				Thread.sleep(1000L);
				if (owner.codeCountdownHandler != null)
				{
					Message message = owner.codeCountdownHandler.obtainMessage();
					if (message != null)
					{
						message.what = 1;
						message.arg1 = i;
						owner.codeCountdownHandler.sendMessage(message);
					}
				}
			}
			catch (InterruptedException interruptedexception)
			{
			}
			if (owner.codeCountdownHandler == null || owner.getActivity() == null)
				break;
		}
		// Skipped when the loop ended early because the handler was cleared or the fragment
		// detached.
		if (owner.codeCountdownHandler != null && owner.getActivity() != null)
		{
			Message message = owner.codeCountdownHandler.obtainMessage();
			if (message != null)
			{
				message.what = 2;
				owner.codeCountdownHandler.sendMessage(message);
			}
		}
	}

	final PersonalFragment owner;
}
