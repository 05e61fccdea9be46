/*
 * Runs a single in-app billing flow for one product. init stores the product id, payload and
 * public key, builds an IabHelper and starts its setup. The listener classes each hold this
 * manager and read or write its package-visible helper, service and productId fields, so control
 * passes in this order: setup, then an inventory query, then either consuming an owned purchase or
 * starting a purchase, then consuming after a successful purchase. querySkuDetails uses the
 * billing service that is captured only after setup succeeds.
 */
package com.renletro.sdk.utils.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONObject;

public class BillingManager {
	private static BillingManager instance = null;

	/**
	 * Lazily creates the shared manager. The second null check inside the lock stops two threads
	 * that both saw null from each building an instance.
	 */
	public static BillingManager getInstance() {
		if (instance == null) {
			synchronized (BillingManager.class) {
				if (instance == null) {
					instance = new BillingManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Holds the last matching details object, kept across calls, so a later query that finds no
	 * match returns the earlier result (or null if none was ever found).
	 */
	private JSONObject querySkuDetails;
	IabHelper helper;
	private Context context;
	String productId;
	private String payload;
	private String publicKey;
	/**
	 * Stays null until SetupListener copies it from the helper after a successful setup.
	 */
	IInAppBillingService service;
	/**
	 * Each listener is created once with this manager and shared by every flow it starts.
	 */
	IabHelper.QueryInventoryFinishedListener queryInventoryListener = new QueryInventoryListener(this);
	private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
	private IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeListener(this);

	private IInAppBillingService getBillingService() {
		return service;
	}

	/**
	 * Setup is asynchronous, so this returns before the service is available; the rest of the flow
	 * continues in SetupListener. The context must be an Activity for launchPurchaseFlow's cast to
	 * succeed.
	 */
	public void init(Context content, String productId,String payload,String publicKey) {
		this.context = content;
		this.productId=productId;
		this.payload = payload;
		this.publicKey = publicKey;

		helper = new IabHelper(context,this.publicKey);

		helper.enableDebugLogging(false);
		helper.startSetup(new SetupListener(this));
	}

	/**
	 * The outcome arrives in consumeListener; an IabMessageException is only printed.
	 */
	public void consume(Purchase purchase) {
		try {
			helper.consumeAsync(purchase,consumeListener);
		} catch (IabMessageException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发起内购操作
	 */
	public void launchPurchaseFlow() {
		try {
			// The result arrives in purchaseListener, and the stored payload is passed along with
			// the purchase request.
			helper.launchPurchaseFlow(((Activity) context), productId, 1000100, purchaseListener, payload);
		} catch (IabMessageException e) {
			e.printStackTrace();
		}
	}

	public IabHelper getHelper() {
		return this.helper;
	}

	/**
	 * Sends a one-item ITEM_ID_LIST for productId as an "inapp" query. Only response 0 is parsed.
	 * Any exception, including a null service before setup finishes, is printed and the previously
	 * stored value is returned.
	 */
	public JSONObject querySkuDetails() {
		try {
			ArrayList<String> skuList = new ArrayList<>();

			skuList.add(productId);

			Bundle productDetailsQuerySkuBundle = new Bundle();

			productDetailsQuerySkuBundle.putStringArrayList("ITEM_ID_LIST",skuList);

			IInAppBillingService mService = getBillingService();
			// 获取商品详情
			Bundle skuDetails = mService.getSkuDetails(3,
					context.getPackageName(),
					"inapp",
					productDetailsQuerySkuBundle);

			// 获取查询结果并解析
			int response = skuDetails.getInt("RESPONSE_CODE");
			// 商品详情返回成功
			if (response == 0) {
				// 取商品详情 JSONArray 的 ArrayList
				ArrayList<String> responseList
						= skuDetails.getStringArrayList("DETAILS_LIST");
				for (String thisResponse : responseList) {
					// JSONArray 数组中拿出单个的 JSONObject
					JSONObject object = new JSONObject(thisResponse);
					// Only an exact productId match is stored; if several entries match, the last
					// one wins.
					if (object.getString("productId").equals(productId)) {
						querySkuDetails = object;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return querySkuDetails;
	}
}
