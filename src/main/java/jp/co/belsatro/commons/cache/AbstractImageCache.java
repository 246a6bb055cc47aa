/*
 * Two-level bitmap cache: an in-memory LRU of decoded bitmaps limited by their pixel bytes, and
 * files under cacheDir/folderName limited by total file size. When over the limit, the files with
 * the oldest recorded times are deleted first. Each key is MD5-hashed into a name shared by both
 * levels. init must run before put or get, and it creates a level only when that level's size is
 * above zero. put writes the bytes to disk, decodes them and keeps the bitmap in memory. get
 * checks memory first, then disk, and copies disk hits into memory.
 */
package jp.co.belsatro.commons.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.WeakHashMap;

import jp.co.belsatro.utils.digest.DigestUtils;

public abstract class AbstractImageCache {

    /**
     * Stays null when getMemoryCacheSize() is 0 or less; each use checks for null.
     */
    private MemoryCache memory;

    private FileCache file;

    private ICacheDirProvider dirProvider;

    public AbstractImageCache(ICacheDirProvider dirProvider) {
        this.dirProvider = dirProvider;
    }

    /**
     * Running it again rebuilds the file index from what is on disk.
     */
    public void init() {
        if (getMemoryCacheSize() > 0) {
            memory = new MemoryCache(getMemoryCacheSize());
        }
        if (getFileCacheSize() > 0) {
            file = new FileCache();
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
     * Returns the decoded bitmap, or null when the bytes do not decode. Bytes that fail to decode
     * are deleted from disk.
     */
    public synchronized Bitmap put(String key, byte[] bytes) {
        String fname = DigestUtils.md5(key);
        Bitmap bitmap = file.put(fname, bytes);
        if (bitmap == null) {
            file.remove(fname);
        } else {
            if (memory != null) {
                memory.put(fname, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap get(String key) {
        return get(key, false);
    }

    /**
     * With memoryOnly true the disk is never read, so a memory miss returns null.
     */
    public synchronized Bitmap get(String key, boolean memoryOnly) {
        String fname = DigestUtils.md5(key);

        if (memory != null) {
            Bitmap bitmap = memory.get(fname);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (!memoryOnly) {
            Bitmap bitmap = file.get(fname);
            if (bitmap == null) {
                // A miss or an unreadable file also clears the file index entry for the name.
                file.remove(fname);
            } else {
                if (memory != null) {
                    // TODO メモリ不足の時だけ参照を保持させることは出来ないか?
                    memory.put(fname, bitmap);
                }
            }
            return bitmap;
        }

        return null;
    }

    private static class MemoryCache extends LruCache<String, Bitmap> {
        public MemoryCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Bytes per row times row count, so the LRU limit is in bytes. For example, a 100×100
            // RGB_565 bitmap counts 200 × 100 = 20,000.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Bitmaps are recycled only on API level 10 or lower, and only when pushed out by
            // size; removals and replacements keep the bitmap.
            if (evicted && !oldValue.isRecycled() && Build.VERSION.SDK_INT <= 10) {
                oldValue.recycle();
            }
        }
    }


    /**
     * Indexes cached files by name and orders them by time; the comparator sorts ascending, so the
     * queue head is the oldest entry.
     */
    private class FileCache implements Comparator<FileEntry> {

        private WeakHashMap<String, FileEntry> map = new WeakHashMap<String, FileEntry>();

        private PriorityQueue<FileEntry> queue = new PriorityQueue<FileEntry>(100, this);

        /**
         * Running total in bytes of the files in the index.
         */
        private long size = 0;

        @Override
        public int compare(FileEntry lhs, FileEntry rhs) {
            if (lhs.lastModified == rhs.lastModified) {
                return 0;
            }
            return lhs.lastModified < rhs.lastModified ? -1 : 1;
        }

        /**
         * Walks the folder recursively and adds each file's length and modification time to the
         * index, then trims it to the limit.
         */
        public void init() {
            size = 0;
            map = new WeakHashMap<String, AbstractImageCache.FileEntry>();
            queue = new PriorityQueue<AbstractImageCache.FileEntry>(100, this);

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
            // Deletes oldest entries while the total is strictly above the limit. For example,
            // with a 10 MB limit and 12 MB stored, it deletes files until 10 MB or less remain or
            // the queue is empty.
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

        public Bitmap put(String fname, byte[] value) {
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

                // If the new file alone is over the limit, sweep deletes it as well, and decoding
                // then returns null.
                sweep();
            } catch (IOException e) {
                // A failed write deletes the file, so the decode below returns null.
                file.delete();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            // RGB_565 uses 2 bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }

        public Bitmap get(String fname) {
            File file = new File(new File(dirProvider.getCacheDir(), getCacheFolderName()), fname);
            // Only names in the index are read; other files on disk count as misses.
            if (map.containsKey(fname)) {
                // Refreshing the file time makes a recently read file sort as newer the next time
                // init scans the folder.
                file.setLastModified(System.currentTimeMillis());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
            return null;
        }

        public void remove(String key) {
            FileEntry entry = map.remove(key);
            queue.remove(entry);
            File f = new File(new File(dirProvider.getCacheDir(), getCacheFolderName()), key);
            // The length is read before the delete, so size drops by the file's current size.
            size -= f.length();
            f.delete();
        }

    }

    public static class FileEntry {
        private String name;
        private long lastModified;

        private FileEntry(String name, long lastModified) {
            this.name = name;
            this.lastModified = lastModified;
        }
    }

}
