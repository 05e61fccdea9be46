/*
 * Stand-in for the Play Store's purchase screen: billing is not rebuilt, so the payment never
 * completes and the screen returns at once as cancelled by the user.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", IInAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED));
        finish();
    }
}
