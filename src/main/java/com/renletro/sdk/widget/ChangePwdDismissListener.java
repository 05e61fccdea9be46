/*
 * Click listener that only dismisses the change-password dialog passed to its constructor; the
 * builder reference is kept as a field.
 */
package com.renletro.sdk.widget;

import android.view.View;

class ChangePwdDismissListener implements View.OnClickListener {
    final ChangePwdDialogBuilder builder;
    final ChangePwdDialog dialog;

    ChangePwdDismissListener(ChangePwdDialogBuilder builder, ChangePwdDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
