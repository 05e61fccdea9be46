/*
 * Drives the quick-registration dialog of the login screen under Robolectric against the server
 * inherited from ServerTest. It covers account, one-key and phone sign-up, plus the user-agreement
 * link. Each test opens the dialog through registerDialog(), then types and clicks by resource id
 * name. It then checks toasts, the newest dialog, the server's stored accounts and what the
 * listener recorded in told. Later windows are found through ShadowDialog.getLatestDialog(), so
 * the order of clicks decides which dialog a step acts on.
 */
package com.renletro.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renletro.ServerTest;
import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.view.LoginActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterDialogTest extends ServerTest {
    /**
     * Set by registerDialog() so assertions can read the activity's saved data and its finishing
     * state.
     */
    private LoginActivity login;

    /**
     * Reaches the dialog the way a player would: a plain host activity starts LoginActivity with
     * the inherited listener, the launched instance is fetched with started(), and clicking the
     * quick-register text shows the dialog whose decor view is returned for typing and clicking.
     */
    private View registerDialog() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startLoginActivity(host, listener);
        login = started(LoginActivity.class);
        click(login.getWindow().getDecorView(), "gbga_tv_quick_reg");
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Reads a view's text by id name in whichever dialog was shown last, for steps where
     * registration has replaced the register dialog with a newer one.
     */
    private static String latestDialogText(String id) {
        return ((TextView) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id)).getText().toString();
    }

    @Test
    public void accountRegistrationChecksItsFieldsThenSignsTheNewAccountIn() throws Exception {
        // Faults are fixed one at a time, and each click on the left button should toast only the
        // first failing check, so the expected toasts also fix the check order: account format,
        // then email, then the agreement box.
        View reg = registerDialog();
        // The space makes the name fail the rule of 6 to 16 letters, digits or underscores given
        // in the toast.
        type(reg, "gbga_et_username", "new player");
        type(reg, "gbga_et_password", "secret01");
        click(reg, "gbga_btn_left");
        assertEquals("账号格式错误，请使用6-16位字母、数字或下划线", ShadowToast.getTextOfLatestToast());
        type(reg, "gbga_et_username", "newplayer");
        type(reg, "gbga_et_email", "not-an-email");
        click(reg, "gbga_btn_left");
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        type(reg, "gbga_et_email", "np@mail.example");
        click(reg, "gbga_btn_left");
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(reg, "gbga_cb_isagrree")).setChecked(true);
        // Only with the agreement ticked does the click reach the server; the result arrives
        // later, so pump polls until told has gained text.
        click(reg, "gbga_btn_left");
        pump(() -> told.length() > 0);

        // A success reports the login, stores the email on the server, saves "name,password"
        // through DataStore and finishes the login screen.
        assertEquals("onLoginSuccess(newplayer) ", told.toString());
        assertEquals("np@mail.example", server.accounts.get("newplayer").email);
        assertEquals("newplayer,secret01", DataStore.readData(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeyRegistrationShowsTheAccountAndSavesItsPicture() throws Exception {
        View reg = registerDialog();
        ((CheckBox) view(reg, "gbga_cb_isagrree")).setChecked(true);
        // The right button registers without typing; the account and password are chosen
        // elsewhere, so the test reads them back from AppConfig and the server instead of fixing
        // them.
        click(reg, "gbga_btn_right");
        pump(() -> ShadowDialog.getLatestDialog() instanceof OneKeyDialog);

        String account = AppConfig.getUser().getLoginname();
        String password = server.accounts.get(account).password;
        // The message must end with the account and password on two lines; pressing OK must then
        // save a picture named after the account under external storage and report the login.
        assertTrue(latestDialogText("gbga_tv_msg").endsWith("账号：" + account + "\n密码：" + password));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gbga_btn_ok");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ExampleStudioKit/img/" + account + "_register.jpg").exists());
        assertEquals("onLoginSuccess(" + account + ") ", told.toString());
    }

    @Test
    public void phoneRegistrationUsesTheTextedCodeThenAsksForTheRealName() throws Exception {
        // The server's idcardVerify is set to 2 before registering; with that setting this test
        // expects a real-name dialog after login whose cancel button is hidden.
        server.idcardVerify = 2;
        click(registerDialog(), "gbga_view_mobile_reg");
        View phone = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(phone, "gbga_et_mobile", "13800138000");
        // Asking for a code must disable the button and then change its label to text beginning
        // 118S.
        click(phone, "gbga_get_verify_code");
        pump(() -> !view(phone, "gbga_get_verify_code").isEnabled());
        pump(() -> ((TextView) view(phone, "gbga_get_verify_code")).getText().toString().startsWith("118S"));

        type(phone, "gbga_et_password", "secret01");
        // The code is read from server.codes under the same phone number, so the test never has to
        // know it.
        type(phone, "gbga_et_verify_code", server.codes.get("13800138000"));
        click(phone, "gbga_btn_ok");
        pump(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        // The login is already reported while the real-name dialog is still open.
        assertEquals("onLoginSuccess(13800138000) ", told.toString());

        View realName = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(view(realName, "gbga_btn_cancel").isShown());
        // A Latin name fails the 2 to 5 Chinese character rule, so that toast appears even though
        // the ID number is valid.
        type(realName, "gbga_et_username", "Zhang");
        type(realName, "gbga_et_num", "11010519491231002X");
        click(realName, "gbga_btn_ok");
        assertEquals("姓名格式错误，请输入2-5个汉字", ShadowToast.getTextOfLatestToast());
        type(realName, "gbga_et_username", "张三");
        // This number differs from the accepted one only in its last character, which the ID check
        // rejects.
        type(realName, "gbga_et_num", "110105194912310021");
        click(realName, "gbga_btn_ok");
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        type(realName, "gbga_et_num", "11010519491231002X");
        click(realName, "gbga_btn_ok");
        // Success shows up first on the server record, then as a toast, and finally as isRealName
        // stored in the gbga_sdk preferences.
        pump(() -> !server.accounts.get("13800138000").idcard.isEmpty());
        assertEquals("张三", server.accounts.get("13800138000").truename);
        pump(() -> ShadowToast.showedToast("实名认证成功"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gbga_sdk", 0).getBoolean("isRealName", false));
    }

    @Test
    public void userAgreementOpensThePublishersPage() throws Exception {
        // The agreement tip must open UserAgreementDialog, whose static webView has loaded the
        // publisher's protocol page.
        click(registerDialog(), "gbga_tv_agrree_tip");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        assertEquals("http://www.publisher.example/mobility/protocol.html", shadowOf(UserAgreementDialog.webView).getLastLoadedUrl());
    }
}
