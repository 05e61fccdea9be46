/*
 * Handles the cancel button of the float-view apply dialog by reporting BUTTON_NEGATIVE to the
 * builder's click listener and then dismissing the dialog.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.view.View;

class ApplyCancelClickListener implements View.OnClickListener {
    final ApplyFloatViewDialogBuilder builder;
    final ApplyFloatViewDialog dialog;

    ApplyCancelClickListener(ApplyFloatViewDialogBuilder builder, ApplyFloatViewDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder's clickListener is read at click time, so it must be set before the button
        // is pressed.
        this.builder.clickListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        this.dialog.dismiss();
    }
}
