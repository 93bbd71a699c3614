/*
 * Robolectric tests of MainActivity and its helpers. They cover the layout and daily alarms on
 * start, the remote config read on a background thread, the rate and quit dialogs, interstitials
 * for each ad mode, links, sharing, storage, the banner, and the daily reminder receivers. A local
 * HTTP server serves the config, reached through the JVM's proxy settings, and a latch holds back
 * its answer. configured polls until adMode leaves 0, running the main looper's posted work as it
 * goes.
 */
package com.pelsaza.stupidbirdfly;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.pelsaza.stupidbirdfly.notification.NotificationReceiver;
import com.pelsaza.stupidbirdfly.notification.ResetGameRunningStateReceiver;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    /**
     * Counted down by a test to let the server answer; until then the handler waits, so a test can
     * check what happens while the config is pending.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private volatile boolean answered;

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume before the wait for the
        // config.
        return configured(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Waits for the thread that reads the remote config, then runs what it hands to the UI thread.
     */
    private static MainActivity configured(MainActivity activity) {
        // At most 500 waits of 10 ms, 5 s in all; adMode 0 means no config result has reached the
        // UI thread yet.
        for (int i = 0; i < 500 && (int) ReflectionHelpers.getField(activity, "adMode") == 0; i++) {
            LockSupport.parkNanos(10_000_000);
            // Idling the main looper lets a result that was posted to the UI thread be applied,
            // which ends the loop.
            idle();
        }
        return activity;
    }

    /**
     * Serves the remote config with the given status and line, reached through the HTTP proxy
     * settings, as the app's own URL stays. It answers once release is counted down, or after 5 s.
     */
    private void serveConfig(final int status, String line) throws Exception {
        final byte[] body = line.getBytes(StandardCharsets.UTF_8);
        // Port 0 takes any free port, and the context at "/" answers every path.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answered = true;
            // The length header is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The JVM's HTTP proxy properties send the app's plain-HTTP requests to this server;
        // stopServer clears them so later tests go direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Only tests that called serveConfig have a server.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(MainActivity activity) {
        // Idling first lets starts posted to the main thread be recorded.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLaysOutTheGameAndSchedulesTheDailyAlarmsOnce() {
        MainActivity activity = start();

        // With no served config, the mode stays 1 and the InterstitialAd has already loaded.
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "adMode"));
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        // The root holds two children, with the banner second and hidden at start.
        assertEquals(2, root.getChildCount());
        assertSame(activity.bannerAd, root.getChildAt(1));
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        assertTrue(MainActivity.isFirstRunTodayDone(activity));
        assertTrue(MainActivity.isFirstInstallDone(activity));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Both alarms repeat daily, each at hour 15 or hour 0.
            assertTrue(at.get(Calendar.HOUR_OF_DAY) == 15 || at.get(Calendar.HOUR_OF_DAY) == 0);
        }

        // A second start must not add alarms, so the count stays 2.
        start();
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theRemoteConfigSetsTheAdsAndTheHouseAdShowsItsPromo() throws Exception {
        // The line holds '#'-separated letter and value pairs; the test reads b as the banner
        // unit, i as the interstitial unit, t as the title, m as the message and l as the link,
        // with the ad mode 5 last.
        serveConfig(200, "b#banner-1#i#inter-1#d#dev-1#a#app-1#t#Title#m#Message#l#https://promo.example/x#r#market://r#u#http://img#5\n");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup has finished while the server still waits, so creating the activity does not wait
        // for the config.
        assertFalse(answered);
        release.countDown();
        configured(activity);
        assertEquals("inter-1", RemoteConfig.interstitialAdUnitId);
        assertEquals("banner-1", RemoteConfig.bannerAdUnitId);

        activity.showInterstitial();
        Intent house = nextStarted(activity);
        // Mode 5 starts the house ad activity instead of a network interstitial.
        assertEquals(new ComponentName(activity, RedplayAd.class), house.getComponent());

        RedplayAd ad = Robolectric.buildActivity(RedplayAd.class, house).setup().get();
        ViewGroup promo = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Title", ((TextView) promo.getChildAt(0)).getText().toString());
        assertEquals("Message", ((TextView) promo.getChildAt(1)).getText().toString());
        // A click on the layout opens the promo link as a VIEW intent.
        promo.performClick();
        Intent open = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://promo.example/x"), open.getData());
    }

    @Test
    public void aFailingConfigServerLeavesAdModeOne() throws Exception {
        // A 500 status is ignored whatever the body says, and adMode keeps its start value of 1.
        serveConfig(500, "b#x#i#y#5");
        release.countDown();
        assertEquals(1, (int) ReflectionHelpers.getField(start(), "adMode"));
    }

    @Test
    public void rateAndQuitDialogsDoWhatTheirButtonsSay() {
        MainActivity activity = start();
        activity.promptRate();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The negative button just dismisses the rate dialog.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rate.isShowing());

        activity.promptRate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent market = nextStarted(activity);
        assertEquals(Uri.parse("market://details?id=com.pelsaza.stupidbirdfly"), market.getData());
        // A positive answer opens the store page and stores IS_RATED, after which promptRate shows
        // nothing.
        assertTrue(activity.getSharedPreferences("StupidBirdFly", Context.MODE_PRIVATE).getBoolean("IS_RATED", false));
        // reset clears the latest dialog, so a null afterwards proves that no new dialog was
        // shown.
        ShadowAlertDialog.reset();
        activity.promptRate();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.promptQuit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button on the quit dialog keeps the activity, while the positive button
        // finishes it.
        assertFalse(activity.isFinishing());
        activity.promptQuit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialsFollowTheAdMode() {
        MainActivity activity = start();
        InterstitialAd admob = ReflectionHelpers.getField(activity, "interstitialAd");
        StartAppAd startApp = ReflectionHelpers.getField(activity, "startAppAd");

        activity.showInterstitial();
        activity.showInterstitial();
        // Mode 1 shows the InterstitialAd on every call.
        assertEquals(2, admob.timesShown);
        ReflectionHelpers.setField(activity, "adMode", 2);
        activity.showInterstitial();
        activity.showInterstitial();
        // Mode 2 shows the StartAppAd once over two calls and shows no further InterstitialAd.
        assertEquals(1, startApp.timesShown);
        ReflectionHelpers.setField(activity, "adMode", 3);
        activity.showInterstitial();
        assertEquals(2, admob.timesShown);
        assertEquals(1, startApp.timesShown);
        // Mode 3 shows neither interstitial and starts no activity.
        assertNull(nextStarted(activity));
    }

    @Test
    public void linksShareAndBannerReachAndroid() {
        MainActivity activity = start();
        activity.openMoreGames();
        assertEquals(Uri.parse("market://details?id=com.example.fishgame"), nextStarted(activity).getData());
        activity.openFacebookPage();
        // The page opens through a URI with the fb scheme.
        assertEquals("fb", nextStarted(activity).getData().getScheme());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With external storage mounted, the directory is a folder under external storage named by
        // the returned name, and it is created.
        assertEquals("Stupid Bird Fly", activity.prepareStorageDir());
        File dir = ReflectionHelpers.getField(activity, "storageDir");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Stupid Bird Fly"), dir);
        assertTrue(dir.isDirectory());
        activity.shareImage();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a share intent whose stream is cleverbird.png in that folder.
        assertEquals(Uri.fromFile(new File(dir, "cleverbird.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.prepareStorageDir();
        // Without external storage, the cache directory is used.
        assertEquals(activity.getCacheDir(), ReflectionHelpers.getField(activity, "storageDir"));

        activity.setBannerVisible(true);
        // setBannerVisible switches the banner between VISIBLE and GONE.
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        activity.setBannerVisible(false);
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
    }

    @Test
    public void theDailyReminderShowsOnlyOnDaysWithoutAGame() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivity.setFirstRunTodayDone(app, true);
        new NotificationReceiver().onReceive(app, new Intent());
        // While today's run flag is set, the receiver posts nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        new ResetGameRunningStateReceiver().onReceive(app, new Intent());
        // The reset receiver clears the flag, so the next reminder is posted as notification 1,
        // and tapping it opens MainActivity.
        assertFalse(MainActivity.isFirstRunTodayDone(app));
        new NotificationReceiver().onReceive(app, new Intent());
        Notification reminder = shadowOf(manager).getNotification(1);
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, MainActivity.class), tap.getComponent());

        for (Class<?> receiver : List.of(NotificationReceiver.class, ResetGameRunningStateReceiver.class)) {
            Intent intent = new Intent().setClass(app, receiver);
            // Each receiver resolves exactly once from an explicit intent, so it must be declared
            // in the manifest once.
            assertEquals(1, app.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        }
    }
}
