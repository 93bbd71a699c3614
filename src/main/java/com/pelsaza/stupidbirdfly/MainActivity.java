/*
 * Runs the libGDX game in a full-screen Android activity and carries out the platform actions the
 * game asks for through ActionResolver: ads, dialogs, store links, sharing and storage. onCreate
 * places the game view and a hidden top banner in a RelativeLayout. A background thread then
 * fetches the remote config and posts back to the UI thread to set adMode and load both ad units.
 * Until that post runs, adMode stays 0 and no ad is shown. Each resolver method may be called off
 * the UI thread, so each one posts its work with runOnUiThread. Flags live in the "StupidBirdFly"
 * preferences file, reached through the static prefs and prefsEditor that every helper reassigns.
 */
package com.pelsaza.stupidbirdfly;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pelsaza.stupidbirdfly.resolver.ActionResolver;
import com.pelsaza.stupidbirdfly.notification.NotificationReceiver;
import com.pelsaza.stupidbirdfly.notification.ResetGameRunningStateReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends AndroidApplication implements ActionResolver {
	/**
	 * Built when the field is initialized; it is shown only when adMode is 2.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitialAd;
	AdView bannerAd;
	/**
	 * Chooses the interstitial source in showInterstitial: 1 uses interstitialAd, 2 uses
	 * startAppAd, 5 starts RedplayAd, and anything else, including the default 0 before the config
	 * arrives, shows nothing.
	 */
	private int adMode;
	/**
	 * Assigned only by prepareStorageDir, so that must run before shareImage builds its file path.
	 */
	private File storageDir;
	
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    
	/**
	 * Kept from the last scheduling call; request code 0 here and 1 for resetIntent keep the two
	 * broadcasts apart.
	 */
	private PendingIntent notificationIntent;
	private AlarmManager notificationAlarm;
	
	private PendingIntent resetIntent;
	private AlarmManager resetAlarm;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        
        // initialize ads once the config is read, off the UI thread as it waits on the network
        interstitialAd = new InterstitialAd(this);
	    bannerAd = new AdView(this); 
	    bannerAd.setAdSize(AdSize.BANNER);
	    // loadConfig does blocking network reads, so it runs on a new thread, and only the result
	    // is handed back to the UI thread.
	    new Thread(new Runnable() {
			@Override
			public void run() {
				final int mode = RemoteConfig.loadConfig(getPackageName());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// adMode is written on the UI thread, the same thread that reads it in
						// showInterstitial.
						adMode = mode;
						StartAppSDK.init(MainActivity.this, RemoteConfig.devId, RemoteConfig.appId, true);
						interstitialAd.setAdUnitId(RemoteConfig.interstitialAdUnitId);
						// One request serves both the first interstitial load and the banner load.
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
						bannerAd.setAdUnitId(RemoteConfig.bannerAdUnitId);
						bannerAd.loadAd(adRequest);
					}
				});
			}
		}).start();
        
        // Create layout
        RelativeLayout layout = new RelativeLayout(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = true;
        
        // This activity is passed in as the game's ActionResolver, and StupidBirdGame keeps it in
        // a static field.
        View gameView = initializeForView(new StupidBirdGame(this), cfg);
        layout.addView(gameView);

        // add banner in top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        layout.addView(bannerAd, params);
        // The banner starts GONE and shows only when the game calls setBannerVisible(true).
        setBannerVisible(false);
        setContentView(layout);
		// Set to true on every create; nothing in this class ever sets it back to false.
		setFirstRunTodayDone(this, true);
		
		// The first_install flag means the two repeating alarms are scheduled once per install,
		// not on every launch.
		if (isFirstInstallDone(this) == false) {
			scheduleNotificationAlarm(this);
			scheduleResetAlarm(this);
			setFirstInstallDone(this, true);
		}
	}
	
    private boolean isRated() {
        prefs = this.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        return prefs.getBoolean("IS_RATED", false);
    }
    
    private void setRated(boolean isRated) {
        prefs = this.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("IS_RATED", isRated);
        prefsEditor.commit();
    }

	@Override
	public void rateApp() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {		
		      Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		      .setData(Uri.parse(getString(R.string.app_link) + getPackageName()));
		      startActivity(goToMarket);
		      // Recorded as soon as the store page is opened, whether or not a rating is left, so
		      // showRateDialog never appears again.
		      setRated(true);
			}
		});
	}
	
	@Override
	public void setBannerVisible(final boolean visible) {	
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// GONE rather than INVISIBLE, so a hidden banner takes up no layout space.
			if (visible) 
				bannerAd.setVisibility(AdView.VISIBLE);
			else
				bannerAd.setVisibility(AdView.GONE);
			}
	    });
	}	

	/**
	 * Static and taking a Context, so it can be used without this activity; reads false until
	 * first set.
	 */
	public static boolean isFirstRunTodayDone(Context context) {
        prefs = context.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        return prefs.getBoolean("first_run_daily", false);
    }
    	
    public static void setFirstRunTodayDone(Context context, boolean val) {
        prefs = context.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("first_run_daily", val);
        prefsEditor.commit();
    }
    
    public static boolean isFirstInstallDone(Context context) {
        prefs = context.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        return prefs.getBoolean("first_install", false);
    }
    
    public static void setFirstInstallDone(Context context, boolean val) {
        prefs = context.getSharedPreferences("StupidBirdFly", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("first_install", val);
        prefsEditor.commit();
    }
	
    
    /**
     * Only HOUR_OF_DAY is changed, so the date, minutes and seconds stay those of the call. Called
     * at 14:37:20, the first trigger is 00:37:20 today, and then it repeats every INTERVAL_DAY.
     */
    public void scheduleResetAlarm(Context context) {
        resetAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        Intent mIntent = new Intent(context, ResetGameRunningStateReceiver.class);
        resetIntent = PendingIntent.getBroadcast(context, 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        resetAlarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, resetIntent);        
    }
    

	public void scheduleNotificationAlarm(Context context) {
		notificationAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
        Intent mIntent = new Intent(context, NotificationReceiver.class); 
		notificationIntent = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Same pattern as the reset alarm: called at 14:37:20, this gives 15:37:20 today, then
		// every INTERVAL_DAY.
		calendar.set(Calendar.HOUR_OF_DAY, 15);
		notificationAlarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, notificationIntent);        
	}   
    
    /**
     * Non-cancelable, so back or an outside tap cannot dismiss it; Yes finishes the activity and
     * No only closes the dialog.
     */
    private void showQuitDialog() {
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Message and Title
		alertDialogBuilder.setMessage("Do you want to quit game?")
        .setCancelable(false)
        .setTitle(getResources().getString(R.string.app_name))
		.setIcon(R.drawable.ic_launcher)
        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {           
            	finish();
           }
         })
        .setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            	dialog.cancel();
            }
        });
 
         AlertDialog alertDialog = alertDialogBuilder.create();
         alertDialog.show();
    }

	@Override
	public void promptRate() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showRateDialog();
			}
		});	
	}
	
	/**
	 * Shown only until rateApp has run once. Later just dismisses, so the next promptRate asks
	 * again.
	 */
	private void showRateDialog() {
		if (isRated() == false) {
	    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);		
			// Message and Title		
			alertDialogBuilder.setMessage("If you like this game please support by rate us. Many thanks!")
	        .setCancelable(false)
	        .setTitle(getResources().getString(R.string.app_name))
	        .setIcon(R.drawable.ic_launcher)
	        .setPositiveButton("Rate",new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	rateApp();
	           }
	         })
	        .setNegativeButton("Later",new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
	        });
	         AlertDialog alertDialog = alertDialogBuilder.create();
	         alertDialog.show();
        }
	}
	
	@Override
	public void promptQuit() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showQuitDialog();
			}
		});	
	}
	
	@Override
	public void showInterstitial() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				switch(adMode) {
				case 1:
				    // If the interstitial is not loaded yet, nothing is shown and no new load is
				    // started; the load begun in onCreate is still the one pending.
				    if (interstitialAd.isLoaded()) {	    	
				        interstitialAd.show();
				        // A new request is made right after showing, so a later call can find a
				        // loaded ad.
				        interstitialAd.loadAd(new AdRequest.Builder().build());
				    } 
					break;
				case 2:
		        	startAppAd.showAd();
		        	// Preloads the next StartApp ad after each show.
		        	startAppAd.loadAd();
		        	break;
				case 5:
				    Intent houseAdIntent = new Intent(MainActivity.this, RedplayAd.class);
				    startActivity(houseAdIntent);
				    break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void openMoreGames() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			      Intent goToMarket = new Intent(Intent.ACTION_VIEW)
			      .setData(Uri.parse(getString(R.string.app_link) + "com.example.fishgame"));
			      startActivity(goToMarket);
			}
		});
	}

	@Override
	public void openFacebookPage() {
		this.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
			    String facebookUrl = "fb://page/000000000000000";
			    facebookIntent.setData(Uri.parse(facebookUrl));
			    startActivity(facebookIntent);	      
			}
		});
	}
	
	@Override
	public void shareImage() {
		this.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// Shares cleverbird.png from storageDir as a file URI through the system chooser.
				File file = new File(storageDir, "cleverbird.png");
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(Intent.createChooser(shareIntent, "Share to "));
			}
		});
		
	}
	
	@Override
	public String prepareStorageDir() {
		// Uses an app-named folder on external storage when it is mounted, and otherwise the app
		// cache dir. Any missing directories are then created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// We can read and write the media
			storageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
		} else {
			storageDir = getApplicationContext().getCacheDir();
		}
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		// Returns the app name, not the directory path.
		return getString(R.string.app_name);
	}	
}
