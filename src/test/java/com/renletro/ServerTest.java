package com.renletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.renletro.sdk.AppConfig;
import com.renletro.sdk.GBGA;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.view.LoginActivity;
import com.renletro.sdk.utils.ResourceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** Runs the stand-in server in-process for a test, reached through the proxy setting. */
public abstract class ServerTest {
    protected final StandInServer server = newServer();

    protected StandInServer newServer() {
        return new StandInServer();
    }

    @Before
    public void startServer() throws Exception {
        server.start();
        server.useAsProxy();
        AppConfig.setUser(null);
        AppConfig.isFirst = true;
        AccessToken.setCurrentAccessToken(null);
        // A new process: the platform singleton holds no window or screen of an earlier test.
        for (String field : new String[]{"floatViewDialog", "mContext", "mListener"}) {
            Field held = GBGA.class.getDeclaredField(field);
            held.setAccessible(true);
            held.set(GBGA.getInstance(), null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper in 100 ms steps while replies arrive, until the condition holds (at most a minute). */
    public static void pump(BooleanSupplier until) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !until.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity of the given class and opens it. */
    protected static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        pump(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A platform listener that writes down what it is told, e.g. "onLoginSuccess(player01) ". */
    protected final StringBuilder told = new StringBuilder();
    protected final GBGAListener listener = (GBGAListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{GBGAListener.class}, (proxy, method, args) -> {
                told.append(method.getName());
                if (args != null && args[0] instanceof User) {
                    told.append('(').append(((User) args[0]).getLoginname()).append(')');
                }
                told.append(' ');
                return null;
            });

    /** Signs in on the login screen the app opened, as a player types it. */
    protected static LoginActivity logInOnScreen(String name, String password) throws InterruptedException {
        LoginActivity screen = started(LoginActivity.class);
        View login = screen.getWindow().getDecorView();
        type(login, "gbga_et_username", name);
        type(login, "gbga_et_password", password);
        click(login, "gbga_btn_login");
        return screen;
    }

    /** Taps the view that shows the label, as the demo's buttons are found by their text. */
    protected static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    protected static View view(View root, String id) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), id));
    }

    protected static void type(View root, String id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    /** Tells the page's client of a bad certificate and checks that the page refuses it, never going on. */
    public static void refusesBadCertificate(WebView page) {
        StringBuilder decided = new StringBuilder();
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                decided.append("proceed");
            }

            @Override
            public void cancel() {
                decided.append("cancel");
            }
        }, null);
        assertEquals("cancel", decided.toString());
    }

    /** Taps the control once layout has given it room a finger can hit. */
    public static void click(View root, String id) {
        View control = view(root, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(id + " has no room to tap", control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
    }
}
