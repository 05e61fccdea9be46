/*
 * Closes the customer activity when the attached view is clicked.
 */
package com.renletro.sdk.view;

import android.view.View;

class CustomerCloseListener implements View.OnClickListener {
    final CustomerActivity activity;

    CustomerCloseListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
