/*
 * Visibility toggle for the new-password field; passes both arguments straight to
 * PasswordVisibilityListener.
 */
package com.renletro.sdk.widget;

import android.widget.EditText;

class NewPasswordVisibilityListener extends PasswordVisibilityListener {

    NewPasswordVisibilityListener(ChangePwdDialogBuilder builder, EditText passwordView) {
        super(builder, passwordView);
    }
}
