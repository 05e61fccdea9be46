/*
 * Hosts a Google Play purchase. onCreate reads product, order, key and price extras from the
 * Intent and initialises BillingManager when the first three are present. onActivityResult passes
 * the billing result to the helper, reports the sale through AdjustTracker, and sends the purchase
 * data, signature and SKU details to the server as protocol 10033. A cancelled result calls the
 * static listener's onPayFailed and closes the screen.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.google.BillingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * GP支付回调页面
 *
 */
public class GooglePayCallbackActivity extends BaseActivity {

    private String productId; // Google支付商品Id
    private String orderId; // 订单Id
    private String publicKey; // Google公钥
    private String payPrice; // 支付价格
    static GBGAListener listener;

    public static void setListener(GBGAListener listener) {
        GooglePayCallbackActivity.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理支付结果
        if (requestCode == 1000100) {

            // The billing helper sees every 1000100 result first, before the extras are read here.
            BillingManager.getInstance().getHelper().handleActivityResult(requestCode, resultCode, data);

            if (data != null) {
                String iapPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String iapDataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                // Tracking and the server upload happen only when both purchase data and signature
                // are present; payPrice must parse as a double, such as "0.99".
                if (!TextUtils.isEmpty(iapPurchaseData) && !TextUtils.isEmpty(iapDataSignature)) {

                    // 广告商提供方追踪后台Google支付成功
                    AdjustTracker.getInstance().trackGooglePay(GooglePayCallbackActivity.this,
                            Double.parseDouble(payPrice), orderId);

                    // 向服务器发送支付数据
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("protocol", 10033);
                    maps.put("inapp_purchase_data", iapPurchaseData);
                    maps.put("inapp_data_signature", iapDataSignature);
                    // The SKU details are sent in their toString form alongside the purchase.
                    maps.put("inapp_sku_details", String.valueOf(BillingManager.getInstance().querySkuDetails()));
                    NetManager.getInstance().request(GooglePayCallbackActivity.this, maps, new GooglePayCallbackResultListener(this));

                }
            }
        }

        // 取消支付
        if (resultCode == RESULT_CANCELED) {
            listener.onPayFailed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productId = getIntent().getStringExtra("product_id");
        orderId = getIntent().getStringExtra("order_id");
        publicKey = getIntent().getStringExtra("public_key");
        payPrice = getIntent().getStringExtra("pay_price");

        Log.i("product_id：" + productId + ",order_id: " + orderId + ",public_key: " + publicKey);

        // Initialisation needs product, order and key to be non-empty; the price is not checked
        // here.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(publicKey)) {
            BillingManager.getInstance().init(GooglePayCallbackActivity.this, productId, orderId, publicKey);
        }
    }
}
