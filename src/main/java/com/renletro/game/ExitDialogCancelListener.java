/*
 * Cancel handler: it only dismisses the dialog, so the game keeps running and no listener is
 * notified.
 */
package com.renletro.game;

import android.content.DialogInterface;

class ExitDialogCancelListener
        implements DialogInterface.OnClickListener {
    ExitDialogCancelListener(ExitGameDialog dialog) {
        this.dialog = dialog;
    }

    final ExitGameDialog dialog;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
