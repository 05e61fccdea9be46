/*
 * Click listener for the message dialog's close image; a click closes the MsgDialog passed to its
 * constructor.
 */
package com.renletro.sdk.widget;

import android.view.View;

class MsgDismissListener implements View.OnClickListener {
	final MsgDialogBuilder owner;
    final MsgDialog dialog;

    MsgDismissListener(MsgDialogBuilder owner, MsgDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
