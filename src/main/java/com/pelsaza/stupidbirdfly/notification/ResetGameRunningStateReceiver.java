/*
 * Broadcast receiver that clears the first-run-today flag. After that, the next
 * NotificationReceiver broadcast shows the reminder again until the flag is set once more.
 */
package com.pelsaza.stupidbirdfly.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelsaza.stupidbirdfly.MainActivity;

public class ResetGameRunningStateReceiver extends BroadcastReceiver {
	
	 @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	// Writes the same flag that NotificationReceiver reads through isFirstRunTodayDone.
	    	MainActivity.setFirstRunTodayDone(context, false);
	    	Log.d("ResetGameRunningStateReceiver", "Clear running state");
	    }
}
