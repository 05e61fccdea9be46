/*
 * Covers app launch through SDK init under Robolectric: start-up log lines from crash reporting
 * and tracking, the splash activity's hand-off, activation and announcement requests, permission
 * denial, a suspended game, an offered update and the float view. startGame builds TGActivity and
 * calls its private Init, optionally after denying READ_PHONE_STATE. listen records every
 * YNSDKListener call into the game builder through a dynamic proxy. Server fields set before
 * startGame shape the answers the init requests get.
 */
package com.renletro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.renletro.ServerTest;
import com.renletro.game.example.TGActivity;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.util.InitDialog;
import com.renletro.game.lib.util.YNSDKSplashActivity;
import com.renletro.sdk.service.FxService;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.widget.UpdateDialog;
import com.renletro.sdk.widget.floatview.FloatViewDialog;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends ServerTest {
    /**
     * Each listener call appends its name, its first argument in parentheses when it has
     * arguments, and a space, giving for example onInitFail(游戏未开通) followed by a space.
     */
    private final StringBuilder game = new StringBuilder();

    private TGActivity startGame(boolean phoneStateGranted) throws Exception {
        // The denial is put in place before the activity is built and Init runs.
        if (!phoneStateGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        TGActivity activity = Robolectric.buildActivity(TGActivity.class).setup().get();
        Method init = TGActivity.class.getDeclaredMethod("Init");
        init.setAccessible(true);
        init.invoke(activity);
        return activity;
    }

    private void listen() {
        // A proxy avoids writing out every listener method; the handler returns null, which void
        // callbacks accept.
        YNSDK.getInstance().setYNGameListener((YNSDKListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{YNSDKListener.class}, (proxy, method, args) -> {
                    game.append(method.getName()).append(args == null ? "" : "(" + args[0] + ")").append(' ');
                    return null;
                }));
    }

    @Test
    public void appStartReportsCrashesAndTracksWithTheAppSecret() {
        // These log lines exist before any activity is built, so crash reporting and Adjust are
        // set up at application start; building a plain Activity adds onResume as Adjust's second
        // line.
        assertTrue(ShadowLog.getLogsForTag("Bugly").get(0).msg.startsWith("initCrashReport appId=3f1a2c4d5e debug=false channel=gbga_th"));
        assertTrue(ShadowLog.getLogsForTag("Adjust").get(0).msg.contains("token=adjtoken0001 environment=production logLevel=SUPRESS secretId=1"));
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("onResume", ShadowLog.getLogsForTag("Adjust").get(1).msg);
    }

    @Test
    public void splashShowsItsFramesThenTheGameActivityOrAToastForAWrongClass() throws Exception {
        // The splash shows its first frame at once; idling three seconds of main-looper time lets
        // it finish and start TGActivity.
        Activity splash = Robolectric.buildActivity(YNSDKSplashActivity.class).setup().get();
        assertNotNull(((android.widget.ImageView) splash.getWindow().getDecorView().findViewWithTag("image_view_splash")).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(TGActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Editing the package's activity metadata changes the CP_ACTIVITY value the splash reads.
        // A class that does not exist, and later no value at all, both end in the wrong-class
        // toast and a finished splash.
        for (ActivityInfo info : shadowOf(pm).getInternalMutablePackageInfo("com.vellafen.hdxx").activities) {
            if (info.name.equals(YNSDKSplashActivity.class.getName())) {
                info.metaData.putString("CP_ACTIVITY", "com.renletro.game.example.Missing");
            }
        }
        splash = Robolectric.buildActivity(YNSDKSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("游戏启动界面类名配置错误", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        for (ActivityInfo info : shadowOf(pm).getInternalMutablePackageInfo("com.vellafen.hdxx").activities) {
            if (info.name.equals(YNSDKSplashActivity.class.getName())) {
                info.metaData.remove("CP_ACTIVITY");
            }
        }
        // Clears the earlier toast so the next assertion passes only on a new one.
        ShadowToast.reset();
        splash = Robolectric.buildActivity(YNSDKSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("游戏启动界面类名配置错误", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameInitActivatesShowsTheAnnouncementAndInitsThePlatform() throws Exception {
        // A type 1 announcement makes init show a dialog whose title view is tagged
        // announcement_dialog_title_tv.
        server.announcement = new HashMap<>();
        server.announcement.put("type", "1");
        server.announcement.put("title", "开服公告");
        server.announcement.put("content", "今日开服");
        startGame(true);
        // A one-slot array lets the lambda keep the title view it found, since a lambda cannot
        // assign a local variable.
        TextView[] title = new TextView[1];
        pump(() -> server.received("/", 10001).size() == 1 && (title[0] = announcementTitle()) != null);

        // Init sends one /Activate, one /Announcement and one action 10000 request, and the wait
        // also required one action 10001 request.
        assertEquals("init key=rytrack0001 channel=gbga_th", ShadowLog.getLogsForTag("Reyun").get(0).msg);
        assertEquals(1, server.received("/Activate", 0).size());
        assertEquals(1, server.received("/Announcement", 0).size());
        assertEquals(1, server.received("/", 10000).size());
        assertEquals("开服公告", title[0].getText().toString());
    }

    private static TextView announcementTitle() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.getWindow().getDecorView().findViewWithTag("announcement_dialog_title_tv");
            if (title != null) {
                return title;
            }
        }
        return null;
    }

    @Test
    public void deniedPhoneStateStillInitsAndFailedActivationShowsTheServerMessage() throws Exception {
        // No game is registered on the server, so activation fails with the server's message.
        server.games.clear();
        TGActivity activity = startGame(false);
        // Listening starts after the activity is built but before the permission result, so the
        // recorded calls come from the rest of init.
        listen();
        // Builds PermissionActivity from the intent TGActivity started and denies READ_PHONE_STATE
        // with request code 64. The dialog that follows is dismissed with its button2, and init
        // still goes on to its failure.
        Activity asking = Robolectric.buildActivity(com.renletro.sdk.permission.PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(64, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        pump(() -> game.length() > 0 && ShadowDialog.getLatestDialog() instanceof InitDialog);

        assertEquals("onInitFail(游戏未开通) ", game.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("游戏未开通，无法激活", ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "ynsdk_msg"))).getText().toString());
    }

    @Test
    public void closedGameShowsTheServerMessageAndExits() throws Exception {
        server.suspended = true;
        StringBuilder exits = new StringBuilder();
        SecurityManager previous = System.getSecurityManager();
        // A suspended game ends in System.exit, which this manager turns into a SecurityException
        // after recording the status. checkPermission is left empty so that installing and
        // restoring the manager, and every other check, pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.append(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            startGame(true);
            pump(() -> exits.length() > 0);
        } finally {
            // Restored in finally so a failed wait cannot leave exit blocked for later tests.
            System.setSecurityManager(previous);
        }
        assertEquals("游戏已停服", ShadowToast.getTextOfLatestToast());
        // Exactly one exit, with status 0, after the service-stopped toast.
        assertEquals("0", exits.toString());
    }

    @Test
    public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
        byte[] apk = new byte[70_000];
        apk[5] = 7;
        // The update is a 70,000-byte file served under the name the server offers for version
        // 2.0.
        server.files.put("hdxx-2.0.apk", apk);
        server.updateFile = "hdxx-2.0.apk";
        server.updateVersion = "2.0";
        TGActivity activity = startGame(true);
        // Pressing gbga_btn_ok on the UpdateDialog downloads the file and finishes the activity.
        pump(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gbga_btn_ok");
        pump(activity::isFinishing);

        Intent install = shadowOf(activity).getNextStartedActivity();
        // The activity may start other intents first, so they are skipped until the ACTION_VIEW
        // install intent. That intent must have the package-archive MIME type and point at
        // Update/hdxx-2.0.apk.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/Update/hdxx-2.0.apk"));

        startGame(true);
        pump(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Stopping the server and switching to useAsProxy before OK makes this download fail: the
        // progress dialog present after the click must close, and the failure toast appear.
        server.stop();
        server.useAsProxy();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gbga_btn_ok");
        Dialog progress = ShadowDialog.getLatestDialog();
        pump(() -> ShadowToast.showedToast("下载失败"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void floatViewIsTheOverlayWhenPermittedElseTheInAppMenuOnceTheOverlayIsDeclined() throws Exception {
        // With overlay permission, the float view runs as FxService.
        ShadowSettings.setCanDrawOverlays(true);
        TGActivity activity = startGame(true);
        assertEquals(FxService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(false);
        activity = startGame(true);
        // Without it, a dialog asks first, and cancelling it shows the in-app FloatViewDialog
        // instead.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gbga_btn_cancel");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatViewDialog);

        // The next start shows FloatViewDialog directly without asking again, so the earlier
        // decline carries over to later activity starts.
        startGame(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatViewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
