/*
 * Image cache in folder "thumbnail" with a 30 MB disk limit and a memory LRU of memorySizeMB
 * megabytes; 0 disables the memory level.
 */
package jp.co.belsatro.commons.cache;

public class ThumbnailCache extends AbstractImageCache {

    private int memorySizeMB;

    public ThumbnailCache(ICacheDirProvider dirProvider, int memorySizeMB) {
        super(dirProvider);
        this.memorySizeMB = memorySizeMB;
    }

    @Override
    protected int getMemoryCacheSize() {
        return memorySizeMB * 1024 * 1024;
    }

    @Override
    protected String getCacheFolderName() {
        return "thumbnail";
    }

    @Override
    protected int getFileCacheSize() {
        return 30 * 1024 * 1024;
    }
}
