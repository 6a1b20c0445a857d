/*
 * Counts minutes for QBicycleRemindService, keeping the count in the service's elapsedMinutes
 * field and firing the service's reminder once the count reaches remindMinutes.
 */
package com.prisano.qbicycle;

import java.util.TimerTask;

class RemindTimerTask
	extends TimerTask
{
	RemindTimerTask(QBicycleRemindService service)
	{
		this.service = service;
	}
	/**
	 * Runs once a minute on the Timer thread. When the elapsed minutes reach the reminder minutes
	 * the notification is shown once and this task stops; a new start of the service schedules a
	 * new task.
	 */
	public void run()
	{
		// If elapsedMinutes starts at 0 and remindMinutes is 3, the third run reaches 3 and fires.
		service.elapsedMinutes++;
		if (service.elapsedMinutes >= service.remindMinutes)
		{
			service.showRemindNotification();
			cancel();
		}
	}
	final QBicycleRemindService service;
}
