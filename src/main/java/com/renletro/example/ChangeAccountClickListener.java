/*
 * A click handler for the switch-account button that forwards each click to changeAccount, which
 * invokes the SDK's changeAccount.
 */
package com.renletro.example;

import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {

    final DemoActivity activity;

    ChangeAccountClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeAccount();
    }
}
