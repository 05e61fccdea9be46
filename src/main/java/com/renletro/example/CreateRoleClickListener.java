/*
 * A click handler that forwards each click to createRole, which reports the sample role to the
 * SDK's createRole.
 */
package com.renletro.example;

import android.view.View;

class CreateRoleClickListener implements View.OnClickListener {

    final DemoActivity activity;

    CreateRoleClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createRole();
    }
}
