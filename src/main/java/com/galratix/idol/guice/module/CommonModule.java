/*
 * Guice module for app-wide services. It binds the Android Context given at construction, plus the
 * event bus, job queue, thumbnail cache, local stores and managers, each through its provider
 * class in Singleton scope. The Context binding and the ICacheDirProvider built here feed those
 * providers, which inject them to build stores backed by the app's cache or files directories.
 * Because every binding is a singleton, each store or manager exists once per injector, and all of
 * its users share its state.
 */
package com.galratix.idol.guice.module;

import android.content.Context;

import com.galratix.idol.advertise.YellRewardInfo;
import com.galratix.idol.guice.commons.provider.ThumbnailCacheProvider;
import com.galratix.idol.guice.provider.AdvertiseListStoreProvider;
import com.galratix.idol.guice.provider.AppInfoStoreProvider;
import com.galratix.idol.guice.provider.BusProvider;
import com.galratix.idol.guice.provider.GenreCustomManagerProvider;
import com.galratix.idol.guice.provider.GenreCustomStoreProvider;
import com.galratix.idol.guice.provider.LoveInfoManagerProvider;
import com.galratix.idol.guice.provider.NetworkJobQueueProvider;
import com.galratix.idol.guice.provider.NewsListStoreProvider;
import com.galratix.idol.guice.provider.PageListStoreProvider;
import com.galratix.idol.guice.provider.PurchaseStoreProvider;
import com.galratix.idol.guice.provider.ResultManagerProvider;
import com.galratix.idol.guice.provider.TimeManagerProvider;
import com.galratix.idol.guice.provider.YellRewardInfoProvider;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AdvertiseListStore;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.GenreCustomStore;
import com.galratix.idol.store.NewsListStore;
import com.galratix.idol.store.PageListStore;
import com.galratix.idol.store.PurchaseStore;
import com.galratix.idol.yell.GenreCustomManager;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;

import java.io.File;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.cache.ThumbnailCache;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class CommonModule extends AbstractModule {
    private Context context;

    /**
     * The context must be supplied before configure() runs, and it is the only instance the
     * injector hands out for Context. Passing an Activity here would keep that Activity reachable
     * for as long as the injector lives.
     */
    public CommonModule(final Context context) {
        this.context = context;
    }

    @Override
	protected void configure() {
        bind(Context.class).toInstance(context);
        bind(Bus.class).toProvider(BusProvider.class).in(Singleton.class);
        bind(NetworkJobQueue.class).toProvider(NetworkJobQueueProvider.class).in(Singleton.class);
        // The ThumbnailCache provider injects ICacheDirProvider, which is bound just below. Guice
        // resolves bindings only after configure() finishes, so the order of declarations in this
        // method does not matter.
        bind(ThumbnailCache.class).toProvider(ThumbnailCacheProvider.class).in(Singleton.class);
        
        // Anonymous adapter that forwards to the stored Context on each call instead of capturing
        // the directories once, so callers get whatever the Context reports at the time of the
        // call.
        bind(ICacheDirProvider.class).toInstance(new ICacheDirProvider() {
			
			@Override
			public File getCacheDir() {
				return context.getCacheDir();
			}
			
			@Override
			public File getFilesDir() {
				return context.getFilesDir();
			}
		});
        bind(PageListStore.class).toProvider(PageListStoreProvider.class).in(Singleton.class);
        bind(PurchaseStore.class).toProvider(PurchaseStoreProvider.class).in(Singleton.class);
        bind(AppInfoStore.class).toProvider(AppInfoStoreProvider.class).in(Singleton.class);
        bind(ResultManager.class).toProvider(ResultManagerProvider.class).in(Singleton.class);
        bind(NewsListStore.class).toProvider(NewsListStoreProvider.class).in(Singleton.class);
        bind(AdvertiseListStore.class).toProvider(AdvertiseListStoreProvider.class).in(Singleton.class);
        bind(TimeManager.class).toProvider(TimeManagerProvider.class).in(Singleton.class);
        bind(LoveInfoManager.class).toProvider(LoveInfoManagerProvider.class).in(Singleton.class);
        bind(YellRewardInfo.class).toProvider(YellRewardInfoProvider.class).in(Singleton.class);
        bind(GenreCustomStore.class).toProvider(GenreCustomStoreProvider.class).in(Singleton.class);
        bind(GenreCustomManager.class).toProvider(GenreCustomManagerProvider.class).in(Singleton.class);
    }
}
