/*
 * Button handler given to the mobile registration dialog. Like the cancel handler, it dismisses
 * both the captured registration dialog and the dialog that raised the click.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final RegDialogBuilder builder;
    final RegDialog dialog;

    CloseDialogListener(RegDialogBuilder builder, RegDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        dialogInterface.dismiss();
    }
}
