/*
 * Plays the TGActivity game through its account centre. The test calls private methods such as
 * Init and Login by reflection, and ServerTest's server answers the SDK and records requests. With
 * overlay drawing refused, the floating menu is a FloatViewDialog that floatMenu finds and opens.
 * With overlays allowed, the game starts FxService, whose floating button opens a popup menu. The
 * tests go through email binding, a password change followed by automatic login, guest account
 * binding, the service page, logout, and the overlay button's help, close and drag. Results are
 * checked through toasts, Unity messages and the server's accounts and codes maps.
 */
package com.renletro.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renletro.ServerTest;
import com.renletro.game.example.TGActivity;
import com.renletro.sdk.AppConfig;
import com.renletro.sdk.service.FxService;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.view.CustomerActivity;
import com.renletro.sdk.view.LoginActivity;
import com.renletro.sdk.widget.floatview.FloatViewDialog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest extends ServerTest {
    /**
     * Set by startGame and used by call, so startGame must run before any call.
     */
    private TGActivity game;

    private void startGame() throws Exception {
        game = Robolectric.buildActivity(TGActivity.class).setup().get();
        call("Init");
        // startGame returns only after the server has received request 10000.
        pump(() -> !server.received("/", 10000).isEmpty());
    }

    private void call(String method) throws Exception {
        // getDeclaredMethod finds only a no-argument method declared on TGActivity itself;
        // setAccessible lets the test call it even if it is private.
        Method m = TGActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(game);
    }

    private void logIn(String name, String password) throws Exception {
        call("Login");
        logInOnScreen(name, password);
        // Waits for both a logged-in user and a request on the /Login path, so later steps run
        // after the login round trip.
        pump(() -> AppConfig.getUser() != null && !server.received("/Login", 0).isEmpty());
    }

    private View floatMenu() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FloatViewDialog && dialog.isShowing()) {
                // The menu is taken to be the parent of the account item. When it is hidden, the
                // first child of its own parent is clicked to open it, and the dialog's decor view
                // is returned so items can be found.
                View menu = (View) view(dialog.getWindow().getDecorView(), "gbga_float_account").getParent();
                if (!menu.isShown()) {
                    ((ViewGroup) menu.getParent()).getChildAt(0).performClick();
                }
                return dialog.getWindow().getDecorView();
            }
        }
        // Fails the test when no FloatViewDialog is showing.
        throw new AssertionError("no float menu");
    }

    private static View latest() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void useInAppMenu() throws Exception {
        // Refused overlay drawing together with the floatApplyDenied flag gives the in-app
        // FloatViewDialog menu that floatMenu looks for, not the overlay service.
        ShadowSettings.setCanDrawOverlays(false);
        Utils.putBooleanData(RuntimeEnvironment.getApplication(), "floatApplyDenied", true);
        server.addAccount("player01", "secret01");
        startGame();
    }

    @Test
    public void accountDialogNeedsALoginThenBindsAnEmailWithTheSentCode() throws Exception {
        useInAppMenu();
        click(floatMenu(), "gbga_float_account");
        // Before login, the account item only shows a toast asking the player to log in to the
        // game first.
        assertEquals("请先登录游戏", ShadowToast.getTextOfLatestToast());
        logIn("player01", "secret01");

        click(floatMenu(), "gbga_float_account");
        // After login, the account dialog shows the logged-in name.
        assertEquals("player01", ((TextView) view(latest(), "gbga_tv_account")).getText().toString());
        click(latest(), "gbga_btn_bind_email");
        View bind = latest();
        // Confirming with every field empty is refused with a toast saying the fields cannot be
        // empty.
        click(bind, "gbga_btn_confirm");
        assertEquals("手机号、密码或验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, "gbga_et_email", "p1@mail");
        // p1@mail fails the email format check and gets a format-error toast.
        click(bind, "gbga_get_verify_code");
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        type(bind, "gbga_et_email", "p1@mail.example");
        click(bind, "gbga_get_verify_code");
        pump(() -> !view(bind, "gbga_get_verify_code").isEnabled());
        // The code request made for binding carries action 1.
        assertEquals(1, server.received("/", 10030).get(0).getInt("action"));
        type(bind, "gbga_et_verify_code", server.codes.get("p1@mail.example"));
        click(bind, "gbga_btn_confirm");
        // Waits first for the server to store the email, then for the success toast.
        pump(() -> "p1@mail.example".equals(server.accounts.get("player01").email));
        pump(() -> "绑定邮箱成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定邮箱成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPasswordThenLogsInWithTheNewOne() throws Exception {
        useInAppMenu();
        logIn("player01", "secret01");
        click(floatMenu(), "gbga_float_account");
        click(latest(), "gbga_btn_change_pwd");
        View change = latest();
        type(change, "gbga_et_oldpassword", "secret01");
        type(change, "gbga_et_newpassword", "secret02");
        type(change, "gbga_et_confirmpwd", "secret03");
        click(change, "gbga_btn_confirm");
        // A confirm field that differs from the new password is refused with a mismatch toast.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, "gbga_et_oldpassword", "wrong-01");
        type(change, "gbga_et_confirmpwd", "secret02");
        click(change, "gbga_btn_confirm");
        // A wrong old password is answered with an error toast, which is awaited with pump rather
        // than checked at once.
        pump(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, "gbga_et_oldpassword", "secret01");
        click(change, "gbga_btn_confirm");
        pump(() -> "secret02".equals(server.accounts.get("player01").password));
        pump(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login line now holds the new password.
        assertEquals("player01,secret02", DataStore.readData(game));

        // With the user cleared, calling Login again starts AutoLoginActivity instead of the login
        // screen, and it logs in as player01 without any typing.
        AppConfig.setUser(null);
        call("Login");
        started(com.renletro.sdk.view.AutoLoginActivity.class);
        pump(() -> AppConfig.getUser() != null);
        assertEquals("player01", AppConfig.getUser().getLoginname());
    }

    @Test
    public void guestBindsAnAccountAndIsMarkedBound() throws Exception {
        useInAppMenu();
        call("Login");
        // The Facebook sign-in gives a guest user; its name is kept so the test can check it is
        // gone after binding.
        click(started(LoginActivity.class).getWindow().getDecorView(), "gbga_ll_facebook_login");
        pump(() -> AppConfig.getUser() != null);
        String guest = AppConfig.getUser().getLoginname();
        click(floatMenu(), "gbga_float_account");
        click(latest(), "gbga_btn_bind_account");
        View bind = latest();
        type(bind, "gbga_et_account", "bad name");
        type(bind, "gbga_et_password", "secret01");
        click(bind, "gbga_btn_confirm");
        // A name containing a space is refused with an account-type toast.
        assertEquals("账号类型错误", ShadowToast.getTextOfLatestToast());
        type(bind, "gbga_et_account", "boundplayer");
        click(bind, "gbga_btn_confirm");
        // Binding is complete when the current user's is_bind becomes 1. The server then has the
        // new account with the typed password and no longer has the guest name.
        pump(() -> "1".equals(AppConfig.getUser().getIs_bind()));
        assertFalse(server.accounts.containsKey(guest));
        assertEquals("secret01", server.accounts.get("boundplayer").password);
    }

    @Test
    public void inAppMenuOpensTheServicePageAndLogsOutToTheGame() throws Exception {
        useInAppMenu();
        logIn("player01", "secret01");
        click(floatMenu(), "gbga_float_service");
        CustomerActivity service = started(CustomerActivity.class);
        WebView page = (WebView) view(service.getWindow().getDecorView(), "gbga_webView");
        // The service activity's web view must load the service page with the game id in its
        // query.
        assertEquals("http://sdk.example/service?gameid=14", shadowOf(page).getLastLoadedUrl());
        refusesBadCertificate(page);

        // Messages sent to Unity are cleared first, so the check below sees the logout message
        // from this click.
        UnityPlayer.sentMessages.clear();
        click(floatMenu(), "gbga_float_logout");
        // Logout clears the current user and tells the game through a Unity message.
        assertEquals(null, AppConfig.getUser());
        assertTrue(UnityPlayer.sentMessages.contains("SingleMono|OnSDKLoginOut|"));
    }

    @Test
    public void overlayButtonKeepsItsPlaceLogsOutAndCanBeClosed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        server.addAccount("player01", "secret01");
        startGame();
        logIn("player01", "secret01");
        // The game has started FxService; the test creates it from the started intent and uses its
        // static floatView.
        FxService service = Robolectric.buildService(FxService.class, shadowOf(game).getNextStartedService()).create().get();
        View button = FxService.floatView;
        // A down and an up at the same point make a tap, which opens the popup menu.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        click(popup.getContentView(), "gbga_float_service");
        // From the overlay popup, the service item opens a MsgDialog rather than CustomerActivity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MsgDialog);

        UnityPlayer.sentMessages.clear();
        click(popup.getContentView(), "gbga_float_logout");
        assertTrue(UnityPlayer.sentMessages.contains("SingleMono|OnSDKLoginOut|"));

        // Confirming the help dialog's positive button closes the service and hides the button.
        click(popup.getContentView(), "gbga_float_help");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Utils.isOpen is polled until the service reports that it is closed.
        pump(() -> !Utils.isOpen(service));
        assertFalse(Utils.isOpen(service));
        assertEquals(View.GONE, button.getVisibility());

        // With the popup dismissed, a down at (10, 10) followed by an up at (300, 200) drags the
        // button, and the new place must be kept in the sdk_location preferences as x 320 and y
        // 190.
        popup.dismiss();
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 200, 0));
        assertEquals(320, service.getSharedPreferences("sdk_location", 0).getInt("x", -1));
        assertEquals(190, service.getSharedPreferences("sdk_location", 0).getInt("y", -1));
    }
}
