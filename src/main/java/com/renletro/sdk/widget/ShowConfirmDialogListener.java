/*
 * Click handler for the mobile registration entry. It asks the builder to open the mobile
 * registration dialog, passing the builder's login listener as read at click time.
 */
package com.renletro.sdk.widget;

import android.view.View;

class ShowConfirmDialogListener implements View.OnClickListener {
    final RegDialogBuilder builder;
    final RegDialog dialog;

    ShowConfirmDialogListener(RegDialogBuilder builder, RegDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.builder.showConfirmDialog(this.builder.context, dialog, this.builder.loginListener);
    }
}
