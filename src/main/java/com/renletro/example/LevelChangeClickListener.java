/*
 * A click handler that forwards each click to levelChange, which reports the fixed sample level to
 * the SDK.
 */
package com.renletro.example;

import android.view.View;

class LevelChangeClickListener implements View.OnClickListener {

    final DemoActivity activity;

    LevelChangeClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.levelChange();
    }
}
