/*
 * Handles the update dialog's single-button layout: a click dismisses the dialog and terminates
 * the process with System.exit(0).
 */
package com.renletro.sdk.widget;

import android.view.View;

class OneOkExitClickListener implements View.OnClickListener {
    final UpdateManager manager;
    final UpdateDialog dialog;

    OneOkExitClickListener(UpdateManager manager, UpdateDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        System.exit(0);
    }
}
