/*
 * A click handler that forwards each click to enterGame, which reports the sample role to the
 * SDK's enterGame.
 */
package com.renletro.example;

import android.view.View;

class EnterGameClickListener implements View.OnClickListener {

    final DemoActivity activity;

    EnterGameClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterGame();
    }
}
