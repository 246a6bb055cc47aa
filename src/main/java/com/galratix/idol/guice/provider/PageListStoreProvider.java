/*
 * Provides the PageListStore, built over the injected cache-directory provider. Its Singleton
 * binding in CommonModule means every user shares one store.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.PageListStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class PageListStoreProvider implements Provider<PageListStore> {
    @Inject
    ICacheDirProvider dirProvider;

    @Override
    public PageListStore get() {
        return new PageListStore(dirProvider);
    }
}
