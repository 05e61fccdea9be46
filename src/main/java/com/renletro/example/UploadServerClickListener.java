/*
 * A click handler that keeps a DemoActivity but does nothing when clicked, so it makes no SDK
 * call.
 */
package com.renletro.example;

import android.view.View;

class UploadServerClickListener implements View.OnClickListener {

    final DemoActivity activity;

    UploadServerClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
