/*
 * Typed SerializableStore for an ArrayList of AdvertiseInfo, with the cache-directory provider
 * passed up to the parent. The store override only forwards to the parent.
 */
package com.galratix.idol.store;

import com.galratix.idol.api.entity.AdvertiseInfo;

import java.util.ArrayList;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class AdvertiseListStore extends SerializableStore<ArrayList<AdvertiseInfo>> {

    public AdvertiseListStore(ICacheDirProvider provider) {
        super(provider);
    }

    @Override
    public void store(ArrayList<AdvertiseInfo> object) {
        super.store(object);
    }
}
