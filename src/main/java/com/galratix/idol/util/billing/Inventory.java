/*
 * Holds one query's result as two maps keyed by sku: verified purchases, and the details of those
 * items.
 */
package com.galratix.idol.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's owned (not yet consumed) purchases and the details of those items.
 */
public class Inventory {

    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /**
     * Package-private, so only code in this package, such as IabHelper's inventory query, fills
     * it; an entry for an sku already held replaces the earlier one.
     */
    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
