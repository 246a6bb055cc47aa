/*
 * Builds the app's thumbnail cache for Guice: a ThumbnailCache over the injected cache-directory
 * provider, with 32 as its second argument, initialised by init() before it is returned.
 */
package com.galratix.idol.guice.commons.provider;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.cache.ThumbnailCache;

public class ThumbnailCacheProvider implements Provider<ThumbnailCache> {
    @Inject
    ICacheDirProvider dirProvider;
    @Inject
    Context context;

    @Override
    public ThumbnailCache get() {
        final ThumbnailCache cache = new ThumbnailCache(dirProvider, 32);
        cache.init();
        return cache;
    }
}
