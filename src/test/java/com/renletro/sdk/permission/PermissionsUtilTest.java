/*
 * Drives PermissionsUtil.requestPermission for READ_PHONE_STATE from a Robolectric host activity
 * and records each listener answer as a word in answers, so one string shows the order of grants
 * and denials. When the permission is already held, the answer comes at once. Otherwise the
 * request starts PermissionActivity, which askFrom builds from the started intent so the test can
 * feed it a permission result and press dialog buttons.
 */
package com.renletro.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {
    private final StringBuilder answers = new StringBuilder();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void permissionGranted(String[] permission) {
            answers.append("granted ");
        }

        @Override
        public void permissionDenied(String[] permission) {
            answers.append("denied ");
        }
    };

    /**
     * Requests the permission and turns the intent it started into a live PermissionActivity.
     * getNextStartedActivity takes that intent off the host's queue, so each call handles exactly
     * one request.
     */
    private PermissionActivity askFrom(Activity host) {
        PermissionsUtil.requestPermission(host, listener, Manifest.permission.READ_PHONE_STATE);
        Intent asked = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
    }

    @Test
    public void heldPermissionIsGrantedAtOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionsUtil.requestPermission(host, listener, Manifest.permission.READ_PHONE_STATE);
        assertEquals("granted ", answers.toString());
        // A held permission must not start PermissionActivity at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void askedPermissionReportsGrantOrDenialFromTheDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionActivity asking = askFrom(host);
        // The shadow grant is made before the grant result is delivered, so the application's
        // permission state matches what the result reports.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asking.onRequestPermissionsResult(64, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted ", answers.toString());

        shadowOf(host.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        asking = askFrom(host);
        asking.onRequestPermissionsResult(64, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows an alert. Its positive button leads to the app-details settings screen,
        // and returning from there with RESULT_CANCELED while the permission is still denied
        // reports denied.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(asking).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(asking).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("granted denied ", answers.toString());

        asking = askFrom(host);
        asking.onRequestPermissionsResult(64, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The negative button reports denied directly, without opening the settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("granted denied denied ", answers.toString());
    }
}
