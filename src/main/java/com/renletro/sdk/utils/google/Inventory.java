/*
 * Caches purchases and SKU details, each keyed by SKU; the package-private add methods fill the
 * cache, and callers read it back by SKU or by item type.
 */
package com.renletro.sdk.utils.google;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 代表了从市场检索到的库存，也就是已购商品及细节。
 */
public class Inventory {
    Map skuDetailsMap = new HashMap();
    Map purchaseMap = new HashMap();

    Inventory() { }

    /** 返回指定产品的购买信息，如果没有，则为空 */
    public Purchase getPurchase(String sku) {
        return (Purchase) this.purchaseMap.get(sku);
    }

    /** 添加购买实例到缓存。属于内部API。 */
    void addPurchase(Purchase purchase) {
        // A second purchase with the same SKU replaces the first.
        this.purchaseMap.put(purchase.getSku(), purchase);
    }

    /** 将skuDetails加入cache，属于内部Api */
    void addSkuDetails(SkuDetails d) {
        this.skuDetailsMap.put(d.getSku(), d);
    }
    /** 按项目类型返回已购商品的SKU列表。 */
    List getSkusByType(String itemType) {
        List result = new ArrayList();
        // Scans every cached purchase and returns an empty list when none has the given item type.
        for (Iterator it = this.purchaseMap.values().iterator(); it.hasNext();) {
            Purchase p = (Purchase)it.next();
            if (p.getItemType().equals(itemType)){
                result.add(p.getSku());
            }
        }
        return result;
    }
}
