/*
 * Dialog button handler that sends the user to settings through PermissionsUtil.gotoSetting,
 * whichever dialog or button fired it.
 */
package com.renletro.sdk.permission;

import android.content.DialogInterface;

class SettingClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    SettingClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsUtil.gotoSetting(activity);
    }
}
