/*
 * Continues YNSDK startup after the phone-state request. initPrepare runs with the initSDK context
 * whether permission is granted or denied, so a denial never blocks init.
 */
package com.renletro.game;

import android.content.Context;

import com.renletro.sdk.permission.PermissionListener;

class PermissionCallback
        implements PermissionListener {
    PermissionCallback(YNSDK ynsdk, Context context) {
        this.sdk = ynsdk;
        this.context = context;
    }

    final YNSDK sdk;
    final Context context;

    public void permissionDenied(String[] permissions) {
        sdk.initPrepare(context);
    }

    public void permissionGranted(String[] permissions) {
        sdk.initPrepare(context);
    }
}
