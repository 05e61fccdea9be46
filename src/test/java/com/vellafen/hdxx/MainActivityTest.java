/*
 * Tests the Android-side services MainActivity offers the game. These cover alarms that post
 * notifications and save a flag in the Shanhai preferences, and a test-mode button panel. They
 * also cover phone and network queries, location fixes sent on to UnityPlayer, and
 * TransparentActivity. setUp resets the static savedNotificationFlag and the recorded Unity
 * messages, and tearDown switches IS_TEST_MODE off, because these statics outlive a single test.
 */
package com.vellafen.hdxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application and system services fetched in setUp, whose shadows each test inspects.
     */
    private Application app;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The flag is static, so without this reset a value set in one test would leak into the
        // next.
        MainActivity.savedNotificationFlag = 0;
        UnityPlayer.sentMessages.clear();
    }

    @After
    public void tearDown() {
        // Only the test-mode test turns this on; clearing it keeps later activities from being
        // built with the panel.
        MainActivity.IS_TEST_MODE = false;
    }

    /**
     * Reads the Notification int the activity persists, giving 0 when it was never written.
     */
    private int savedFlag() {
        return app.getSharedPreferences("Shanhai", Context.MODE_PRIVATE).getInt("Notification", 0);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void scheduledNotificationIsPostedAndFlagIsReadAndCleared() {
        MainActivity activity = start();
        // Id 3, a title and text, a trigger 5 seconds ahead, an interval of -1 and a random delay
        // of 0 schedule one alarm.
        activity.NotificationMessage(3, "标题", "怪物刷新了", System.currentTimeMillis() + 5000, -1, 0);

        // RTC is wall-clock time that does not wake the device.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // Firing the alarm and idling the looper lets the receiving code post the notification.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(notifications).size());
        assertEquals("怪物刷新了", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
        // The notification's content intent opens the splash activity, not MainActivity.
        assertEquals(com.renletro.game.lib.util.YNSDKSplashActivity.class.getName(),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting also stores 1 as the Notification flag, which GetCanRefreshNewExtraMonster
        // reports as true until SetRefreshNewExtraMonsterOver sets it back to 0.
        assertEquals(1, savedFlag());
        assertTrue(activity.GetCanRefreshNewExtraMonster());

        activity.SetRefreshNewExtraMonsterOver();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.GetCanRefreshNewExtraMonster());
        assertEquals(0, savedFlag());
    }

    @Test
    public void repeatingAlarmAndRandomDelayReArmInsteadOfPosting() {
        MainActivity activity = start();
        // A 60000 ms interval makes the alarm repeat, and the 10000 ms random delay makes the
        // first firing re-arm rather than post.
        activity.NotificationMessage(4, null, "msg", System.currentTimeMillis(), 60000, 10000);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());

        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(notifications).size());
        // The re-armed alarm lies within the 10 s window from now; firing it posts the
        // notification with the default title 山海 because null was passed, and the 60000 ms repeat
        // remains.
        ShadowAlarmManager.ScheduledAlarm reArmed = shadowOf(alarms).peekNextScheduledAlarm();
        assertTrue(reArmed.getTriggerAtMs() < System.currentTimeMillis() + 10000);
        shadowOf(alarms).fireAlarm(reArmed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("山海", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        assertEquals(60000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void testModePanelSchedulesCancelsReadsAndClears() {
        // Test mode must be on before the activity is built, since it decides whether the
        // four-button panel is added.
        MainActivity.IS_TEST_MODE = true;
        MainActivity activity = start();
        // The panel is the first child of the content view.
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, panel.getChildCount());

        // Buttons in order: schedule an alarm, cancel it, read the flag, clear it.
        panel.getChildAt(0).performClick();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        panel.getChildAt(1).performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Setting the static flag directly makes the read button toast true with no notification
        // posted.
        MainActivity.savedNotificationFlag = 1;
        panel.getChildAt(2).performClick();
        assertEquals("获取通知记录true", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        panel.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.GetCanRefreshNewExtraMonster());
    }

    @Test
    public void deviceQueriesAnswerFromTheSystem() {
        MainActivity activity = start();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With nothing set on the telephony shadow getImsi gives null; once set, it joins
        // subscriber id, device id and SIM serial with semicolons.
        assertNull(activity.getImsi());
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSimSerialNumber("8986001");
        assertEquals("460001234567890;861234567890123;8986001", activity.getImsi());

        // Total memory only has to be positive, while available memory must equal availMem from
        // ActivityManager.MemoryInfo.
        assertTrue(activity.getTotalMemory() > 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(123456789L, activity.getAvailMemory());
    }

    @Test
    public void networkTypeNamesWifiMobileClassesAndNone() {
        MainActivity activity = start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // An active Wi-Fi connection is named WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", activity.getCurrentNetworkType());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // On mobile data the telephony network type picks the label: EDGE gives 2G, HSPAP 3G, LTE
        // 4G, and NR falls through to 未知.
        int[] types = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR};
        String[] names = {"2G", "3G", "4G", "未知"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(tm).setNetworkType(types[i]);
            assertEquals(names[i], activity.getCurrentNetworkType());
        }

        // With no active network the method returns null rather than a label.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(activity.getCurrentNetworkType());
    }

    @Test
    public void locationFixesReachUnityUntilStopped() throws Exception {
        // Permissions are granted before the activity starts; StartLocation and StopLocation are
        // reached by reflection with access forced.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = start();
        Method startLocation = MainActivity.class.getDeclaredMethod("StartLocation");
        Method stopLocation = MainActivity.class.getDeclaredMethod("StopLocation");
        startLocation.setAccessible(true);
        stopLocation.setAccessible(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        startLocation.invoke(activity);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.397);
        fix.setLatitude(39.908);
        fix.setTime(System.currentTimeMillis());
        // One simulated GPS fix must reach Unity as one message to SingleMono's OnLocationResult,
        // with lng, lat and coordType 3 in JSON.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertEquals("SingleMono|OnLocationResult|{\"lng\":116.397,\"lat\":39.908,\"coordType\":3}", UnityPlayer.sentMessages.get(0));

        // After stopping, the same fix must send nothing more.
        stopLocation.invoke(activity);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void transparentActivityShowsAndFinishesItself() throws Exception {
        MainActivity activity = start();
        // StartActivity's intent is only recorded on the shadow, so the test builds
        // TransparentActivity from it; the activity must not be finishing at first and must finish
        // by itself while pump runs.
        TransparentActivity.StartActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<TransparentActivity> controller = Robolectric.buildActivity(TransparentActivity.class, started).setup();
        assertFalse(controller.get().isFinishing());
        com.renletro.ServerTest.pump(controller.get()::isFinishing);
        assertTrue(controller.get().isFinishing());
    }
}
