/*
 * Image cache in folder "photo" with a 10,485,760-byte disk limit and memory size 0, so no memory
 * level.
 */
package jp.co.belsatro.commons.cache;

public class PhotoCache extends AbstractImageCache {

    public PhotoCache(ICacheDirProvider dirProvider) {
        super(dirProvider);
    }

    @Override
    protected int getFileCacheSize() {
        return 10 * 1024 * 1024;
    }

    @Override
    protected int getMemoryCacheSize() {
        return 0;
    }

    @Override
    protected String getCacheFolderName() {
        return "photo";
    }
}
