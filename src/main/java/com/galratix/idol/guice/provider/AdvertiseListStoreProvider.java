/*
 * Guice provider that builds an AdvertiseListStore around the injected ICacheDirProvider. Under
 * CommonModule's Singleton scope, get() runs once and every user shares that store.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.AdvertiseListStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class AdvertiseListStoreProvider implements Provider<AdvertiseListStore> {
    @Inject
    ICacheDirProvider dirProvider;

    @Override
    public AdvertiseListStore get() {
        return new AdvertiseListStore(dirProvider);
    }
}
