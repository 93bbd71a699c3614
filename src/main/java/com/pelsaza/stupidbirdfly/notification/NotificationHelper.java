package com.pelsaza.stupidbirdfly.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelsaza.stupidbirdfly.MainActivity;

/**
 * Helper class for showing the reminder notification that opens the game.
 * Uses the {@link NotificationCompat.Builder} helper class to create
 * notifications in a backward-compatible way.
 */
public class NotificationHelper {

	public static void showNotification(Context context, int id, int iconId) {
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(iconId)
				.setContentTitle("WARN! Don't play if you're drinking!")
				.setContentText("Some one has passed your scores. Come on and get medals...");

		Intent intent = new Intent(context, MainActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across calls. It
		// updates the existing one instead of creating another.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		// Tapping opens MainActivity and dismisses the notification.
		builder.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already shown replaces that notification.
		manager.notify(id, builder.build());
	}
}
