/*
 * A click handler for the exit button that forwards each click to exitGame, the same path the back
 * key takes.
 */
package com.renletro.example;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final DemoActivity activity;

    ExitClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitGame();
    }
}
