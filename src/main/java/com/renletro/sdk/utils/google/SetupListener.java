/*
 * Continues BillingManager's startup after IabHelper setup: on success it hands the helper's
 * service to the manager and starts the inventory query.
 */
package com.renletro.sdk.utils.google;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {
    final BillingManager manager;

    SetupListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            return;
        }
        // Have we been disposed of in the meantime? If so, quit.
        if (this.manager.helper == null) {
            return;
        }
        // This must happen before querySkuDetails runs, since that method reads the service
        // through the manager.
        this.manager.service = this.manager.helper.service;
        try {
            this.manager.helper.queryInventoryAsync(this.manager.queryInventoryListener);
        } catch (IabMessageException e) {
            e.printStackTrace();
        }
    }
}
