/*
 * Dismisses the dialog and then closes the login activity through activityFinish; the button index
 * passed in makes no difference.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;

class LoginDialogOkListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogOkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.activityFinish();
    }

}
