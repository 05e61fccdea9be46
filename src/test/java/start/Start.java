/*
 * Plays a program through from one launch intent. run() advances the main looper in steps and
 * turns each intent the app started into a launched activity or a permission grant. It tears down
 * finishing activities, hands their results to whoever asked, and reports each window once. The
 * fields carry state across steps: running holds live controllers, callers maps a launched
 * activity to its requester, answered remembers granted requests, and shown and toasts stop
 * repeats.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.example.DemoActivity;
import com.renletro.game.lib.util.YNSDKSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Starts a program under Robolectric with the stand-in server, as a person would: it launches the
 * activities the program starts (returning results to callers), prints the texts on each new
 * window and toast, and writes a PNG of each window to target/screens/. `mvn test -Dtest=Start#game`
 * runs the game (splash, the game activity, then the game's Init() and Login()); `#demo` the demo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final StandInServer server = new StandInServer();
    /**
     * Keyed by activity or dialog in insertion order; its size numbers the PNG files, so each
     * window gets one number and is drawn only once.
     */
    private final Map<Object, String> shown = new LinkedHashMap<>();
    /**
     * Controllers in launch order, so the last entry is the newest activity, which game() takes as
     * the game.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Maps a launched activity to the one that started it for a result; the entry is removed when
     * the launched activity finishes.
     */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * Requests already granted, since getLastRequestedPermission keeps returning the same request.
     */
    private final Set<Object> answered = new HashSet<>();
    /**
     * Count of toasts already printed, compared with the shadow's running total.
     */
    private int toasts;

    @Before
    public void startServer() throws Exception {
        // The server must run and act as proxy before any activity starts so the program's
        // requests reach it; the screens folder is made because report() writes there without
        // creating it.
        server.start();
        server.useAsProxy();
        new File("target/screens").mkdirs();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void game() throws Exception {
        // The announcement is set before launch so the server can hand it out when the program
        // asks.
        server.announcement = new HashMap<>();
        server.announcement.put("type", "1");
        server.announcement.put("title", "开服公告");
        server.announcement.put("content", "欢迎来到山海，新服今日开启！");
        // Sixty steps give the splash time to hand over to the game activity.
        launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), YNSDKSplashActivity.class), null);
        run(60);
        Activity game = running.get(running.size() - 1).get();
        // Init and Login are fetched with getDeclaredMethod and made accessible, and each gets 40
        // steps for its answers to arrive.
        for (String call : new String[]{"Init", "Login"}) {
            System.out.println("== the game calls " + call + "()");
            Method method = game.getClass().getDeclaredMethod(call);
            method.setAccessible(true);
            method.invoke(game);
            run(40);
        }
    }

    @Test
    public void demo() throws Exception {
        Activity demo = launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), DemoActivity.class), null);
        run(50);
        System.out.println("== the person taps 登录");
        // Finds the button by its visible text, as a person would.
        tap(demo.getWindow().getDecorView(), "登录");
        run(20);
    }

    /**
     * Depth-first search for a TextView whose text equals the string; a match is clicked, and only
     * a true performClick result stops the search, so a match without a click handler lets the
     * search go on.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view visits no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the class named by the intent's component and runs it through setup so it is created,
     * started and resumed; a caller is recorded only when one was matched for a result.
     */
    private Activity launch(Intent intent, Activity caller) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        // Reported at once; report() skips a decor view that is not yet laid out, and run() offers
        // it again each step.
        report(controller.get(), type.getSimpleName(), controller.get().getWindow().getDecorView());
        if (caller != null) {
            callers.put(controller.get(), caller);
        }
        return controller.get();
    }

    /** Runs the main looper for steps of 100 ms while worker threads and the server answer. */
    private void run(int steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < steps; i++) {
            // Looper time moves 100 ms while the real 20 ms sleep gives worker threads and the
            // server time to respond.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Drains every intent the application started; a running activity whose pending
            // for-result intent matches by filterEquals becomes the caller, and that entry is
            // consumed so it cannot match again.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                Activity caller = null;
                for (ActivityController<? extends Activity> c : running) {
                    if (shadowOf(c.get()).peekNextStartedActivityForResult() != null
                            && shadowOf(c.get()).peekNextStartedActivityForResult().intent.filterEquals(started)) {
                        caller = c.get();
                        shadowOf(caller).getNextStartedActivityForResult();
                    }
                }
                // A permission request is answered by granting; an intent with no component leaves
                // the app and is only printed.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                    grantAskedPermissions();
                } else if (started.getComponent() == null) {
                    System.out.println("(started outside the app: " + started + ")");
                } else {
                    launch(started, caller);
                }
            }
            // A copy is iterated because finishing activities are removed from running inside the
            // loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                Activity activity = c.get();
                if (activity.isFinishing()) {
                    running.remove(c);
                    Activity caller = callers.remove(activity);
                    // The caller gets the finished activity's result code and data before the
                    // finished one is paused, stopped and destroyed.
                    if (caller != null) {
                        shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    c.pause().stop().destroy();
                } else {
                    // Live activities are offered every step so one laid out late is still
                    // captured.
                    report(activity, activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                }
            }
            // Only dialogs still on screen are reported.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    report(dialog, dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
            }
            // Only the newest toast is printed, so several toasts in one step show as a single
            // line.
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** The person answers the system's permission dialog by granting what was asked. */
    private void grantAskedPermissions() {
        // Every running activity is checked, because any of them may have asked.
        for (ActivityController<? extends Activity> c : running) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            // add() returns false for a request already answered, so each is granted once.
            if (request != null && answered.add(request)) {
                System.out.println("(the person grants " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(c.get().getApplication()).grantPermissions(request.requestedPermissions);
                // A zero-filled array marks every permission PERMISSION_GRANTED, whose value is 0.
                int[] results = new int[request.requestedPermissions.length];
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    /**
     * Skips windows already shown and zero-sized ones that cannot be drawn; the file name is the
     * next count padded to two digits plus the name, so a third window named LoginActivity goes to
     * target/screens/03-LoginActivity.png.
     */
    private void report(Object window, String name, View root) throws Exception {
        if (shown.containsKey(window) || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        String file = String.format("target/screens/%02d-%s.png", shown.size() + 1, name);
        shown.put(window, file);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + name + "] " + String.join(" | ", texts) + "  -> " + file);
        // Draws the root view into an ARGB bitmap of its size and writes it as PNG, for which the
        // quality 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Gathers texts depth-first in view order, skipping any view that is not visible along with
     * its subtree; an empty EditText gives its hint instead, and empty or null texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
