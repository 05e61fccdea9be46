/*
 * Back button handler for the registration dialog. A click only dismisses that dialog and invokes
 * none of the builder's callbacks.
 */
package com.renletro.sdk.widget;

import android.view.View;

class RegBackClickListener implements View.OnClickListener {

    final RegDialogBuilder builder;
    final RegDialog dialog;

    RegBackClickListener(RegDialogBuilder builder, RegDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
