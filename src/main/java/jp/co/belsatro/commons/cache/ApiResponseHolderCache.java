/*
 * Serializable cache of ApiResponseHolder entries stored in the "api" folder, which also acts as
 * the IApiResponseCache through the inherited put and get. Sizes are given in MB and turned into
 * bytes; for example, 4 becomes 4,194,304. Values of 2048 or more overflow int.
 */
package jp.co.belsatro.commons.cache;

import jp.co.belsatro.commons.api.ApiResponseHolder;
import jp.co.belsatro.commons.api.IApiResponseCache;

public class ApiResponseHolderCache extends AbstractSerializableCache<ApiResponseHolder> implements IApiResponseCache {

    private int memorySizeMB;
    private int fileSizeMB;

    public ApiResponseHolderCache(ICacheDirProvider dirProvider, int memorySizeMB, int fileSizeMB) {
        super(dirProvider);
        this.memorySizeMB = memorySizeMB;
        this.fileSizeMB = fileSizeMB;
    }

    @Override
    protected int getMemoryCacheSize() {
        return memorySizeMB * 1024 * 1024;
    }

    @Override
    protected int getFileCacheSize() {
        return fileSizeMB * 1024 * 1024;
    }

    @Override
    protected String getCacheFolderName() {
        return "api";
    }
}
