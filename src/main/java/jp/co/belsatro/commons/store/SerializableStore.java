/*
 * Keeps one serializable object in memory and mirrors it to a file named after the runtime class
 * under the files dir. The constructor loads from that location first and otherwise from the same
 * name under the cache dir. store writes only to the files-dir location, so data read from the
 * cache-dir file reaches the new location at the next store call. fetch returns the in-memory
 * value without reading disk.
 */
package jp.co.belsatro.commons.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

/**
 * 任意のオブジェクトを保存できインスタンスレベルでアクセスできるデータストア
 */
public class SerializableStore<T extends Serializable> {

    private final String TAG = getClass().getName();
    private ICacheDirProvider dirProvider;
    private T data;

    public SerializableStore(ICacheDirProvider dirProvider) {
        this.dirProvider = dirProvider;
        File file = getStoreFiles();
        if (file.isFile()) {
            // 新格納先からの読み込み
            data = readFromFile(file);
            return;
        }
        // 旧格納先からの読み込み
        file = getStoreFile();
        if (file.isFile()) {
            data = readFromFile(file);
        }
    }

    public void clear() {
        // Writes a serialized null, so the file still exists afterwards and the next construction
        // reads null from it instead of falling back to the cache-dir file.
        store(null);
    }

    public void store(T data) {
        this.data = data;
        writeToFile(getStoreFiles(), data);
    }

    public T fetch() {
        return data;
    }

    ///////////////////////
    // private
    ///////////////////////

    // 旧格納先
    private File getStoreFile() {
        final String DIR_NAME = "stores";
        File file = new File(dirProvider.getCacheDir(), DIR_NAME);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return new File(file, TAG);
    }

    // 新格納先
    private File getStoreFiles() {
        final String DIR_NAME = "stores";
        File file = new File(dirProvider.getFilesDir(), DIR_NAME);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return new File(file, TAG);
    }

    /**
     * Every error is swallowed without logging, so a missing or corrupt file simply gives null.
     */
    private T readFromFile(File file) {
        T written = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(is);
            written = (T) ois.readObject();
            is.close();
        } catch (Throwable e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }
            }
        }
        return written;
    }

    /**
     * store has already set the in-memory value, so fetch returns it even when this write fails
     * silently.
     */
    private void writeToFile(File file, T t) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(t);
            os.close();
        } catch (Throwable e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable e) {
                }
            }
        }
    }

}
