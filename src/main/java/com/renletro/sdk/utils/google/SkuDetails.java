/*
 * Wraps one product-details JSON text, pulling out only the product id and keeping the whole text
 * for toString.
 */
package com.renletro.sdk.utils.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市场返回的商品详情
 */
public class SkuDetails {
    private final String itemType;
    private final String sku;
    private final String json;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        // Text that is not a JSON object throws here; a missing productId gives an empty string.
        this.sku = new JSONObject(json).optString("productId");
        this.json = json;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails(type:" + itemType + "):" + json;
    }
}
