/*
 * Typed SerializableStore holding one GetAppInfoResult, with the cache-directory provider passed
 * to the parent. RoutineCheck reads it back with fetch.
 */
package com.galratix.idol.store;

import com.galratix.idol.api.result.common.GetAppInfoResult;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class AppInfoStore extends SerializableStore<GetAppInfoResult> {

    public AppInfoStore(ICacheDirProvider provider) {
        super(provider);
    }
}
