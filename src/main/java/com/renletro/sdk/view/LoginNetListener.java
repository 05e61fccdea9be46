package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;

class LoginNetListener implements NetResultListener {
    final LoginActivity activity;

    LoginNetListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getResult(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        } else {
            activity.loginResult(string);
        }
    }

}
