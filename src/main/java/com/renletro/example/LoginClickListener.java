/*
 * A click handler that keeps its DemoActivity and forwards each click to login, which invokes the
 * SDK's login.
 */
package com.renletro.example;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final DemoActivity activity;

    LoginClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
