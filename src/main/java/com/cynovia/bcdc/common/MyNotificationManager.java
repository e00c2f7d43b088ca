/*
 * Builds one vibrating notification at construction and reposts it with new text on each
 * notifyCount call. The tap intent targets the activity passed in and carries the first order-menu
 * URL as the "url" extra. It is wrapped once in a PendingIntent that every update reuses. Because
 * the notification id is fixed, later calls replace the shown notification instead of adding more.
 */
package com.cynovia.bcdc.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.EcmobileMainActivity;

public class MyNotificationManager {

	private Activity activity;
	private PendingIntent contentIntent;
	private Notification mNotification = null;
	private Intent notificationIntent = null;
	private Intent intent1 = null;
	private NotificationManager mNotificationManager = null;

	public MyNotificationManager(Activity activity) {
		this.activity = activity;
		mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification(R.drawable.notify_ico1, "亲爱的商家，您有新订单未处理！", System.currentTimeMillis());
		notificationIntent = new Intent(activity, EcmobileMainActivity.class);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The component is rebuilt from the passed activity's name, so the tap reopens that
		// activity rather than the EcmobileMainActivity given above.
		notificationIntent.setComponent(
				new ComponentName(activity.getPackageName(), activity.getClass().getName()));
		// NEW_TASK is needed when starting an activity from a notification, outside an activity
		// context; CLEAR_TOP drops activities above an existing instance so the target comes to
		// the front.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("url", GlobalVariables.MENU_ORDER_URL[0]);
		contentIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);
		mNotification.contentIntent = contentIntent;
		// The |= keeps any defaults already set and adds vibration to them.
		mNotification.defaults |= android.app.Notification.DEFAULT_VIBRATE;
	}

	public void notifyCount(String title, String content) {
		mNotification.setLatestEventInfo(activity, title, content, contentIntent);
		// Id 0 never changes, so each call overwrites the previous notification and the title and
		// content of the last call win.
		mNotificationManager.notify(0, mNotification);
	}

}
