package com.renletro.sdk.widget;

import android.widget.EditText;

class PasswordVisibilityListener3 extends PasswordVisibilityListener {

    PasswordVisibilityListener3(ChangePwdDialogBuilder builder, EditText passwordView) {
        super(builder, passwordView);
    }
}
