/*
 * Drives in-app purchases through the BillingService taken at setup. Setup, the inventory query
 * and consume report their results through deliver, which posts to the main thread and stays
 * silent after dispose. The inventory query and consume run the store calls on their own threads.
 * A purchase starts with launchPurchaseFlow, which remembers the request code and the listener.
 * The activity must then pass its result to handleActivityResult, where the purchase JSON is
 * parsed and its signature checked.
 */
package com.galratix.idol.util.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.util.Logger;

import org.json.JSONException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * アプリ内課金の手続き。
 * Talks to the store through a BillingService. Setup, inventory query and consume report to their
 * listener on the main thread; the purchase is reported from handleActivityResult. A purchase
 * counts only when its signature verifies against the public key given to the constructor
 * (SHA1withRSA over the purchase JSON).
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    /** Codes found by this helper rather than the store. */
    public static final int RESULT_VERIFICATION_FAILED = -1;
    /**
     * Negative, so they cannot clash with any of the store's RESULT_ codes, which are all zero or
     * above.
     */
    public static final int RESULT_BAD_RESPONSE = -2;

    /** The store's billing service. Tests may replace it. */
    private static BillingService billingService = new StoreBillingService();

    private final String publicKey;
    /**
     * Bound to the main looper, so listeners run on the main thread even when a worker thread
     * produced the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until startSetup, and null again after dispose.
     */
    private BillingService service;
    private boolean debugLog = false;
    /**
     * Once set, deliver drops queued callbacks, and handleActivityResult turns down every result.
     */
    private boolean disposed = false;

    /** The purchase flow waiting for its activity result. */
    private int requestCode;
    /**
     * Non-null only between a launched purchase and its handled result; together with requestCode
     * it tells which activity result belongs to this helper.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * @param base64PublicKey the app's public key (Base64 of the X.509 encoded RSA key) that
     *                        purchase signatures are checked against
     */
    public IabHelper(FragmentActivity activity, String base64PublicKey) {
        // The key stays as Base64 text; verifyPurchase decodes it on every check and fails every
        // signature when the key is null or empty.
        this.publicKey = base64PublicKey;
    }

    /**
     * Static, so it affects only helpers whose startSetup runs afterwards; a helper that is
     * already set up keeps the service it took.
     */
    public static void setBillingService(BillingService service) {
        billingService = service;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Takes the static service as it is now; null gives RESULT_BILLING_UNAVAILABLE, anything
        // else RESULT_OK.
        service = billingService;
        final IabResult result = service != null
                ? new IabResult(BillingService.RESULT_OK, "Setup successful.")
                : new IabResult(BillingService.RESULT_BILLING_UNAVAILABLE, "Billing service unavailable.");
        logDebug(result.toString());
        // The result is known at once, but the listener still hears it later on the main thread,
        // and not at all if dispose comes first.
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(result);
            }
        });
    }

    /**
     * Lists the owned purchases whose signatures verify, with the details of those items.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Read into a local before the thread starts, so the worker keeps calling the same service
        // even if dispose clears the field meanwhile.
        final BillingService service = this.service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                Inventory inventory = null;
                try {
                    // A store failure arrives as IabException; its carried result is passed on and
                    // inventory stays null, so the listener gets an inventory only with RESULT_OK.
                    inventory = queryInventory(service);
                    result = new IabResult(BillingService.RESULT_OK, "Inventory refresh successful.");
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    private Inventory queryInventory(BillingService service) throws IabException {
        Inventory inventory = new Inventory();
        List<String> ownedSkus = new ArrayList<String>();
        // A purchase whose signature fails is logged and left out, so it is neither in the
        // inventory nor asked about for details.
        for (Purchase purchase : service.getPurchases()) {
            if (verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                inventory.addPurchase(purchase);
                ownedSkus.add(purchase.getSku());
            } else {
                Logger.w(TAG, "Purchase signature verification failed: " + purchase.getSku());
            }
        }
        // No details request when nothing verified; e.g. two purchases with one bad signature lead
        // to a details request for one sku only.
        if (!ownedSkus.isEmpty()) {
            for (SkuDetails details : service.getSkuDetails(ownedSkus)) {
                inventory.addSkuDetails(details);
            }
        }
        return inventory;
    }

    /**
     * Opens the store's purchase screen for sku; its result comes back through
     * handleActivityResult with requestCode. If the store does not open it, the listener hears the
     * failure at once.
     */
    public void launchPurchaseFlow(FragmentActivity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Intent buyIntent;
        try {
            // If getBuyIntent fails, the listener hears it at once on the caller's thread, and no
            // pending-flow state is changed.
            buyIntent = service.getBuyIntent(sku, extraData);
        } catch (IabException e) {
            logDebug("Purchase of " + sku + " not started: " + e.getResult());
            listener.onIabPurchaseFinished(e.getResult(), null);
            return;
        }
        // Stored before the screen starts; a later launch overwrites both, so only the most recent
        // flow's result is recognised.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        activity.startActivityForResult(buyIntent, requestCode);
    }

    /**
     * Takes the result of the purchase screen. Returns false when the result is not for the
     * purchase flow of this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for another request code, for results after dispose and for a second
        // result of a flow already handled, leaving these to the caller.
        if (disposed || purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any listener call, so each flow is reported at most once and a new flow
        // started from the listener is not wiped out.
        purchaseListener = null;

        // A canceled screen is reported as RESULT_USER_CANCELED whatever its Intent holds, even
        // when there is none.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BillingService.RESULT_USER_CANCELED, "Purchase canceled."), null);
            return true;
        }
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "No purchase result."), null);
            return true;
        }
        // A missing code counts as RESULT_ERROR. Both the activity result and the code must be OK,
        // and the store's code is what gets reported; e.g. RESULT_OK with code 4 reports 4.
        int response = data.getIntExtra(BillingService.EXTRA_RESPONSE_CODE, BillingService.RESULT_ERROR);
        if (resultCode != Activity.RESULT_OK || response != BillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
            return true;
        }
        String json = data.getStringExtra(BillingService.EXTRA_PURCHASE_DATA);
        String signature = data.getStringExtra(BillingService.EXTRA_PURCHASE_SIGNATURE);
        if (json == null || signature == null) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "No purchase data."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(json, signature);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "Bad purchase data."), null);
            return true;
        }
        // The parsed purchase goes to the listener even with RESULT_VERIFICATION_FAILED, so the
        // caller can see which item it was; only a verified purchase comes with RESULT_OK.
        if (!verifyPurchase(json, signature)) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_VERIFICATION_FAILED, "Signature verification failed for " + purchase.getSku() + "."), purchase);
            return true;
        }
        logDebug("Purchase successful: " + purchase.getSku());
        listener.onIabPurchaseFinished(new IabResult(BillingService.RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // Taken into a local for the same reason as in queryInventoryAsync.
        final BillingService service = this.service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    service.consume(purchase);
                    result = new IabResult(BillingService.RESULT_OK, "Successful consume of sku " + purchase.getSku());
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Afterwards no listener is called any more.
     */
    public void dispose() {
        // Callbacks already posted are dropped when they run, because deliver checks this flag at
        // run time.
        disposed = true;
        purchaseListener = null;
        service = null;
    }

    /**
     * disposed is checked when the callback runs, not when it is posted, so a result a worker
     * produced before dispose is still dropped.
     */
    private void deliver(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    callback.run();
                }
            }
        });
    }

    /**
     * True when signature is a valid SHA1withRSA signature of signedData under the public key.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        if (publicKey == null || publicKey.isEmpty()) {
            return false;
        }
        try {
            // The key is parsed on each call. Bad Base64 in the key or the signature, or a key
            // that is not an X.509 RSA key, ends in the catch and counts as unverified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The check runs over the exact UTF-8 bytes of the JSON string the store returned, not
            // anything rebuilt from the parsed Purchase.
            verifier.update(signedData.getBytes(Charset.forName("UTF-8")));
            return verifier.verify(Base64.decode(signature));
        } catch (GeneralSecurityException | Base64DecoderException e) {
            Logger.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }

    /**
     * Prints only after enableDebugLogging(true), which is off by default; the warnings for failed
     * signatures log either way.
     */
    private void logDebug(String message) {
        if (debugLog) {
            Logger.d(TAG, message);
        }
    }
}
