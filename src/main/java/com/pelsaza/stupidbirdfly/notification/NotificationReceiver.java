package com.pelsaza.stupidbirdfly.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelsaza.stupidbirdfly.MainActivity;
import com.pelsaza.stupidbirdfly.R;

public class NotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NotificationReceiver", "Show Notification");
		
		// Shows only when isFirstRunTodayDone returns false. Id 1 makes repeats replace the
		// previous notification.
		if (!MainActivity.isFirstRunTodayDone(context)) {
			NotificationHelper.showNotification(context, 1, R.drawable.ic_launcher);
		}
	}
	
}
