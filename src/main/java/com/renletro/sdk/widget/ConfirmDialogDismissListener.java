/*
 * Dialog button callback that dismisses whichever dialog delivered the click; the which argument
 * is ignored.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class ConfirmDialogDismissListener implements DialogInterface.OnClickListener {
    final ChangePwdDialogOpenListener owner;

    ConfirmDialogDismissListener(ChangePwdDialogOpenListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
