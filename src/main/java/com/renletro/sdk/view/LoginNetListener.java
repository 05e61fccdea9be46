/*
 * Passes a non-empty server reply to the login activity's loginResult; a null or empty reply
 * returns without calling anything.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;

class LoginNetListener implements NetResultListener {
    final LoginActivity activity;

    LoginNetListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            activity.loginResult(response);
        }
    }

}
