/*
 * Parses one purchase record from its JSON text, keeping the item type, product id, token, raw
 * JSON and signature; toString is the only place the raw JSON and signature are read back.
 */
package com.renletro.sdk.utils.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次应用内购买（市场返回的购买数据及其签名）
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final String token;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        this.sku = json.optString("productId");
        // Reads "token" first and falls back to "purchaseToken", so a record with neither key
        // yields an empty token rather than null.
        this.token = json.optString("token", json.optString("purchaseToken"));
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson + " signature:" + signature;
    }
}
