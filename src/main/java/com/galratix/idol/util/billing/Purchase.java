package com.galratix.idol.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON ("orderId", "productId", "purchaseToken",
 * "developerPayload") and the store's signature of that JSON.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final String token;
    private final String developerPayload;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        this.orderId = json.optString("orderId");
        this.sku = json.optString("productId");
        this.token = json.optString("purchaseToken");
        this.developerPayload = json.optString("developerPayload");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    /** The token the store needs to consume this purchase. */
    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
