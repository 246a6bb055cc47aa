/*
 * Configures Glide at startup: images decode as RGB_565 where possible, the disk cache, memory
 * cache and bitmap pool get fixed byte caps, and no extra components are registered.
 */
package com.galratix.idol.view.controller.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * グライドモジュール
 */
public class ImplGlideModule implements GlideModule {
    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        // Sizes are in bytes: 150 * 1024 * 1024 is 157,286,400 for the internal disk cache, and 15
        // * 1024 * 1024 is 15,728,640 each for memory cache and pool.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565)
                .setDiskCache(new InternalCacheDiskCacheFactory(context, 150 * 1024 * 1024))
                .setMemoryCache(new LruResourceCache(15 * 1024 * 1024))
                .setBitmapPool(new LruBitmapPool(15 * 1024 * 1024));
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
    }
}
