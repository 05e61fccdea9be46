/*
 * On click, opens registration through the activity's reg, passing the activity context and the
 * shared static login listener.
 */
package com.renletro.sdk.view;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reg(activity.mActivity, LoginActivity.loginListener);
    }

}
