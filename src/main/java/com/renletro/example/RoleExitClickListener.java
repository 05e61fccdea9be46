/*
 * A click handler that forwards each click to roleExit, which reports the sample role to the SDK's
 * roleExit.
 */
package com.renletro.example;

import android.view.View;

class RoleExitClickListener implements View.OnClickListener {

    final DemoActivity activity;

    RoleExitClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.roleExit();
    }
}
