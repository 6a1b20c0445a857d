package com.prisano.qbicycle.fragment;

import android.os.Message;

class PersonalCountdownRunnable
	implements Runnable
{

	PersonalCountdownRunnable(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}

	/**
	 * Sixty ticks: 59 arrives after 1 s, 0 after 60 s. An interrupted sleep drops that tick, and
	 * the countdown goes on.
	 */
	public void run()
	{
		// Sends a tick (what = 1, arg1 = seconds left) once a second, then a final message (what = 2)
		for (int i = 59; i >= 0 && owner.refreshHandler != null && owner.getActivity() != null; i--)
		{
			try
			{
				Thread.sleep(1000L);
				if (owner.refreshHandler != null)
				{
					Message message = owner.refreshHandler.obtainMessage();
					if (message != null)
					{
						message.what = 1;
						message.arg1 = i;
						owner.refreshHandler.sendMessage(message);
					}
				}
			}
			catch (InterruptedException interruptedexception)
			{
			}
			// Once the handler is cleared or the fragment detaches, the loop stops and no final
			// message is sent.
			if (owner.refreshHandler == null || owner.getActivity() == null)
				break;
		}
		if (owner.refreshHandler != null && owner.getActivity() != null)
		{
			Message message1 = owner.refreshHandler.obtainMessage();
			if (message1 != null)
			{
				message1.what = 2;
				owner.refreshHandler.sendMessage(message1);
			}
		}
	}

	final PersonalFragment owner;
}
