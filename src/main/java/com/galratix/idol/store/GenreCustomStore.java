/*
 * Typed SerializableStore for an ArrayList of GenreSortInfo entries. All of its behavior comes
 * from the parent, which receives the cache-directory provider.
 */
package com.galratix.idol.store;

import com.galratix.idol.sort.entity.GenreSortInfo;

import java.util.ArrayList;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.store.SerializableStore;

public class GenreCustomStore extends SerializableStore<ArrayList<GenreSortInfo>> {

    public GenreCustomStore(ICacheDirProvider provider) {
        super(provider);
    }
}
