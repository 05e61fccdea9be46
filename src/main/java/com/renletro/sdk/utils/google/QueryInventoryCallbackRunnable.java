/*
 * Delivers a query outcome to the owning runnable's listener; QueryInventoryRunnable posts it so
 * the callback runs on the handler's thread.
 */
package com.renletro.sdk.utils.google;

class QueryInventoryCallbackRunnable implements Runnable {
	final QueryInventoryRunnable owner;
	final IabResult result;
	final Inventory inventory;

	QueryInventoryCallbackRunnable(QueryInventoryRunnable owner, IabResult result, Inventory inventory) {
		this.owner = owner;
		this.result = result;
		this.inventory = inventory;
	}

	public void run() {
		owner.listener.onQueryInventoryFinished(result, inventory);
	}
}
