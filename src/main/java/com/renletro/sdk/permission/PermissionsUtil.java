/*
 * Entry point for runtime permissions. requestPermission answers at once when everything is
 * already held; otherwise it stores the listener on PermissionActivity and starts that activity
 * with the permission list, and the activity later reports the outcome. gotoSetting opens this
 * app's system settings page for a result, using PermissionActivity's request code.
 */
package com.renletro.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 运行时权限申请：已有权限时直接回调，否则由 PermissionActivity 向用户申请
 */
public class PermissionsUtil {

    static boolean hasPermission(Context context, String... permissions) {
        // Below API level M permissions are granted at install time, so the check passes; an empty
        // list also passes, because the loop finds nothing missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // The listener is stored before startActivity because the activity reads it when it
        // finishes.
        PermissionActivity.listener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void gotoSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI names this app, so the settings page opens on its own detail
        // screen.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, PermissionActivity.REQUEST_CODE);
    }
}
