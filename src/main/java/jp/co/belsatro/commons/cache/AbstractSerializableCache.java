/*
 * Two-level cache of Java-serialized T values, built like the image cache but storing bytes. The
 * memory level is an LRU of byte arrays sized by length, and the disk level is a folder trimmed by
 * oldest time when over its byte limit. Keys are MD5-hashed into shared names. init must run
 * before put or get, and each use of a level checks that it exists. Objects are serialized in put
 * and deserialized on every get, so each hit returns a newly read object.
 */
package jp.co.belsatro.commons.cache;

import android.support.v4.util.LruCache;

import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.WeakHashMap;

import jp.co.belsatro.utils.digest.DigestUtils;
import jp.co.belsatro.utils.nio.Nio;

public abstract class AbstractSerializableCache<T extends Serializable> {

    /**
     * Null when getMemoryCacheSize() is 0 or less.
     */
    private MemoryCache memory;

    /**
     * Null when getFileCacheSize() is 0 or less; every use checks.
     */
    private FileCache file;

    private ICacheDirProvider dirProvider;

    public AbstractSerializableCache(ICacheDirProvider dirProvider) {
        this.dirProvider = dirProvider;
    }

    public void init() {
        if (getMemoryCacheSize() > 0) {
            memory = new MemoryCache(getMemoryCacheSize());
        }
        if (getFileCacheSize() > 0) {
            file = new FileCache();
        }

        if (file != null) {
            file.init();
        }
    }

    abstract protected int getFileCacheSize();

    abstract protected int getMemoryCacheSize();

    /**
     * キャッシュを保存するフォルダのフォルダ名を返す
     */
    abstract protected String getCacheFolderName();

    /**
     * When serialization fails, older entries for the key are removed from both levels, so a later
     * get does not return a stale value.
     */
    public synchronized void put(String key, T obj) {
        byte[] bytes = serializeItem(obj);

        String fname = DigestUtils.md5(key);

        // キャッシュ保存
        if (file != null && bytes != null) {
            file.put(fname, bytes);
        }

        // シリアライズに失敗した場合はファイルを消す
        if (bytes == null) {
            if (file != null)
                file.remove(fname);
            if (memory != null)
                memory.remove(fname);
        }

        // メモリキャッシュを保存
        else {
            if (memory != null) {
                memory.put(fname, bytes);
            }
        }
    }


    public T get(String key) {
        return get(key, false);
    }


    /**
     * Each memory hit is deserialized again; readObject returns null instead of throwing.
     */
    public synchronized T get(String key, boolean memoryOnly) {
        String fname = DigestUtils.md5(key);

        if (memory != null) {
            byte[] bytes = memory.get(fname);
            if (bytes != null) {
                return readObject(bytes);
            }
        }
        if (!memoryOnly && file != null) {
            byte[] bytes = file.get(fname);
            if (bytes == null) {
                // A file that cannot be read is dropped from the index and deleted.
                file.remove(fname);
            } else {
                if (memory != null) {
                    // TODO メモリ不足の時だけ参照を保持させることは出来ないか?
                    memory.put(fname, bytes);
                }
            }
            if (bytes == null) {
                return null;
            }

            return readObject(bytes);
        }

        return null;
    }

    /**
     * Catches every Throwable, so corrupt bytes or a class that no longer matches yield null.
     */
    private T readObject(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            T t = (T) ois.readObject();
            return t;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A value that cannot be written, such as one holding a non-serializable field, raises an
     * IOException and returns null.
     */
    private byte[] serializeItem(T item) {
        byte[] buff;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(item);
            oos.flush();
            oos.close();
            buff = baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
        return buff;
    }


    /**
     * Sized by array length, so the limit is a byte count.
     */
    private static class MemoryCache extends LruCache<String, byte[]> {
        public MemoryCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    }

    /**
     * Orders index entries by time, oldest first, so sweep deletes the oldest files.
     */
    private class FileCache implements Comparator<FileEntry> {

        private WeakHashMap<String, FileEntry> map = new WeakHashMap<String, FileEntry>();

        private PriorityQueue<FileEntry> queue = new PriorityQueue<FileEntry>(100, this);

        private long size = 0;

        @Override
        public int compare(FileEntry lhs, FileEntry rhs) {
            if (lhs.lastModified == rhs.lastModified) {
                return 0;
            }
            return lhs.lastModified < rhs.lastModified ? -1 : 1;
        }

        public void init() {
            size = 0;
            map = new WeakHashMap<String, AbstractSerializableCache.FileEntry>();
            queue = new PriorityQueue<AbstractSerializableCache.FileEntry>(100, this);

            File dir = new File(dirProvider.getCacheDir(), getCacheFolderName());
            if (!dir.isDirectory()) {
                return;
            }

            for (File f : Files.fileTreeTraverser().preOrderTraversal(dir)) {
                if (f.isDirectory()) {
                    continue;
                }
                size += f.length();
                FileEntry entry = new FileEntry(f.getName(), f.lastModified());
                map.put(entry.name, entry);
                queue.add(entry);
            }

            sweep();
        }

        private void sweep() {
            // Loops while the total is strictly above the limit; at or below it nothing is
            // deleted.
            if (size < getFileCacheSize()) {
                return;
            }


            File dir = new File(dirProvider.getCacheDir(), getCacheFolderName());
            if (!dir.isDirectory()) {
                return;
            }

            while (size > getFileCacheSize() && !queue.isEmpty()) {
                FileEntry entry = queue.poll();
                remove(entry.name);
            }
        }

        public void put(String fname, byte[] value) {
            File file = new File(new File(dirProvider.getCacheDir(), getCacheFolderName()), fname);
            try {
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                // Removing the old entry first keeps its length from being counted twice.
                if (map.containsKey(fname)) {
                    remove(fname);
                }
                if (!file.isFile()) {
                    file.createNewFile();
                }

                Files.write(value, file);
                size += value.length;

                FileEntry entry = new FileEntry(file.getName(), System.currentTimeMillis());
                map.put(entry.name, entry);
                queue.add(entry);

                sweep();
            } catch (IOException e) {
                file.delete();
            }
        }

        /**
         * Only indexed names are read, and the file time is refreshed so the next init scan sees
         * it as newer.
         */
        public byte[] get(String fname) {
            File file = new File(new File(dirProvider.getCacheDir(), getCacheFolderName()), fname);
            if (map.containsKey(fname)) {
                file.setLastModified(System.currentTimeMillis());

                return readFile(file);
            }
            return null;
        }

        public void remove(String key) {
            FileEntry entry = map.remove(key);
            queue.remove(entry);
            File f = new File(new File(dirProvider.getCacheDir(), getCacheFolderName()), key);
            size -= f.length();
            f.delete();
        }

        /**
         * Nio.transfer copies the stream into memory, and finally closes the file even on failure.
         * An IOException returns null, which get treats as a miss.
         */
        private byte[] readFile(File file) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Nio.transfer(inputStream, baos);
                    return baos.toByteArray();
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Index record whose time decides the eviction order.
     */
    public static class FileEntry {
        private String name;
        private long lastModified;

        private FileEntry(String name, long lastModified) {
            this.name = name;
            this.lastModified = lastModified;
        }

    }

}
