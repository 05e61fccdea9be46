/*
 * On click, registers a GoogleInitSignInListener with the activity's Google helper before calling
 * signIn, so the callback is in place when setup finishes.
 */
package com.renletro.sdk.view;

import android.view.View;

import com.renletro.sdk.utils.Log;

class GoogleLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    GoogleLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("google login");
        activity.mGoogleLoginUtil.setInitListener(new GoogleInitSignInListener(this));
        activity.signIn();
    }

}
