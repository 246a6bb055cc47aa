package com.galratix.idol.util.billing;

/**
 * An item the store sells, with its price as the store shows it (e.g. "¥120").
 */
public class SkuDetails {

    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
