/*
 * Runs an inventory query on the current thread and turns a thrown IabException into its
 * IabResult. It then calls helper.launchPurchaseFlow(). Unless helper.publicKey is set, and only
 * when a listener exists, it posts the result and inventory to the handler's thread through
 * QueryInventoryCallbackRunnable.
 */
package com.renletro.sdk.utils.google;

import android.os.Handler;

import java.util.List;

/**
 * 查询库存，得到返回结果
 */
class QueryInventoryRunnable implements Runnable {
	final IabHelper helper;
	final boolean querySkuDetails;
	final List moreSkus;
	final List moreSubs;
	final IabHelper.QueryInventoryFinishedListener listener;
	final Handler handler;

	QueryInventoryRunnable(IabHelper helper,
						   boolean querySkuDetails, List moreSkus, List moreSubs, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
		this.moreSkus = moreSkus;
		this.moreSubs = moreSubs;
		this.listener = listener;
		this.handler = handler;
	}

	public void run() {
		// Starts as success (code 0) and is replaced only if the query throws, in which case
		// inventory stays null.
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		Inventory inventory = null;
		try {
			inventory = helper.queryInventory(querySkuDetails, moreSkus, moreSubs);
		} catch (IabException ex) {
			result = ex.getResult();
		}

		helper.launchPurchaseFlow();

		if (!helper.publicKey && listener != null) {
			handler.post(new QueryInventoryCallbackRunnable(this,result, inventory));
		}
	}
}
