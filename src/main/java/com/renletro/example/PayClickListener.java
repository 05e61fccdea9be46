/*
 * A click handler for the pay button that forwards each click to pay, which builds an order and
 * invokes the SDK's pay.
 */
package com.renletro.example;

import android.view.View;

class PayClickListener implements View.OnClickListener {

    final DemoActivity activity;

    PayClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay();
    }
}
