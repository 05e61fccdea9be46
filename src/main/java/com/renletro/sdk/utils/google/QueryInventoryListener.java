/*
 * Chooses the next step after the inventory query. If the manager's product is already owned, it
 * consumes that purchase; if not, it starts a new purchase flow. Failures and a disposed helper
 * end the flow silently.
 */
package com.renletro.sdk.utils.google;

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final BillingManager manager;

    QueryInventoryListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            // Nothing is done on failure
        } else {
            // Have we been disposed of in the meantime? If so, quit.
            if (this.manager.helper == null) {
                return;
            }

            if (result.isSuccess()) {
                // The lookup uses the manager's single productId, so purchases of other products
                // in the inventory are ignored.
                Purchase purchase = inventory.getPurchase(this.manager.productId);
                if (null != purchase) {
                    // 重新加载，检查购买需要消耗的商品
                    System.out.println("--------------查询需要消耗的商品之后执行消耗操作");
                    this.manager.consume(inventory.getPurchase(this.manager.productId));
                } else {
                    // 未购买 购买逻辑
                    this.manager.launchPurchaseFlow();
                }
            }
        }
    }
}
