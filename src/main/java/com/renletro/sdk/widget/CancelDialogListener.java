/*
 * Button handler given to the mobile registration dialog. A click dismisses both the registration
 * dialog it captured and the dialog whose button was pressed.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final RegDialogBuilder builder;
    final RegDialog dialog;

    CancelDialogListener(RegDialogBuilder builder, RegDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        dialogInterface.dismiss();
    }
}
