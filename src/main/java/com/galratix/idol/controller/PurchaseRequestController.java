/*
 * Runs Google Play in-app billing for a list of SKUs and records each outcome as a PurchaseInfo in
 * PurchaseStore, sending status codes through PutLogManager. Binding the view creates an IabHelper
 * whose async setup chains into an inventory query that consumes any item already owned.
 * requestBilling snapshots the chosen item into the current* fields and launches the purchase
 * flow, and the purchase and consume listeners read those fields when they build records. Create
 * must run before setup or requestBilling, because both read items and maxItem. A
 * ConsumeRetryEvent on the bus, received while registered between onResume and onDestroy, consumes
 * the last Purchase a listener saw.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.PurchaseInfo;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ConsumeRetryEvent;
import com.galratix.idol.event.PointUpdateEvent;
import com.galratix.idol.log.PutLogManager;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.PurchaseStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.util.billing.IabHelper;
import com.galratix.idol.util.billing.IabResult;
import com.galratix.idol.util.billing.Inventory;
import com.galratix.idol.util.billing.Purchase;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 購入依頼について
 */

public class PurchaseRequestController extends AbstractController {

	/** 購入成功 */
	public static final int PURCHASE_ALL_COMPLETE = 0;
	/** 購入失敗 */
	public static final int PURCHASE_STORE_ERROR_START = 1;
	/** use失敗 */
	public static final int PURCHASE_STORE_ERROR_END = 2;
	/** ベンダー側エラー */
	public static final int PURCHASE_API_ERROR = 3;
	private static final String TAG = "purchase";
	@Inject
	FragmentActivity activity;
	@Inject
	MypageApis apis;
	@Inject
	CommonApis commonApis;
	@Inject
	ApiCommonErrorHandler commonErrorHandler;
	@Inject
	Bus bus;
	@Inject
	ProgressManager progressManager;
	@Inject
	SubscriptionController subscriptionController;
	@Inject
	PurchaseStore purchaseStore;
	@Inject
	private PutLogManager putLogManager;
	@Inject
	AppInfoStore appInfoStore;
	@Inject
	Context context;
	//保留支出リクエスト
	private static final int RC_REQUEST = 10001;
	/**
	 * Null until setupBilling runs and null again after deleteBilling, which is why the setup and
	 * inventory callbacks check it before going on.
	 */
	private IabHelper iabHelper;
	/**
	 * These current* values describe the item of the latest requestBilling call (all zero or null
	 * before one) and are copied into every PurchaseInfo the listeners build, including records
	 * for items consumed by the inventory query.
	 */
	private String currentId;
	private int currentDia;
	private int currentPrice;
	private int currentDiaId;
	private int maxItem;
	private List<String> items;
	private int currentDiaLimit;
	/**
	 * Last Purchase handed to the purchase or consume listener; runConsume consumes this one, so
	 * it is null until a listener has run.
	 */
	private Purchase setPurchase;
	/**
	 * True from requestBilling until a failure path, the inventory query or a consume callback
	 * clears it; the successful purchase path leaves it set.
	 */
	private boolean backBtnFlag = false;
	/**
	 * Set when the inventory query starts consuming an owned item, so the next successful consume
	 * logs RE400 and then clears it.
	 */
	private boolean retryFlag = false;

	/**
	 * Filled by the generated view binding; setWaitScreen needs it bound first.
	 */
	View waitLayout;

	/**
	 * maxItem caches the size at this call, so the inventory loop visits exactly these entries,
	 * e.g. indexes 0 to 2 for three SKUs.
	 */
	public void Create(List<String> itemList) {
		items = itemList;
		maxItem = items.size();
	}

	@Override
	protected void onPostBindingView() {
		setupBilling();
	}

	@Override
	protected void onPreUnbindingView() {
	}

	public void onResume() {
		// Registration here is what lets onConsumeRetry receive events; it is removed only in
		// onDestroy, not in onPause.
		bus.register(this);

	}

	public void onPause() {
		subscriptionController.pause();
	}

	public void onDestroy() {
		bus.unregister(this);
	}

	/**
	 * Builds the helper with the Play public key from the app config so purchase signatures can be
	 * checked; on successful async setup it queries the inventory, and on failure it only clears
	 * backBtnFlag.
	 */
	public void setupBilling() {
		// Create the helper, passing it our context and the public key
		// to verify signatures with
		iabHelper = new IabHelper(activity, appInfoStore.fetch()
				.getAppConfig().getGooglePlayKey());
		// enable debug logging (for a production application, you should
		// set this to false).
		iabHelper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be notified when setup completes.
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Logger.d(TAG, "Setup finished.");

				// The helper may have been disposed by deleteBilling before this callback arrives.
				if (result.isFailure() || iabHelper == null) {
					Logger.d("IAB", "onIabSetupFinished:error");
					backBtnFlag = false;
					return;
				}

				// ヘルパーをバインドした。
				// ヘルパができている時に聞くことができる
				Logger.d(TAG, "Setup successful. Querying inventory.");
				iabHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	// Called when consumption is complete
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			try {

				// Saved so a later runConsume can retry this same purchase.
				setPurchase = purchase;


				// A successful consume stores PURCHASE_ALL_COMPLETE with the order id, SKU,
				// signature, original JSON and the current time.
				if (result.isSuccess()) {
					String originalOrderId = setPurchase.getOrderId();

					setPurchaseInfo(PURCHASE_ALL_COMPLETE, currentDia,
							currentDiaId, currentDiaLimit, currentPrice, originalOrderId,
							setPurchase.getSku(), setPurchase.getSignature(),
							setPurchase.getOriginalJson(),
							new YMDHMSDateTime(DateTime.now()));

					// 再試行時はRE400を付けてLog出力
					if (retryFlag) {
						// A retry started by the inventory query may come before any
						// requestBilling has set a transaction id, so one is created here.
						if (putLogManager.getTransactionId() == null) {
							putLogManager.setTransactionId();
						}
						putLogManager.putLogRequest(setPurchase.getSku(),
								"S400", "RE400");
						retryFlag = false;
					} else {
						putLogManager.putLogRequest(setPurchase.getSku(),
								"S400", null);
					}

				} else {
					// A failed consume logs E400 with the store's message and stores the purchase
					// data with state PURCHASE_STORE_ERROR_END.
					Logger.d(TAG, "onConsumeFinished:error");
					// putLog出力
					putLogManager.putLogRequest(setPurchase.getSku(),
							"E400", result.getMessage());

					String originalOrderId = setPurchase.getOrderId();

					setPurchaseInfo(PURCHASE_STORE_ERROR_END, currentDia,
							currentDiaId, currentDiaLimit, currentPrice, originalOrderId,
							setPurchase.getSku(), setPurchase.getSignature(),
							setPurchase.getOriginalJson(),
							new YMDHMSDateTime(DateTime.now()));


				}
				// Both paths end by clearing the flag and hiding the wait screen.
				backBtnFlag = false;

				// 待ち受け画面
				setWaitScreen(false);

			} catch (Exception e) {
				backBtnFlag = false;
				// putLog出力
				putLogManager.putLogRequest(setPurchase.getSku(),
						"E400", result.getMessage());
				setWaitScreen(false);
			}
		}
	};
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			try {

				// ヘルパが捨てられたか、クエリがエラー。
				if (result.isFailure() || iabHelper == null) {
					Logger.d(TAG, "onQueryInventoryFinished:error");
					backBtnFlag = false;
					return;
				}

				Logger.d(TAG, "Query inventory was successful.");

				/*
				 * 保有製品の確認をしています。
				 */
				for (int i = 0; i < maxItem; i++) {
					String itemId = items.get(i);
					// 製品所有権の有無を判断し、はっきりしたいです。
					if (inventory.hasPurchase(itemId)) {
						Logger.d(TAG, "We have id. Consuming it.[" + itemId
								+ "]");
						Logger.d(TAG, "\t\t.price                 = "
								+ inventory.getSkuDetails(itemId).getPrice());
						Purchase mPurchase = inventory.getPurchase(itemId);

						if (mPurchase != null) {
							Logger.d(TAG,
									"\t\t.getDeveloperPayload() = "
											+ mPurchase.getDeveloperPayload());

							// itemIdのものがあればconsume処理入れる
							// アイテム削除処理

							// フラグをON
							retryFlag = true;
							// retryFlag is one boolean shared by every consume started in this
							// loop, so the first successful callback clears it for the others.
							iabHelper.consumeAsync(inventory.getPurchase(
									itemId), mConsumeFinishedListener);
						}
					} else {
						Logger.d(TAG, "We not have id. Consuming it.[" + itemId
								+ "]");
					}
				}
				backBtnFlag = false;
			} catch (Exception e) {
				backBtnFlag = false;
			}
		}
	};
	/**
	 * Handles the purchase flow result: a failure logs E200, hides the wait screen and stores
	 * PURCHASE_STORE_ERROR_START with an empty order id and SKU and a null signature and JSON. A
	 * success for the requested SKU logs S200 and stores the purchase details, but starts no
	 * consume; consuming it takes runConsume.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			try {

				setPurchase = purchase;

				if (result.isFailure()) {
					Logger.d("IAB", "onIabPurchaseFinished:error");
					// putLog出力
					putLogManager.putLogRequest(currentId,
							"E200", result.getMessage());

					// 待ち受け画面
					setWaitScreen(false);

					setPurchaseInfo(PURCHASE_STORE_ERROR_START, currentDia,
							currentDiaId, currentDiaLimit, currentPrice, "", "",
							null, null, new YMDHMSDateTime(DateTime.now()));

					backBtnFlag = false;

					return;
				}

				Logger.d(TAG, "Purchase was successful");

				// A result for any other SKU is neither logged nor stored.
				if (purchase.getSku().equals(currentId)) {
					// putLog出力
					putLogManager.putLogRequest(currentId,
							"S200", null);
					String originalOrderId = setPurchase.getOrderId();

					setPurchaseInfo(PURCHASE_API_ERROR, currentDia, currentDiaId,
							currentDiaLimit, currentPrice, originalOrderId, setPurchase.getSku(),
							setPurchase.getSignature(), setPurchase.getOriginalJson(),
							new YMDHMSDateTime(DateTime.now()));

					Logger.d(TAG, "Purchase is gas. Starting gas consumption.");
				}

			} catch (Exception e) {
				// 待ち受け画面
				setWaitScreen(false);

				// An exception takes the same steps as a store failure.
				setPurchaseInfo(PURCHASE_STORE_ERROR_START, currentDia,
						currentDiaId, currentDiaLimit, currentPrice, "", "",
						null, null, new YMDHMSDateTime(DateTime.now()));

				backBtnFlag = false;

				// putLog出力
				putLogManager.putLogRequest(currentId,
						"E200", result.getMessage());
			}
		}
	};

	/**
	 * After this, late callbacks see a null helper and stop; setupBilling must run again before
	 * requestBilling or runConsume.
	 */
	public void deleteBilling() {
		if (iabHelper != null)
			iabHelper.dispose();
		iabHelper = null;
	}


	public void setWaitScreen(boolean value) {
		if (value) {
			waitLayout.setVisibility(View.VISIBLE);
		} else {
			waitLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * selectId indexes items, so it must be below maxItem. The member id goes to the purchase flow
	 * as the developer payload string, and RC_REQUEST is the request code the flow is started
	 * with.
	 */
	public void requestBilling(int selectId, int dia, int price,
			int purchase_dia_id, int diaLimit, String transactionId) {

		backBtnFlag = true;

		currentId = items.get(selectId);
		currentDia = dia;
		currentPrice = price;
		currentDiaId = purchase_dia_id;
		currentDiaLimit = diaLimit;
		Logger.d(TAG, " .items=" + currentId);
		Logger.d(TAG, " .dia=" + currentDia);
		Logger.d(TAG, " .price=" + currentPrice);
		Logger.d(TAG, " .diaId=" + currentDiaId);
		Logger.d(TAG, " .diaLimit=" + currentDiaLimit);

		// putLog出力
		putLogManager.setTransactionId(transactionId);
		putLogManager.putLogRequest(currentId,
				"S100", null);

		Logger.d(TAG, "requestBilling start");
		GetAppInfoResult response = appInfoStore.fetch();
		// Shown before launching; it is hidden again only by a failure path or a consume callback.
		setWaitScreen(true);
		iabHelper.launchPurchaseFlow(activity, currentId, RC_REQUEST,
				mPurchaseFinishedListener, response.getMemberInfo()
						.getMemberId() + "");
	}

	public IabHelper getIabHelper() {
		return iabHelper;
	}

	/**
	 * Needs both a live helper and a setPurchase saved by an earlier listener call.
	 */
	public void runConsume() {
		iabHelper.consumeAsync(setPurchase, mConsumeFinishedListener);
	}

	/**
	 * In every call here the itemId parameter receives the order id, not the SKU.
	 */
	private void setPurchaseInfo(int state, int dia, int diaid, int diaLimit, int price,
			String itemId, String sku, String signature, String jsonData, YMDHMSDateTime datetime) {

		PurchaseInfo instance = new PurchaseInfo();
		instance.setState(state);
		instance.setDia(dia);
		instance.setPrice(price);
		instance.setItemId(itemId);
		instance.setSku(sku);
		instance.setSignature(signature);
		instance.setJsonData(jsonData);
		instance.setDatetime(datetime);
		instance.setPurchaseDiaId(diaid);
		instance.setPurchaseDiaLimit(diaLimit);
		purchaseStore.store(instance);

	}

	@Subscribe
	public void onConsumeRetry(ConsumeRetryEvent event) {
		runConsume();
	}

	/**
	 * Passes the given LoveInfo to bus subscribers as a PointUpdateEvent.
	 */
	public void updatePointInfoView(LoveInfo loveInfo) {
		PointUpdateEvent event = new PointUpdateEvent(loveInfo);
		bus.post(event);
	}

	public boolean getBackBtnFlag() {
		return backBtnFlag;
	}
}
