package com.renletro.sdk.widget;

import android.widget.EditText;

class PasswordVisibilityListener2 extends PasswordVisibilityListener {

    PasswordVisibilityListener2(ChangePwdDialogBuilder builder, EditText passwordView) {
        super(builder, passwordView);
    }
}
