/*
 * Drives LoginActivity through the ServerTest base. That base's server records requests by path
 * and number and holds accounts and emailed codes, and its listener's calls show up in told. open
 * starts the screen from a plain host activity and returns the started LoginActivity; view, click
 * and type find widgets by resource name. The tests cover the saved-accounts drop-down, Facebook
 * and Google sign-in through the server, closing the screen, and the password reset dialog.
 */
package com.renletro.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.renletro.ServerTest;
import com.renletro.sdk.utils.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ServerTest {

    /**
     * Each call builds a new host, so a test can open the screen again after the previous one has
     * finished.
     */
    private LoginActivity open() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startLoginActivity(host, listener);
        return started(LoginActivity.class);
    }

    private static String text(View root, String id) {
        return ((EditText) view(root, id)).getText().toString();
    }

    @Test
    public void savedAccountsDropDownFillsThePickedOneAndDeletes() throws Exception {
        // Saved in this order, second_user is the newest and comes first in the list, with
        // first_user second.
        DataStore.saveRecord(RuntimeEnvironment.getApplication(), "first_user", "secret1");
        DataStore.saveRecord(RuntimeEnvironment.getApplication(), "second_user", "secret2");
        LoginActivity login = open();
        View root = login.getWindow().getDecorView();
        click(root, "gbga_img_choice_username");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) view(popup.getContentView(), "gbga_listview");
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is therefore first_user, and picking it fills both fields with that account's
        // saved name and password.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("first_user", text(root, "gbga_et_username"));
        assertEquals("secret1", text(root, "gbga_et_password"));

        // The delete control in row 0 removes second_user from the list and from the stored
        // accounts, which AccountDao reads back as a single user.
        view(list.getAdapter().getView(0, null, list), "gbga_ll_select_del").performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new com.renletro.sdk.account.AccountDao(login).getUsers().size());
    }

    @Test
    public void facebookAndGoogleButtonsSignInThroughTheServerAndCloseCancels() throws Exception {
        LoginActivity login = open();
        click(login.getWindow().getDecorView(), "gbga_ll_facebook_login");
        pump(() -> told.length() > 0);
        // The Facebook button must produce a name of fb followed by digits, and its server request
        // under 10029 carries oauth_type 1.
        assertTrue(told.toString(), told.toString().matches("onLoginSuccess\\(fb\\d+\\) "));
        assertEquals(1, server.received("/", 10029).get(0).getInt("oauth_type"));

        login = open();
        click(login.getWindow().getDecorView(), "gbga_ll_google_login");
        // Google sign-in starts SignInHubActivity for a result. The test builds that activity from
        // the intent and hands its result code and data back to the login screen.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(login).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // Waits for the second 10029 request and a gg name, so the assert below sees both
        // successes in order.
        pump(() -> server.received("/", 10029).size() == 2 && told.toString().contains("gg"));
        assertTrue(told.toString(), told.toString().matches("onLoginSuccess\\(fb\\d+\\) onLoginSuccess\\(gg\\d+\\) "));
        // DataStore.getType gives 2 after the Google sign-in.
        assertEquals(2, DataStore.getType(login));

        login = open();
        // The close button finishes the screen and reports a cancellation to the listener.
        click(login.getWindow().getDecorView(), "gbga_img_close");
        assertTrue(login.isFinishing());
        assertTrue(told.toString().endsWith("onLoginCancelled "));
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCodeAndRefilled() throws Exception {
        // The account is given this email so the reset can be requested with it.
        server.addAccount("player01", "secret01").email = "p1@mail.example";
        LoginActivity login = open();
        click(login.getWindow().getDecorView(), "gbga_tv_forgetpwd");
        View reset = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(reset, "gbga_et_username", "player01");
        type(reset, "gbga_et_email", "p1@mail.example");
        click(reset, "gbga_get_verify_code");
        // This wait ends when the code button is disabled. The request recorded under 10030
        // carries action 3.
        pump(() -> !view(reset, "gbga_get_verify_code").isEnabled());
        assertEquals(3, server.received("/", 10030).get(0).getInt("action"));

        // The server keeps the code it sent for each email, so the test types exactly that code.
        type(reset, "gbga_et_verify_code", server.codes.get("p1@mail.example"));
        type(reset, "gbga_et_password", "newpass01");
        // The login screen's username is set to the account being reset. After success, its
        // password field is expected to hold the new password.
        type(login.getWindow().getDecorView(), "gbga_et_username", "player01");
        click(reset, "gbga_btn_confirm");
        // Waits both for the server's password change and for the dialog to close before reading
        // the login field.
        pump(() -> "newpass01".equals(server.accounts.get("player01").password) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("newpass01", text(login.getWindow().getDecorView(), "gbga_et_password"));
    }
}
