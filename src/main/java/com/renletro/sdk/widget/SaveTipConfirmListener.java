/*
 * Confirm handler of the one-tap account tip. It closes the tip dialog, then calls the
 * registration builder's dismiss listener with BUTTON_NEGATIVE, passing the tip dialog rather than
 * the registration dialog.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class SaveTipConfirmListener implements DialogInterface.OnClickListener {

    final OneKeyRegisterResultListener resultListener;

    SaveTipConfirmListener(OneKeyRegisterResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.resultListener.registerListener.builder.dismissListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
