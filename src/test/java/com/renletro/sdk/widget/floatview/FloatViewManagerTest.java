/*
 * Checks FloatViewManager when the app may not draw overlays: show() puts up ApplyFloatViewDialog
 * instead of the floating view. OK sends the player to the overlay-permission setting and leaves
 * the float view off. Cancel instead switches to the in-app menu.
 */
package com.renletro.sdk.widget.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.renletro.ServerTest;
import com.renletro.sdk.widget.ApplyFloatViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    @Test
    public void withoutTheOverlayPermissionItAsksAndSendsThePlayerToTheSettingOrUsesTheInAppMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same manager serves both show() calls, so the second call starts from what the first
        // left behind.
        FloatViewManager manager = FloatViewManager.getInstance();
        ShadowSettings.setCanDrawOverlays(false);
        manager.show(activity);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply instanceof ApplyFloatViewDialog);
        // OK must start the system overlay-permission screen and must not mark the float view as
        // shown.
        ServerTest.click(apply.getWindow().getDecorView(), "gbga_btn_ok");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(manager.isShowFloatView(activity));

        manager.show(activity);
        // After Cancel the main looper is idled so posted work runs before isShowFloatView is
        // checked.
        ServerTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gbga_btn_cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isShowFloatView(activity));
    }
}
