/*
 * Typed SerializableStore holding a single PurchaseInfo, with the cache-directory provider handed
 * straight to the parent.
 */
package com.galratix.idol.store;

import com.galratix.idol.api.entity.PurchaseInfo;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class PurchaseStore extends SerializableStore<PurchaseInfo> {

    public PurchaseStore(ICacheDirProvider provider) {
        super(provider);
    }
}
