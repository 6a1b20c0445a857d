/*
 * Runs as a started service that drives a return reminder from the remindminute preference. Each
 * start reloads that value, resets elapsedMinutes and replaces the timer. A RemindTimerTask then
 * runs every 60 seconds after a 60-second delay, but only when the value is above zero.
 * showRemindNotification posts a fixed-id notification that opens RemindActivity.
 */
package com.prisano.qbicycle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.prisano.qbicycle.activity.RemindActivity;

import java.util.Timer;

public class QBicycleRemindService extends Service {

	private NotificationManager notificationManager = null;

	/**
	 * A fixed id, so each reminder replaces the previous one rather than stacking.
	 */
	public static final int REMIND_NOTIFICATION_ID = 1234;

	/**
	 * Package-private counters; onCreate overwrites these start values with 0, and onStartCommand
	 * reloads them.
	 */
	int remindMinutes = 30;
	int elapsedMinutes = 0;

	private Timer timer = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		remindMinutes = 0;
		elapsedMinutes = 0;

		timer = null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand( Intent intent , int flags , int startId ) {

		SharedPreferences prefs = this.getSharedPreferences( "SP" , MODE_PRIVATE );
		if ( prefs != null ) {
			this.remindMinutes = prefs.getInt( "remindminute" , 0 );
			this.elapsedMinutes = 0;
		}
		else {
			this.remindMinutes = 0;
			this.elapsedMinutes = 0;
		}

		if ( timer != null ) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		// A missing or zero remindminute leaves no timer scheduled.
		if ( this.remindMinutes > 0 ) {
			timer = new Timer();
			timer.schedule(new RemindTimerTask(this), 60000L, 60000L);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		this.cancelReminder();

		// no timer is running when no reminder minutes were set
		if ( timer != null ) {
			timer.cancel();
		}
		
	}

	private void cancelReminder() {
	}
	
	final void showRemindNotification() {
		Notification notification = new Notification();
		// 设置通知图标
		notification.icon = R.drawable.icon;
		notification.tickerText = "还车提醒";
		notification.when = System.currentTimeMillis();
		// 设置默认通知
		notification.defaults = Notification.DEFAULT_ALL;

		Intent notificationIntent = new Intent(this, RemindActivity.class);
		notificationIntent.putExtra("FromNotification", true);
		PendingIntent contentIntent = null;
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier reminder intent, and
		// RemindActivity receives FromNotification set to true.
		contentIntent = PendingIntent.getActivity( this , 0 , notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT );
		notification = new Notification.Builder( this ).setSmallIcon( notification.icon ).setTicker( notification.tickerText ).setWhen( notification.when )
				.setDefaults( notification.defaults ).setContentTitle( "还车提醒" ).setContentText( "还车提醒" ).setContentIntent( contentIntent ).build();
		notificationManager.notify(REMIND_NOTIFICATION_ID, notification);
	}
}
