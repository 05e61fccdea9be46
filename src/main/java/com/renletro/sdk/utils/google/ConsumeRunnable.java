/*
 * Consumes a list of purchases one by one on the calling thread and collects one IabResult per
 * purchase, in the same order. It then calls helper.launchPurchaseFlow(). Unless helper.publicKey
 * is set, it posts the results to the handler for whichever of the single or multi listeners is
 * non-null.
 */
package com.renletro.sdk.utils.google;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeRunnable implements Runnable {
    final IabHelper helper;
    final List              purchases;
    final IabHelper.OnConsumeFinishedListener   consumeListener;
    final Handler           handler;
    final IabHelper.OnConsumeMultiFinishedListener consumeMultiListener;

    ConsumeRunnable(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener consumeListener, Handler handler, IabHelper.OnConsumeMultiFinishedListener consumeMultiListener) {
        this.helper               = helper;
        this.purchases            = purchases;
        this.consumeListener      = consumeListener;
        this.handler              = handler;
        this.consumeMultiListener = consumeMultiListener;
    }

    public void run() {
        // Do them on this thread
        List results = new ArrayList();
        // A failure on one purchase is recorded as its result and the loop moves on, so results
        // holds exactly one entry per purchase.
        for (Iterator iterator = this.purchases.iterator(); iterator.hasNext(); ) {
            Purchase purchase = (Purchase)iterator.next();
            IabResult tmpResult;
            try {
                helper.consume(purchase);
                tmpResult = new IabResult(0, "Successful consume of sku " + purchase.getSku());
            } catch (IabException e) {
                tmpResult = e.getResult();
            }
            results.add(tmpResult);
        }

        helper.launchPurchaseFlow();
        if (!helper.publicKey){
            // Both listeners fire if both are set; the single listener is told only about the
            // first purchase.
            if (consumeListener != null){
                handler.post(new ConsumeFinishedRunnable(this,results));
            }
            if (consumeMultiListener != null ){
                handler.post(new ConsumeMultiFinishedRunnable(this,results));
            }
        }
    }
}
