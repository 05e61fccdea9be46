/*
 * Handles the end of a purchase flow: it logs the outcome and consumes a successful purchase of
 * the manager's product so the product can be bought again.
 */
package com.renletro.sdk.utils.google;

import com.renletro.sdk.utils.Log;

class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    final BillingManager manager;

    PurchaseListener(BillingManager purchaseManager) {
        this.manager = purchaseManager;
    }

    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("Purchase finished: " + result + ", purchase: " + purchase);
        String message;
        if (result.isFailure()) {
            message = ("Error purchasing: " + result);
        } else {
            // If a successful purchase is for a different SKU, it is not consumed but is still
            // logged as successful.
            if (result.isSuccess() && purchase.getSku().equals(this.manager.productId)) {
                Log.d("支付成功之后如果需要重复购买的话，需要进行消耗商品");
                /**
                 * 支付成功之后如果需要重复购买的话，需要进行消耗商品
                 */
                this.manager.consume(purchase);
            }
            message = "Purchase successful.";
        }
        Log.d(message);
    }
}
