/*
 * Confirm handler: it dismisses the dialog, calls onExitGame, runs the exit callback, and finishes
 * the Activity when LogUtil.isFinish allows. Inside onClick, dialog means the DialogInterface,
 * while this.dialog means the ExitGameDialog. Errors from the callback or from finish are only
 * printed.
 */
package com.renletro.game;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogConfirmListener
        implements DialogInterface.OnClickListener {
    ExitDialogConfirmListener(ExitGameDialog dialog) {
        this.dialog = dialog;
    }

    final ExitGameDialog dialog;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onExitGame();

        try {
            if (this.dialog.callback != null)
                this.dialog.callback.addExitFunntion();

            if (LogUtil.isFinish(this.dialog.context)) {
                ((Activity) this.dialog.context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
