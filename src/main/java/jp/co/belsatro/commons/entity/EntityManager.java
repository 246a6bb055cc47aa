/*
 * Holds a list of serializable items and publishes it through a BehaviorSubject, so a subscriber
 * gets the current list on subscribe and again after each emitting change. Fetch results arrive
 * through three Action1 callbacks (refresh-if-needed, refresh and append), which rebuild or extend
 * the list and set a finalized flag when a page comes back shorter than the fetch limit. The list
 * and the flag can be saved to and restored from a Bundle under a caller-given key.
 */
package jp.co.belsatro.commons.entity;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class EntityManager<T extends Serializable> {

    protected List<T> cache;
    /**
     * The same list instance is emitted every time, so subscribers see later mutations of it too.
     */
    private BehaviorSubject<List<T>> subject = BehaviorSubject.create();
    /**
     * Set when a fetch returned fewer items than itemFetchLimit, meaning no further pages are
     * expected.
     */
    private boolean isFinalized = false;
    private String bundleKey;
    /**
     * With the default of zero no page can be shorter than the limit, so the callbacks never set
     * finalized through this check.
     */
    private int itemFetchLimit = 0;

    public EntityManager(List<T> cache, String bundleKey) {
        this.cache = cache;
        this.bundleKey = bundleKey;
    }

    public void add(T t) {
        cache.add(t);
        subject.onNext(cache);
    }

    public void addAll(Collection<? extends T> data) {
        cache.addAll(data);
        subject.onNext(cache);
    }

    /**
     * Unlike add, clear emits nothing; subscribers keep the last emission until notifyImmediate or
     * a later change.
     */
    public void clear() {
        cache.clear();
        isFinalized = false;
    }

    public void notifyImmediate() {
        if (cache != null) {
            subject.onNext(cache);
        }
    }

    public void setFinalized(boolean isFinalized) {
        this.isFinalized = isFinalized;
    }

    public int size() {
        return cache.size();
    }

    /**
     * Throws IndexOutOfBoundsException when the cache is empty.
     */
    public T last() {
        return cache.get(cache.size() - 1);
    }

    public Action1<T[]> getRefreshIfNeededCallback() {
        return new Action1<T[]>() {
            @Override
            public void call(T[] data) {
                // The cache survives only when the new data equals its leading elements: cache
                // [a,b,c] with data [a,b] is kept, but data [a,x], [a,b,c,d] or an empty array
                // clears it.
                if (!cache.isEmpty() && (data.length == 0|| //the cache is invalid, clear it
                        cache.size() < data.length ||
                        !Arrays.equals(Arrays.copyOf(cache.toArray(), data.length), data))) {
                    cache.clear();
                    isFinalized = false;
                }
                // A short page means the whole result fit in one fetch, so the list is rebuilt
                // from this data alone and marked finalized.
                if (data.length < itemFetchLimit) {
                    cache.clear();
                    isFinalized = true;
                }
                // If the cache survived, the data is not merged; subscribers just get the existing
                // list again.
                if (cache.isEmpty()) {
                    addAll(Arrays.asList(data));
                } else {
                    subject.onNext(cache);
                }
            }
        };
    }

    public Action1<T[]> getRefreshCallback() {
        return new Action1<T[]>() {
            @Override
            public void call(T[] data) {
                // The cache is always emptied here, so the data always replaces the list through
                // addAll.
                cache.clear();
                isFinalized = false;
                if (data.length < itemFetchLimit) {
                    cache.clear();
                    isFinalized = true;
                }
                if (cache.isEmpty()) {
                    addAll(Arrays.asList(data));
                } else {
                    subject.onNext(cache);
                }
            }
        };
    }

    public Action1<T[]> getAppendCallback() {
        return new Action1<T[]>() {
            @Override
            public void call(T[] data) {
                // A short page marks the end; the data is appended without any duplicate check,
                // and finalized is never reset here.
                if (data.length < itemFetchLimit) {
                    isFinalized = true;
                }
                addAll(Arrays.asList(data));
            }
        };
    }

    public Observable<List<T>> getObservable() {
        return subject;
    }

    public void writeTo(Bundle outState) {
        // The cast requires the list implementation to be Serializable, as ArrayList is.
        outState.putSerializable(bundleKey, (Serializable) cache);
        outState.putBoolean(bundleKey + ".finalized", isFinalized);
    }

    public void readFrom(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // A missing key gives an empty list, and the restored list is emitted so subscribers see
        // the saved state.
        cache = (ArrayList<T>) savedInstanceState.getSerializable(bundleKey);
        if (cache == null) {
            cache = new ArrayList<>();
        }
        isFinalized = savedInstanceState.getBoolean(bundleKey + ".finalized");
        subject.onNext(cache);
    }

    public boolean isFinalized() {
        return isFinalized;
    }

    public void setItemFetchLimit(int itemFetchLimit) {
        this.itemFetchLimit = itemFetchLimit;
    }
}
