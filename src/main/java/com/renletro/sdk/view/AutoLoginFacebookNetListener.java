/*
 * Passes a non-empty server reply for the Facebook auto-login request to the activity's
 * handleLoginResponse; a null or empty reply is dropped, so no callback runs.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;

class AutoLoginFacebookNetListener implements NetResultListener {
    final AutoLoginFacebookCallback facebookCallback;

    AutoLoginFacebookNetListener(AutoLoginFacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    @Override
    public void getResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            facebookCallback.activity.handleLoginResponse(response);
        }

    }

}
