/*
 * Dismisses the dialog that raised the click for any button, without reporting which button was
 * pressed.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BindEmailDialogOpenListener owner;

    DismissDialogClickListener(BindEmailDialogOpenListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
