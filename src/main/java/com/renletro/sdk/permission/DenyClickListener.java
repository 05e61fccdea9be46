/*
 * Dialog button handler that tells the PermissionActivity the permissions were denied, whichever
 * dialog or button fired it.
 */
package com.renletro.sdk.permission;

import android.content.DialogInterface;

class DenyClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    DenyClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionsDenied();
    }
}
