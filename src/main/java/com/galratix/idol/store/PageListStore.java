/*
 * Typed SerializableStore for an ArrayList of PageInfo, built with a cache-directory provider. Its
 * store override passes the list unchanged to the parent.
 */
package com.galratix.idol.store;

import com.galratix.idol.page.PageInfo;

import java.util.ArrayList;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class PageListStore extends SerializableStore<ArrayList<PageInfo>> {

    public PageListStore(ICacheDirProvider provider) {
        super(provider);
    }

    @Override
    public void store(ArrayList<PageInfo> object) {
        super.store(object);
    }
}
