/*
 * Provides a NewsListStore over the injected cache-directory provider. Guice injects dirProvider
 * before calling get(), and CommonModule keeps one store per injector.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.NewsListStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class NewsListStoreProvider implements Provider<NewsListStore> {
    @Inject
    ICacheDirProvider dirProvider;

    @Override
    public NewsListStore get() {
        return new NewsListStore(dirProvider);
    }
}
