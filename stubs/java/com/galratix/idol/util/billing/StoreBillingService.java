// Stand-in for the app store's in-app billing service (a host that cannot be reached here).
// It answers as for a user who has paid nothing: the catalogue lists the point-rate items with
// their prices, nothing is owned, and a purchase never goes through (the store screen is not
// opened; the purchase ends as cancelled by the user). It has no paid mode.
package com.galratix.idol.util.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreBillingService implements BillingService {

    /** Items the store sells, with their prices: the point-rate items of the API stand-in. */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<String, String>();

    static {
        CATALOGUE.put("dia_100", "¥120");
        CATALOGUE.put("dia_500", "¥600");
        CATALOGUE.put("dia_first", "¥480");
    }

    @Override
    public List<SkuDetails> getSkuDetails(List<String> skus) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : skus) {
            if (CATALOGUE.containsKey(sku)) {
                details.add(new SkuDetails(sku, CATALOGUE.get(sku)));
            }
        }
        return details;
    }

    @Override
    public List<Purchase> getPurchases() {
        return Collections.emptyList();
    }

    @Override
    public Intent getBuyIntent(String sku, String developerPayload) throws IabException {
        throw new IabException(RESULT_USER_CANCELED, "Purchase not completed: " + sku);
    }

    @Override
    public void consume(Purchase purchase) throws IabException {
        throw new IabException(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
    }
}
