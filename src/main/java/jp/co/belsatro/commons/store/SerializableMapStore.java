/*
 * Implements a String-keyed map whose entries are each serialized to a file named by the key, in a
 * directory derived from the cache dir and the runtime class name. An in-memory ConcurrentHashMap
 * mirrors the files: it is filled from every file at construction, or, with lazy loading, one key
 * at a time as get misses. put and remove write through to disk, size and keySet read the
 * directory listing, and the other queries read only the in-memory map.
 */
package jp.co.belsatro.commons.store;

import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

/**
 * 任意の情報を保存できるシリアライズ化されたmapのデータストア
 */
public class SerializableMapStore<V extends Serializable> implements Map<String, V> {

    /**
     * Also the name of the store's directory, so each subclass keeps its files apart.
     */
    private final String TAG = getClass().getName();
    private ICacheDirProvider dirProvider;
    private Map<String, V> map;
    private boolean lazyLoadingEnabled = false;


    public SerializableMapStore(ICacheDirProvider dirProvider) {
        this(dirProvider, false);
    }

    public SerializableMapStore(ICacheDirProvider dirProvider, boolean lazyLoadingEnabled) {
        this.dirProvider = dirProvider;
        this.lazyLoadingEnabled = lazyLoadingEnabled;
        this.map = new ConcurrentHashMap<>();
        // Eager mode reads every file in the directory; files that fail to deserialize are logged
        // and skipped.
        if (!lazyLoadingEnabled) {
            File dir = getStoreDir();
            if (dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    V value = readFromFile(file);
                    if (value != null) {
                        map.put(file.getName(), value);
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        map.clear();
        File[] files = getStoreDir().listFiles();
        // A file that fails to delete stays on disk and is loaded again by the next eager
        // construction or lazy get.
        for (File file : files) {
            file.delete();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Set<Entry<String, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public V get(Object key) {
        // A hit in memory returns without touching disk.
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        if (lazyLoadingEnabled) {
            File dir = getStoreDir();
            // On a miss in lazy mode the key names the file to read; a missing or unreadable file
            // yields null after logging, and only a value that was found is cached.
            value = (V) readFromFile(new File(dir, key.toString()));
            if (value != null) {
                map.put(key.toString(), value);
            }
        }
        return value;
    }

    @Override
    public boolean isEmpty() {
        // Counts files on disk rather than loaded entries, so in lazy mode the store can be
        // non-empty while values() is empty.
        return size() == 0;
    }

    @Override
    public Set<String> keySet() {
        // Built from file names, so in lazy mode it includes keys not yet loaded; the set is a new
        // copy, so changing it does not change the store.
        File dir = getStoreDir();
        if (!dir.isDirectory()) {
            return Sets.newHashSet();
        }
        return Sets.newHashSet(dir.list());
    }

    @Override
    public V put(String key, V value) {
        // A value equal to the one in memory skips the disk write and is returned as the previous
        // value.
        if (Objects.equal(map.get(key), value)) {
            return value;
        }
        V previous = map.put(key, value);
        File dir = getStoreDir();
        File keyFile = new File(dir, key);
        // Memory is updated before the write; a failed write is only logged, so memory and disk
        // can then differ.
        writeToFile(keyFile, value);
        return previous;
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> map) {
        for (Map.Entry<? extends String, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public V remove(Object key) {
        File dir = getStoreDir();
        // The file is deleted whether or not the entry was loaded; the returned value comes from
        // memory, so in lazy mode it can be null for a key that existed on disk.
        new File(dir, key.toString()).delete();
        return map.remove(key);
    }

    @Override
    public int size() {
        File dir = getStoreDir();
        if (!dir.isDirectory()) {
            return 0;
        }
        return dir.list().length;
    }

    @Override
    public Collection<V> values() {
        return map.values();
    }

    ///////////////////////
    // private
    ///////////////////////

    private File getStoreDir() {
        // Layout is the cache dir, then "stores", then the class name, then one file per key; both
        // directories are checked and created on every call.
        File dir = new File(dirProvider.getCacheDir(), "stores");
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        dir = new File(dir, TAG);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        return dir;
    }


    /**
     * Any Throwable, such as a missing file or a class that no longer matches, is logged and
     * yields null.
     */
    private V readFromFile(File file) {
        InputStream is = null;
        V written = null;
        try {
            is = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(is);
            written = (V) ois.readObject();
        } catch (Throwable e) {
            Log.e(TAG, "error occurred when read from file", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return written;
    }

    private void writeToFile(File file, V t) {
        OutputStream os = null;
        try {
            // Creates or truncates the key's file; errors are logged and not rethrown, so callers
            // cannot see that a write failed.
            os = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(t);
        } catch (Throwable e) {
            Log.e(TAG, "error occurred when write to file", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
