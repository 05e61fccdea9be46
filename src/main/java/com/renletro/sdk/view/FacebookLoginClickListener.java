/*
 * On click, runs the activity's mFacebookLogin.login and then its fbLogin, in that order.
 */
package com.renletro.sdk.view;

import android.view.View;

import com.facebook.AccessToken;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        activity.mFacebookLogin.login();
        activity.fbLogin();
    }

}
