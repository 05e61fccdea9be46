/*
 * Dialog button handler that dismisses the dialog and then closes the login activity through
 * activityFinish, whichever button was pressed.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.activityFinish();
    }

}
