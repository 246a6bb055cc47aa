/*
 * Typed SerializableStore for an ArrayList of NewsInfo, built with a cache-directory provider. Its
 * store override passes the list unchanged to the parent.
 */
package com.galratix.idol.store;

import com.galratix.idol.api.entity.NewsInfo;

import java.util.ArrayList;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class NewsListStore extends SerializableStore<ArrayList<NewsInfo>> {

    public NewsListStore(ICacheDirProvider provider) {
        super(provider);
    }

    @Override
    public void store(ArrayList<NewsInfo> object) {
        super.store(object);
    }
}
