package com.renletro.sdk.widget;

import android.content.DialogInterface;

class LogoutDialogDismissListener implements DialogInterface.OnClickListener {
    final LogoutCheckClickListener owner;

    LogoutDialogDismissListener(LogoutCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
