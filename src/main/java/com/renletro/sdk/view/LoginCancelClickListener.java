/*
 * On click, tells the static login listener that login was cancelled and then closes the login
 * activity through activityFinish.
 */
package com.renletro.sdk.view;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.loginListener.onLoginCancelled();
        activity.activityFinish();
    }

}
