/*
 * Gives the cache root; the caches use getCacheDir.
 */
package jp.co.belsatro.commons.cache;

import java.io.File;

public interface ICacheDirProvider {
    File getCacheDir();

    File getFilesDir();
}
