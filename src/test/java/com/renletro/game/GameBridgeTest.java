/*
 * Checks the game-facing layer under Robolectric. TGActivity's private bridge methods are called
 * by reflection, and the tests read the role reports the server received, the messages sent to
 * UnityPlayer, dialogs, toasts and SDK log lines. startAndLogIn gives most tests a logged-in game
 * and empties UnityPlayer.sentMessages so message indexes start at zero. actions turns the
 * requests received at a path into the list of their action numbers. Other tests cover the demo's
 * role buttons, exit and splash dialogs, the real-name dialog, a file download service and push
 * token forwarding.
 */
package com.renletro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.renletro.ServerTest;
import com.renletro.example.DemoActivity;
import com.renletro.game.bean.YNSDKRoleInfo;
import com.renletro.game.example.TGActivity;
import com.renletro.game.lib.util.RealNameDialog;
import com.renletro.sdk.bean.Gamebean;
import com.renletro.sdk.down.DownloadFileService;
import com.renletro.sdk.service.GBGAFirebaseMessagingService;
import com.renletro.sdk.view.LoginActivity;
import com.renletro.sdk.widget.SplashDialog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest extends ServerTest {
    private TGActivity game;

    /**
     * The account must exist before the login screen is filled in. The wait covers both the /Login
     * request and YNSDK's uid_togame being set, and only then are Unity messages cleared, so
     * messages from login never reach the assertions.
     */
    private void startAndLogIn() throws Exception {
        server.addAccount("player01", "secret01");
        game = Robolectric.buildActivity(TGActivity.class).setup().get();
        call("Init");
        call("Login");
        logInOnScreen("player01", "secret01");
        pump(() -> !server.received("/Login", 0).isEmpty() && YNSDK.getInstance().uid_togame != null);
        UnityPlayer.sentMessages.clear();
    }

    /**
     * The bridge methods are not public, hence getDeclaredMethod with setAccessible; only
     * no-argument methods fit this helper.
     */
    private void call(String method) throws Exception {
        Method m = TGActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(game);
    }

    /**
     * Sends a named game event with its JSON text through TGActivity's private PostEvent.
     */
    private void event(String name, String json) throws Exception {
        Method m = TGActivity.class.getDeclaredMethod("PostEvent", String.class, String.class);
        m.setAccessible(true);
        m.invoke(game, name, json);
    }


    /**
     * Reads one int field from each request received at path, in arrival order; requests at / are
     * filtered to action 10010 and other paths use 0. optInt gives 0 where the field is missing,
     * so a missing field shows up as 0 rather than an error.
     */
    private List<Integer> actions(String path, String key) {
        List<Integer> actions = new ArrayList<>();
        for (JSONObject request : server.received(path, path.equals("/") ? 10010 : 0)) {
            actions.add(request.optInt(key));
        }
        return actions;
    }

    @Test
    public void demoRoleButtonsReportToTheChannelAndThePlatform() throws Exception {
        server.addAccount("player01", "secret01");
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        logInOnScreen("player01", "secret01");
        pump(() -> YNSDK.getInstance().uid_togame != null);
        // The four buttons fire in this order, so both the /GameInfo reports and the action 10010
        // reports at / must read [2, 3, 4, 5].
        for (String button : new String[]{"创建角色上传", "进入游戏上传", "等级改变上传", "退出游戏上传"}) {
            tap(demo, button);
        }
        pump(() -> actions("/GameInfo", "action").size() == 4 && actions("/", "action").size() == 4);

        assertEquals("[2, 3, 4, 5]", actions("/GameInfo", "action").toString());
        assertEquals("[2, 3, 4, 5]", actions("/", "action").toString());
        // The first report carries the demo's fixed role: id 1001001, level 11, user gm100001.
        JSONObject report = server.received("/GameInfo", 0).get(0);
        assertEquals("1001001", report.getString("roleid"));
        assertEquals(11, report.getInt("level"));
        assertEquals("gm100001", report.getString("userid"));
    }

    @Test
    public void aMissingRoleFieldIsToastedAndNotSentToTheChannel() throws Exception {
        startAndLogIn();
        // partyName is left unset while the other fields are filled. That is enough for the
        // /GameInfo report to be dropped with two toasts, while the action 10010 report at / is
        // still sent.
        YNSDKRoleInfo role = new YNSDKRoleInfo();
        role.serverId = "1";
        role.serverName = "一服";
        role.roleId = "7";
        role.roleLevel = 3;
        YNSDK.getInstance().createRole(game, role);
        pump(() -> !server.received("/", 10010).isEmpty());
        assertTrue(server.received("/GameInfo", 0).isEmpty());
        assertTrue(ShadowToast.showedToast("partyName为空，数据上报失败"));
        assertTrue(ShadowToast.showedToast("参数不正确,(createRole)数据上报失败"));
    }

    @Test
    public void gameEventsAndRoleCallbacksReportTheRoleAndAnswerUnity() throws Exception {
        startAndLogIn();
        event("onLoginRole", "{\"playerName\":\"云中君\",\"playerZone\":\"3\",\"playerID\":\"30001\"}");
        event("onCreateLevelRole", "{\"playerName\":\"云中君\",\"playerZone\":\"3\",\"playerID\":\"30001\",\"playerLevel\":2}");
        // The callback reports a level-up after setSubmitRoleType chose RoleLevelUp; its level 12
        // is what the third /GameInfo report carries.
        game.setSubmitRoleType("RoleLevelUp");
        game.getGameRolecallback(30001, "云中君", 1488853527, "", 3, "三服", 12, 0, 600, 2, 0, 0, 0, 0, "天机阁", 0, "", "", 0, "", 0, 0);
        // The fourth report has level 13 and still the party name given in the callback.
        game.SendLevelUpEvent(13);
        event("onLogout", "");
        event("getUserCenter", "");
        // Event order gives actions 3, 2, 4, 5. getUserCenter answers Unity with
        // OnUserCenterResult, the only message so far because startAndLogIn cleared the list.
        pump(() -> actions("/GameInfo", "action").size() == 4);

        assertEquals("[3, 2, 4, 5]", actions("/GameInfo", "action").toString());
        assertEquals(12, server.received("/GameInfo", 0).get(2).getInt("level"));
        assertEquals(13, server.received("/GameInfo", 0).get(3).getInt("level"));
        assertEquals("天机阁", server.received("/GameInfo", 0).get(3).getString("partyname"));
        assertEquals("[SingleMono|OnUserCenterResult|0]", UnityPlayer.sentMessages.toString());

        // These three calls add messages 1 to 3 in call order: IP channel, platform id, and the
        // logout notice for switchUser.
        game.GetIpChannel();
        game.GetPlatformId();
        event("switchUser", "");
        assertEquals("SingleMono|OnIpChannelResult|vellafen_th", UnityPlayer.sentMessages.get(1));
        assertEquals("SingleMono|OnPlatformIdResult|72", UnityPlayer.sentMessages.get(2));
        assertEquals("SingleMono|OnSDKLoginOut|", UnityPlayer.sentMessages.get(3));
    }

    @Test
    public void exitAsksFirstThenClosesTheGame() throws Exception {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The negative button dismisses the exit dialog and leaves the activity running. The back
        // key reopens it, and the positive button then finishes the activity, toasts, and logs
        // exit as the last Reyun line.
        tap(demo, "退出");
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(demo.isFinishing());
        demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(demo.isFinishing());
        assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("exit", ShadowLog.getLogsForTag("Reyun").get(ShadowLog.getLogsForTag("Reyun").size() - 1).msg);

        // After Init, TGActivity's back press shows the same kind of confirmation, and accepting
        // it finishes the game activity.
        game = Robolectric.buildActivity(TGActivity.class).setup().get();
        call("Init");
        game.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void splashesShowAndCloseThemselves() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // YNSDK.splash opens a SplashDialog and showSplashDialog a second dialog with 300 as its
        // last argument. The test dismisses neither, so the pump condition holds only once both
        // have closed on their own.
        YNSDK.getInstance().splash(host, true);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        LogUtil.showSplashDialog(host, false, 300);
        Dialog legacy = ShadowDialog.getLatestDialog();
        assertTrue(legacy.isShowing());
        pump(() -> !splash.isShowing() && !legacy.isShowing());
        assertFalse(splash.isShowing());
        assertFalse(legacy.isShowing());
    }

    @Test
    public void gameLayerExitAndRealNameDialogs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder exits = new StringBuilder();
        // Accepting the exit dialog must call the listener's onExitGame before the extra callback,
        // and the recorded order checks this.
        LogUtil.ExitGameDialog(host, new SdkListenerRecorder(exits), () -> exits.append("callback "));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onExitGame callback ", exits.toString());

        // The real-name dialog checks the typed name when OK is pressed and toasts the verdict: Li
        // is refused and 李四 accepted.
        RealNameDialog realName = new RealNameDialog.Builder(host).create();
        realName.show();
        View root = realName.getWindow().getDecorView();
        type(root, "ynsdk_realname_name", "Li");
        click(root, "ynsdk_realname_btn_ok");
        assertEquals("nameid = Li不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        type(root, "ynsdk_realname_name", "李四");
        click(root, "ynsdk_realname_btn_ok");
        assertEquals("nameid = 李四合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameDownloadShowsItsProgressAndThePushTokenReachesAdjust() throws Exception {
        // The server serves a 200,000-byte file under this name, and the URL below points at it.
        // The service must write exactly that many bytes to Download/shanhai.apk on external
        // storage.
        server.files.put("shanhai.apk", new byte[200_000]);
        Gamebean bean = new Gamebean();
        bean.setGame_name("山海");
        bean.setGame_soft_url("http://api.example/files/shanhai.apk");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadFileService.class).putExtra("gamebean", bean);
        // startCommand with flags 0 and start id 1 runs the download as the system would after
        // startService.
        Robolectric.buildService(DownloadFileService.class, start).create().startCommand(0, 1);
        pump(() -> ShadowToast.showedToast("山海下载完成，可以安装了"));
        assertTrue(ShadowToast.showedToast("山海下载完成，可以安装了"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test reads notification id 1 and checks only that it has a custom content view.
        RemoteViews view = shadowOf(notifications).getNotification(1).contentView;
        assertEquals(200_000, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/shanhai.apk").length());
        assertTrue(view != null);

        // A new token from the Firebase messaging service is passed to Adjust, seen as its last
        // log line.
        Robolectric.buildService(GBGAFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        assertEquals("setPushToken push-token-1", ShadowLog.getLogsForTag("Adjust").get(ShadowLog.getLogsForTag("Adjust").size() - 1).msg);
    }

    /**
     * Records only onExitGame into the shared builder, so the exit test can check its order
     * against the dialog callback; every other listener method does nothing.
     */
    private static class SdkListenerRecorder implements com.renletro.game.lib.callback.YNSDKListener {
        final StringBuilder told;

        SdkListenerRecorder(StringBuilder told) {
            this.told = told;
        }

        @Override public void onExitGame() { told.append("onExitGame "); }
        @Override public void onInitFail(String message) { }
        @Override public void onInitSuccess() { }
        @Override public void onLoginCancel() { }
        @Override public void onLoginFail() { }
        @Override public void onLoginSuccess(String result) { }
        @Override public void onLogoutSuccess() { }
        @Override public void onPayCancel() { }
        @Override public void onPayFail() { }
        @Override public void onPaySuccess() { }
    }
}
