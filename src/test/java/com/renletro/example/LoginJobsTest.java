/*
 * Robolectric tests that drive the SDK's login screens against the test server set up by
 * ServerTest and check what the game side ends up with. They cover typed account login from
 * DemoActivity, the field checks and a wrong password, a TGActivity login that reports to
 * UnityPlayer and then downloads an offered update, and auto-login from a saved account with its
 * countdown, change button and fallback. Each test adds accounts to the server first, then waits
 * with pump for replies before asserting.
 */
package com.renletro.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renletro.ServerTest;
import com.renletro.game.YNSDK;
import com.renletro.game.example.TGActivity;
import com.renletro.game.lib.util.InitDialog;
import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.view.LoginActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTest {

    private LoginActivity loginActivity;

    /**
     * The array hands the built DemoActivity back to the caller; building it starts LoginActivity,
     * which is kept in loginActivity and whose window root is returned.
     */
    private View loginFromDemo(DemoActivity[] demo) throws InterruptedException {
        demo[0] = Robolectric.buildActivity(DemoActivity.class).setup().get();
        loginActivity = started(LoginActivity.class);
        return loginActivity.getWindow().getDecorView();
    }

    /**
     * Invokes a no-argument declared method by reflection, so private game entry points such as
     * Init, Login and Logout can be called directly.
     */
    private static void call(Activity game, String method) throws Exception {
        Method m = game.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(game);
    }

    @Test
    public void accountLoginFromTheDemoSavesTheAccountAndReachesTheGame() throws Exception {
        server.addAccount("player01", "secret01");
        DemoActivity[] demo = new DemoActivity[1];
        View login = loginFromDemo(demo);
        type(login, "gbga_et_username", "player01");
        type(login, "gbga_et_password", "secret01");
        click(login, "gbga_btn_login");
        // Waits until the demo has a user id and the server has seen a /Version request.
        pump(() -> demo[0].userId != null && !server.received("/Version", 0).isEmpty());

        assertEquals("gm100001", demo[0].userId);
        assertEquals("player01", AppConfig.getUser().getLoginname());
        // Saved locally as name,password, while the SD card copy holds the name only.
        assertEquals("player01,secret01", DataStore.readData(RuntimeEnvironment.getApplication()));
        assertEquals("player01", DataStore.readSdCardData());
        assertEquals(1, server.received("/Login", 0).size());
        assertTrue(loginActivity.isFinishing());

        // The demo button is found by its text; switching clears the user and opens the auto-login
        // screen.
        tap(demo[0], "切换账号");
        assertEquals(null, AppConfig.getUser());
        started(com.renletro.sdk.view.AutoLoginActivity.class);
    }


    @Test
    public void loginFieldRulesAndAWrongPasswordShowTheirMessages() throws Exception {
        server.addAccount("player01", "secret01");
        View login = loginFromDemo(new DemoActivity[1]);
        // Empty fields are rejected before any request; the five-letter name short then fails the
        // 6-16 length rule.
        click(login, "gbga_btn_login");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "gbga_et_username", "short");
        type(login, "gbga_et_password", "secret01");
        click(login, "gbga_btn_login");
        assertEquals("账号和密码长度须为6-16位", ShadowToast.getTextOfLatestToast());
        type(login, "gbga_et_username", "player01");
        type(login, "gbga_et_password", "wrong-pw");
        click(login, "gbga_btn_login");
        // Only the wrong password reaches the server, so its toast must be waited for.
        pump(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppConfig.getUser());
    }

    @Test
    public void gameLoginAfterAWrongPasswordReachesUnityOnceThenTheOfferedUpdateDownloads() throws Exception {
        server.addAccount("player01", "secret01");
        server.files.put("hdxx-2.0.apk", new byte[100]);
        server.updateFile = "hdxx-2.0.apk";
        server.updateVersion = "2.0";
        UnityPlayer.sentMessages.clear();
        TGActivity game = Robolectric.buildActivity(TGActivity.class).setup().get();
        call(game, "Init");
        call(game, "Login");
        // The failed screen finishes and the game opens a new login screen, which the second
        // logInOnScreen waits for.
        LoginActivity failed = logInOnScreen("player01", "wrong-pw");
        pump(failed::isFinishing);
        LoginActivity reopened = logInOnScreen("player01", "secret01");
        // Waits for both the Unity callback and the update dialog announcing version 2.0.
        pump(() -> !UnityPlayer.sentMessages.isEmpty() && ShadowDialog.getLatestDialog() instanceof InitDialog);
        assertTrue(failed.isFinishing() && reopened.isFinishing());
        assertEquals("发现新版本，请更新游戏", ((TextView) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ynsdk_msg")).getText().toString());

        // Messages split on |: index 1 is the callback name and index 2 the user JSON, here with
        // result 1 and userid gm100001.
        String[] message = UnityPlayer.sentMessages.get(0).split("\\|");
        assertEquals("OnThailandLoginCallBack", message[1]);
        JSONObject user = new JSONObject(message[2]);
        assertEquals(1, user.getInt("result"));
        assertEquals("gm100001", user.getString("userid"));
        assertEquals(server.accounts.get("player01").sessionid, user.getString("sessionid"));

        call(game, "Logout");
        // Being the second message shows the login callback went out once, despite the earlier
        // failed attempt.
        assertEquals("SingleMono|OnSDKLoginOut|", UnityPlayer.sentMessages.get(1));
        assertEquals(null, AppConfig.getUser());

        // Confirming the update finishes the game and starts an ACTION_VIEW intent.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ynsdk_btn_ok");
        pump(game::isFinishing);
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void savedAccountLogsInAutomaticallyAfterItsCountdownOrChangesToAnotherAccount() throws Exception {
        server.addAccount("player01", "secret01");
        // A saved name,password pair makes login open AutoLoginActivity rather than the login
        // screen.
        DataStore.saveData(RuntimeEnvironment.getApplication(), "player01,secret01");
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Activity auto = started(com.renletro.sdk.view.AutoLoginActivity.class);
        assertEquals("player01,正在登录…", ((TextView) view(auto.getWindow().getDecorView(), "gbga_tv_loading_message")).getText().toString());
        pump(() -> demo.userId != null);
        assertEquals("gm100001", demo.userId);
        assertTrue(auto.isFinishing());

        server.addAccount("player02", "secret02");
        // Reset to the value startServer gives it, so the next login begins from the same state as
        // the first.
        AppConfig.isFirst = true;
        YNSDK.getInstance().logout(demo);
        YNSDK.getInstance().login(demo);
        com.renletro.sdk.view.AutoLoginActivity counting = started(com.renletro.sdk.view.AutoLoginActivity.class);
        // Message 1 pending on the handler means the countdown is running when change is tapped.
        pump(() -> counting.handler.hasMessages(1));
        ShadowToast.reset();
        click(counting.getWindow().getDecorView(), "gbga_btn_change");
        assertTrue(counting.isFinishing());
        // Three seconds pass with no success toast, so the cancelled countdown never logged in on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowToast.showedToast("登录成功"));
        logInOnScreen("player02", "secret02");
        pump(() -> "gm100002".equals(demo.userId));
        assertEquals("player02", AppConfig.getUser().getLoginname());
        assertTrue(ShadowToast.showedToast("登录成功"));

        // With saved type 1, auto login is counted once by server.received for / and 10029 and
        // still yields a gm user id.
        DataStore.saveType(demo, 1);
        AppConfig.isFirst = true;
        demo.userId = null;
        YNSDK.getInstance().login(demo);
        started(com.renletro.sdk.view.AutoLoginActivity.class);
        pump(() -> demo.userId != null);
        assertEquals(1, server.received("/", 10029).size());
        assertTrue(demo.userId.startsWith("gm"));

        DataStore.saveType(demo, 0);
        AppConfig.isFirst = true;
        // The server is stopped while still set as proxy, so auto login fails and the login screen
        // opens after it.
        server.stop();
        server.useAsProxy();
        YNSDK.getInstance().login(demo);
        started(com.renletro.sdk.view.AutoLoginActivity.class);
        started(LoginActivity.class);
    }
}
