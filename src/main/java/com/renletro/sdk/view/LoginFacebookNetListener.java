/*
 * Forwards a non-empty server reply for the Facebook login request to LoginActivity.loginResult
 * through the callback's activity; a null or empty reply is dropped without notice.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;

class LoginFacebookNetListener implements NetResultListener {
    final LoginFacebookCallback facebookCallback;

    LoginFacebookNetListener(LoginFacebookCallback callback) {
        this.facebookCallback = callback;
    }

    @Override
    public void getResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            facebookCallback.activity.loginResult(response);
        }
    }
}
