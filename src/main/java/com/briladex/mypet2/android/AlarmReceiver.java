/*
 * Turns a fired alarm into a status-bar notification. It reads the title, text and type extras
 * that AndroidLauncher.setNotification puts on the intent, picks an icon by type, and posts a
 * sounding notification that opens AndroidLauncher when tapped and then clears itself.
 */
package com.briladex.mypet2.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.briladex.pet2.R;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title");
		String text = bundle.getString("text");
		int type = bundle.getInt("type");
		int smallIcon = R.drawable.notif_hungry;
		
		// Type 1, 2 and 3 choose the ill, sad and sleepy icons; any other value keeps the hungry
		// icon.
		if (type == 1)
			smallIcon = R.drawable.notif_ill;
		else if (type == 2)
			smallIcon = R.drawable.notif_sad;
		else if (type == 3)
			smallIcon = R.drawable.notif_sleepy;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, AndroidLauncher.class), 0);

		Notification notification = new NotificationCompat.Builder(context)
				.setContentIntent(pendingIntent).setContentTitle(title)
				.setContentText(text).setSmallIcon(smallIcon)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setAutoCancel(true).build();
		// A fixed id of 0 means each new notification replaces the one still showing.
		notificationManager.notify(0, notification);
	}
}
