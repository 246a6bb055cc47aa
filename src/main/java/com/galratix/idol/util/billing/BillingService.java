package com.galratix.idol.util.billing;

import android.content.Intent;

import java.util.List;

/**
 * The store's billing service, as IabHelper uses it. Failures are thrown as IabException carrying
 * one of the RESULT_ codes.
 */
public interface BillingService {

    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_BILLING_UNAVAILABLE = 3;
    int RESULT_ITEM_UNAVAILABLE = 4;
    int RESULT_ERROR = 6;
    int RESULT_ITEM_NOT_OWNED = 8;

    /** Extras of the result Intent of the purchase screen. */
    String EXTRA_RESPONSE_CODE = "RESPONSE_CODE";
    String EXTRA_PURCHASE_DATA = "PURCHASE_DATA";
    String EXTRA_PURCHASE_SIGNATURE = "PURCHASE_SIGNATURE";

    /** Details, with prices, of those of the given items the store sells. */
    List<SkuDetails> getSkuDetails(List<String> skus) throws IabException;

    /** Purchases the user owns and has not consumed, each with the store's signature. */
    List<Purchase> getPurchases() throws IabException;

    /**
     * The store's purchase screen for one item, to be started for result. Its result Intent
     * carries EXTRA_RESPONSE_CODE and, on success, EXTRA_PURCHASE_DATA (the purchase JSON, with
     * the developer payload) and EXTRA_PURCHASE_SIGNATURE.
     */
    Intent getBuyIntent(String sku, String developerPayload) throws IabException;

    /** Uses up an owned purchase so that the item can be bought again. */
    void consume(Purchase purchase) throws IabException;
}
