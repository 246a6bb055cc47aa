/*
 * Guice module that binds each API interface to the provider class that builds its implementation,
 * and registers one shared OkHttpClient. Every API binding is Singleton-scoped, so each provider's
 * get() runs at most once per injector and all injection points share its result.
 */
package com.galratix.idol.guice.module;

import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.NewsApis;
import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.apis.RankingApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.guice.provider.api.impl.AdvertiseApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.CommonApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.HandoverApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.MemberApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.MypageApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.NewsApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.ProfileApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.RankingApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.TimelineApisImplProvider;
import com.galratix.idol.guice.provider.api.impl.UserApisImplProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.squareup.okhttp.OkHttpClient;

/**
 * modules for API
 *
 */
public class ApiImplModule extends AbstractModule {
    @Override
    protected void configure() {

        // Each binding names a provider class rather than an instance, so Guice creates the
        // provider and injects its fields before calling get(). Swapping an implementation means
        // changing only the provider class on the right-hand side.
        bind(CommonApis.class).toProvider(CommonApisImplProvider.class).in(Singleton.class);
        bind(MemberApis.class).toProvider(MemberApisImplProvider.class).in(Singleton.class);
        bind(NewsApis.class).toProvider(NewsApisImplProvider.class).in(Singleton.class);
        bind(AdvertiseApis.class).toProvider(AdvertiseApisImplProvider.class).in(Singleton.class);
        bind(TimelineApis.class).toProvider(TimelineApisImplProvider.class).in(Singleton.class);
        bind(UserApis.class).toProvider(UserApisImplProvider.class).in(Singleton.class);
        bind(RankingApis.class).toProvider(RankingApisImplProvider.class).in(Singleton.class);
        bind(ProfileApis.class).toProvider(ProfileApisImplProvider.class).in(Singleton.class);
        bind(MypageApis.class).toProvider(MypageApisImplProvider.class).in(Singleton.class);
        bind(HandoverApis.class).toProvider(HandoverApisImplProvider.class).in(Singleton.class);
        // toInstance binds the single client created while configure() runs. Every injection of
        // OkHttpClient receives this same object, so any class that injects it shares its
        // connection pool and settings.
        bind(OkHttpClient.class).toInstance(new OkHttpClient());
    }
}
