/*
 * Forwards a non-empty server reply for an auto-login request to the activity's
 * handleLoginResponse and ignores a null or empty one.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;

class AutoLoginNetListener implements NetResultListener {
    final AutoLoginActivity activity;

    AutoLoginNetListener(AutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            activity.handleLoginResponse(response);
        }

    }
}
