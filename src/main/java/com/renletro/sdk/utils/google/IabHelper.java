/*
 * Client for the market app's In-app Billing v3 service over a bound AIDL connection. startSetup
 * binds the service and sets setupDone once in-app support is confirmed; each purchase, query and
 * consume method checks that flag first. A purchase goes out through launchPurchaseFlow and comes
 * back through handleActivityResult, which must be given the activity result. Query and consume
 * have blocking forms and async forms; the async forms run on a new thread with a Handler created
 * on the calling thread. asyncInProgress is a one-slot guard: starting an async operation fails
 * while another is active, and the no-argument launchPurchaseFlow frees the slot.
 */
package com.renletro.sdk.utils.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.renletro.sdk.utils.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 应用内购买（In-app Billing v3）：连接市场的购买服务，查询已购商品和商品详情，发起购买，
 * 校验购买签名并消耗商品。同一时间只进行一个异步操作。
 */
public class IabHelper {
    /**
     * Success code from the service. The helper's own codes are -1001 and below, so they cannot
     * clash with the service codes described below.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_SERVICE_UNAVAILABLE = -1011;
    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Indexed directly by a service response code, so 3 reads "3:Billing Unavailable".
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "0:OK", "1:User Canceled", "2:Unknown", "3:Billing Unavailable", "4:Item unavailable",
            "5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item not owned"};
    /**
     * Indexed by -1000 minus the code, so -1003 reads entry 3, "-1003:Purchase signature
     * verification failed".
     */
    private static final String[] HELPER_DESCRIPTIONS = {
            "0:OK", "-1001:Remote exception during initialization", "-1002:Bad response received",
            "-1003:Purchase signature verification failed", "-1004:Send intent failed", "-1005:User cancelled",
            "-1006:Unknown purchase response", "-1007:Missing token", "-1008:Unknown error",
            "-1009:Subscriptions not available", "-1010:Invalid consumption attempt", "-1011:Billing service unavailable"};

    private final Context context;
    /**
     * Base64 X.509 public key used for purchase signature checks; when it is empty, every check
     * fails.
     */
    private final String signatureBase64;
    private boolean debugLog;
    private boolean setupDone;
    /**
     * asyncInProgress and asyncOperation together form the one-slot guard; the name of the active
     * operation shows up in conflict messages and in the debug log.
     */
    private boolean asyncInProgress;
    private String asyncOperation = "";
    /**
     * requestCode and purchaseListener describe the single pending purchase; handleActivityResult
     * matches the code and clears the listener, so each result is delivered once.
     */
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;
    IInAppBillingService service;
    /**
     * 已释放：置位后异步操作不再回调
     */
    boolean publicKey;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List purchases, List results);
    }

    public IabHelper(Context context, String base64PublicKey) {
        // Only the application context is kept, so passing an activity does not keep that activity
        // alive.
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * 连接购买服务并检查是否支持应用内购买，结果交给 listener
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Connection callbacks arrive on the main thread after bindService returns, so the
        // listener is called later; only a failed bind below calls it at once.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // Asks whether API version 3 supports in-app items; a non-zero reply is passed
                    // on as the result code and leaves setupDone false.
                    int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    setupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    // A remote failure during the check also leaves setupDone false, so later
                    // operations throw in checkSetupDone.
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit and limits the bind to the market app;
        // newer platforms reject implicit service intents.
        intent.setPackage("com.android.vending");
        // bindService returns false when no matching service can be bound, and the listener then
        // receives IABHELPER_SERVICE_UNAVAILABLE before this method returns.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Throws an unchecked exception, so a call made before setup succeeds is treated as a
     * programming error rather than a reported result.
     */
    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Nothing is queued: a second call while an operation is active throws and leaves the active
     * operation's flags as they were.
     */
    private void flagStartAsync(String operation) throws IabMessageException {
        if (asyncInProgress) {
            throw new IabMessageException("Can't start async operation (" + operation + ") because another async operation ("
                    + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        if (debugLog) {
            Log.d("Starting async operation: " + operation);
        }
    }

    /**
     * 结束当前异步操作（查询与消耗线程完成后调用）
     */
    void launchPurchaseFlow() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /**
     * 发起购买：市场返回购买界面后以 requestCode 启动，结果经 handleActivityResult 交给 listener
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabMessageException {
        // Setup is checked before the slot is taken, so a call made before setup throws without
        // marking an operation active.
        checkSetupDone("launchPurchaseFlow");
        // The slot stays taken until handleActivityResult runs or one of the failure paths below
        // frees it.
        flagStartAsync("launchPurchaseFlow");
        try {
            // extraData goes to the service as the developer payload of this purchase.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A missing RESPONSE_CODE reads as 0, which counts as success.
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // The slot is freed before the callback, so the listener may start another
                // operation.
                launchPurchaseFlow();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the purchase screen opens, so handleActivityResult can match the
            // returning request code.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // The result arrives in the given activity's onActivityResult with requestCode; the
            // empty Intent and the zero flag values are the fill-in arguments that
            // startIntentSenderForResult requires.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            launchPurchaseFlow();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            launchPurchaseFlow();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * 处理购买界面的返回；不是本次购买的请求码时返回 false
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // false tells the caller that this result does not belong to a pending purchase, either
        // because the code differs or because the listener was already used.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // The slot and the listener are cleared before any callback, so each purchase is answered
        // at most once and the listener may start a new operation.
        launchPurchaseFlow();
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra defaults to OK, so a RESULT_OK intent without it counts as
        // a success.
        int responseCode = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Outcomes: RESULT_OK with response 0 goes on to the signature check; RESULT_OK with any
        // other response passes that response code on; RESULT_CANCELED becomes
        // IABHELPER_USER_CANCELLED; any other result code becomes
        // IABHELPER_UNKNOWN_PURCHASE_RESPONSE.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                // Parsing comes before verification, so a failed check can still report the sku
                // and hand back the parsed purchase; a JSON error from parsing becomes
                // IABHELPER_BAD_RESPONSE.
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
                if (!verifyPurchase(purchaseData, dataSignature)) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                    return true;
                }
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * 购买数据须由与应用公钥配对的私钥签名（SHA1withRSA）
     */
    private boolean verifyPurchase(String purchaseData, String dataSignature) {
        // An empty key or an empty signature fails at once, without reaching the crypto calls.
        if (TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(dataSignature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the purchase JSON, so the string must
            // be checked as received, not rebuilt from parsed fields.
            signature.update(purchaseData.getBytes("UTF-8"));
            return signature.verify(Base64.decode(dataSignature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("Purchase signature check failed: " + e);
            return false;
        }
    }

    /**
     * 查询已购商品，可同时查询商品详情
     */
    public Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        // Makes blocking calls to the service on the calling thread and, unlike the async forms,
        // does not take the async slot.
        checkSetupDone("queryInventory");
        try {
            Inventory inventory = new Inventory();
            // A null continuation token asks for the first page of owned in-app items.
            Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            // The two lists are parallel: signature i belongs to purchase data i.
            ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < purchases.size(); i++) {
                // Purchases whose signature fails are dropped without an error, so the inventory
                // holds only verified purchases.
                if (verifyPurchase(purchases.get(i), signatures.get(i))) {
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchases.get(i), signatures.get(i)));
                }
            }
            if (querySkuDetails) {
                // Details are looked up for the owned skus plus moreItemSkus; a sku that appears
                // in both is sent twice.
                ArrayList<String> skus = new ArrayList<>(inventory.getSkusByType(ITEM_TYPE_INAPP));
                if (moreItemSkus != null) {
                    skus.addAll(moreItemSkus);
                }
                // The details call is skipped when there is nothing to look up, e.g. when there
                // are no owned items and moreItemSkus is null.
                if (!skus.isEmpty()) {
                    Bundle query = new Bundle();
                    query.putStringArrayList("ITEM_ID_LIST", skus);
                    Bundle details = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, query);
                    response = details.getInt("RESPONSE_CODE");
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                    }
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                    }
                }
            }
            return inventory;
        } catch (RemoteException e) {
            // Remote and JSON failures are both rethrown as IabException with a helper code, so
            // callers need to catch only one type.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabMessageException {
        checkSetupDone("queryInventory");
        // The slot is labelled "refresh inventory"; that label, not "queryInventory", appears when
        // another async call collides with it.
        flagStartAsync("refresh inventory");
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Thread(new QueryInventoryRunnable(this, true, null, null, listener, new Handler())).start();
    }

    void consume(Purchase purchase) throws IabException {
        checkSetupDone("consume");
        // Only in-app items can be consumed; other types are rejected before the service is
        // contacted.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        // The token identifies the purchase to the service, so an empty one fails with
        // IABHELPER_MISSING_TOKEN.
        if (TextUtils.isEmpty(purchase.getToken())) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        try {
            // A non-zero reply, such as 8 for an item not owned, is thrown with the service's
            // code.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error consuming sku " + purchase.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabMessageException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        // The single purchase is wrapped in a one-element list for ConsumeRunnable.
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        new Thread(new ConsumeRunnable(this, purchases, listener, new Handler(), null)).start();
    }

    /**
     * 响应码的文字说明，例如 7 得到 "7:Item Already Owned"
     */
    public static String getResponseDesc(int code) {
        // -1001 gives index 1 and its description; -1020 gives index 20, past the 12 entries, so
        // the result is "-1020:Unknown IAB Helper Error".
        if (code <= -1000) {
            int index = -1000 - code;
            return index < HELPER_DESCRIPTIONS.length ? HELPER_DESCRIPTIONS[index] : code + ":Unknown IAB Helper Error";
        }
        // Codes from -999 to -1, and from 9 up, have no entry; e.g. 9 gives "9:Unknown".
        if (code < 0 || code >= RESPONSE_DESCRIPTIONS.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESCRIPTIONS[code];
    }
}
