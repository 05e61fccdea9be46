/*
 * Dialog button listener that dismisses whichever dialog delivered the click, regardless of which
 * button was pressed.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class BindAccountDialogDismissListener implements DialogInterface.OnClickListener {
    final BindAccountDialogOpenListener owner;

    BindAccountDialogDismissListener(BindAccountDialogOpenListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
