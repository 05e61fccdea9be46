/*
 * Receives the consume result for purchases passed to BillingManager.consume; no further calls
 * follow from either outcome.
 */
package com.renletro.sdk.utils.google;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final BillingManager manager;

    ConsumeListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    // The consume result is checked but not acted on
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {

        }
    }
}
