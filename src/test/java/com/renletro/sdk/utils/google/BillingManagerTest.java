/*
 * Exercises BillingManager with an in-process billing service that Robolectric binds in place of
 * the Play Store's. PaidStore answers buy requests with a pending intent whose action names the
 * product, and records each consumed purchase token. keys and sign make an RSA key pair and a
 * Base64 SHA1withRSA signature of a purchase JSON. purchaseScreen waits until the helper has asked
 * the host activity for a result with request code 1000100 and returns that request, which the
 * tests then answer through handleActivityResult. Each test calls init on
 * BillingManager.getInstance before a purchase.
 */
package com.renletro.sdk.utils.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseScreenActivity;
import com.renletro.ServerTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /** A Play Store that sells: test code only. */
    public static class PaidStore extends IInAppBillingService.Unpaid {
        /**
         * Tokens passed to consumePurchase, in call order; the contents show which purchases were
         * accepted.
         */
        final List<String> consumed = new ArrayList<>();
        /**
         * Must be set before getBuyIntent is called, because the pending intent is created from
         * it; openPaidStore sets it.
         */
        public Activity activity;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle reply = new Bundle();
            // Response code 0 plus a BUY_INTENT whose action is buy.<sku>, so the test can tell
            // from the started intent which product the helper asked to buy.
            reply.putInt("RESPONSE_CODE", 0);
            reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(activity, 0, new Intent("buy." + sku), 0));
            return reply;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            consumed.add(purchaseToken);
            return 0;
        }
    }

    public static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit RSA key gives 128-byte signatures, the same length as the forged signature in
        // the second test.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    public static String sign(KeyPair keys, String purchase) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchase.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 text on one line, the same way the public key is encoded in the
        // test.
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    /** Makes the Play Store that binds for this app one that sells. */
    public static PaidStore openPaidStore(Activity activity) {
        PaidStore store = new PaidStore();
        store.activity = activity;
        // Binding with this action and package is answered with store as the service, under the
        // component name given here.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "Billing"), store);
        return store;
    }

    /** Waits for the helper's worker threads to open the store's purchase screen (a start of the paying activity is listed too). */
    public static ShadowActivity.IntentForResult purchaseScreen(Activity paying) throws InterruptedException {
        // Polls until the next activity started for a result carries request code 1000100, then
        // removes it from the queue and returns it.
        ServerTest.pump(() -> shadowOf(paying).peekNextStartedActivityForResult() != null
                && shadowOf(paying).peekNextStartedActivityForResult().requestCode == 1000100);
        return shadowOf(paying).getNextStartedActivityForResult();
    }

    @Test
    public void unpaidStoreKnowsTheProductAndItsPurchaseScreenNeverPays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = BillingManager.getInstance();
        // No PaidStore is registered here, and the public key is empty.
        manager.init(activity, "gem_60", "order-1", "");
        ShadowActivity.IntentForResult buy = purchaseScreen(activity);

        assertEquals("gem_60", manager.querySkuDetails().getString("productId"));
        Activity screen = Robolectric.buildActivity(PurchaseScreenActivity.class, buy.intent).setup().get();
        // The purchase screen built from the buy intent finishes at once with RESULT_CANCELED.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The helper claims the canceled result for its own request code, but a RESULT_OK whose
        // intent carries no purchase data returns false.
        assertTrue(manager.getHelper().handleActivityResult(buy.requestCode, Activity.RESULT_CANCELED, shadowOf(screen).getResultIntent()));
        assertFalse(manager.getHelper().handleActivityResult(buy.requestCode, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void signedPurchaseIsConsumedAndForgedOneIsNot() throws Exception {
        KeyPair keys = keys();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaidStore store = openPaidStore(activity);
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"gem_60\",\"purchaseToken\":\"token-1\",\"developerPayload\":\"order-2\"}";
        String signature = sign(keys, purchase);

        BillingManager manager = BillingManager.getInstance();
        // The first pass sends a real signature of purchase. The second sends 128 zero bytes,
        // which do not verify against publicKey.
        for (String sent : new String[]{signature, Base64.encodeToString(new byte[128], Base64.NO_WRAP)}) {
            // init is repeated on each pass, which starts a new purchase-screen request that
            // purchaseScreen takes off the queue.
            manager.init(activity, "gem_60", "order-2", publicKey);
            assertEquals("buy.gem_60", purchaseScreen(activity).intent.getAction());

            Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", sent);
            // The helper accepts the result for its own request code on both passes; the signature
            // decides only whether the purchase is consumed.
            assertTrue(manager.getHelper().handleActivityResult(1000100, Activity.RESULT_OK, result));
            ServerTest.pump(() -> !store.consumed.isEmpty());
        }
        // Only the token from the verified pass is consumed, and only once.
        assertEquals("[token-1]", store.consumed.toString());
    }
}
