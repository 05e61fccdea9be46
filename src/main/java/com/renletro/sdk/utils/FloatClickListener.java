/*
 * Opens or closes the account dialog when the float menu's account item is clicked. It needs a
 * logged-in user, otherwise it shows a toast, and a non-null FloatButton.appContext, otherwise it
 * does nothing. The dialog is kept in the button's accountDialog field.
 */
package com.renletro.sdk.utils;

import android.view.View;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.widget.AccountDialogCreator;

class FloatClickListener implements View.OnClickListener {

    final FloatButton floatButton;

    FloatClickListener(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getUser() == null) {
            Utils.toast(floatButton.context, ResourceUtil.getString(floatButton.context, "gbga_string_login_to_the_game_first"));
            return;
        }

        if (FloatButton.appContext == null) {
            return;
        }

        // A showing dialog is dismissed and forgotten. A hidden one is discarded, and a fresh one
        // is built from appContext and shown, exactly as when none exists.
        if (this.floatButton.accountDialog != null) {
            if (this.floatButton.accountDialog.isShowing()) {
                this.floatButton.accountDialog.dismiss();
                this.floatButton.accountDialog = null;
            } else {
                this.floatButton.accountDialog = null;
                AccountDialogCreator dlg = new AccountDialogCreator(FloatButton.appContext);
                this.floatButton.accountDialog = dlg.createDialog();
                this.floatButton.accountDialog.show();
            }
        } else {
            AccountDialogCreator dlg = new AccountDialogCreator(FloatButton.appContext);
            this.floatButton.accountDialog = dlg.createDialog();
            this.floatButton.accountDialog.show();
        }
    }
}
