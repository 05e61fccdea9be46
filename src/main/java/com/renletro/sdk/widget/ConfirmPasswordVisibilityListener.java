/*
 * Visibility toggle for the confirm-password field; passes both arguments straight to
 * PasswordVisibilityListener.
 */
package com.renletro.sdk.widget;

import android.widget.EditText;

class ConfirmPasswordVisibilityListener extends PasswordVisibilityListener {

    ConfirmPasswordVisibilityListener(ChangePwdDialogBuilder builder, EditText passwordView) {
        super(builder, passwordView);
    }
}
