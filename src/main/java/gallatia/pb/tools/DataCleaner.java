/*
 * checkCacheSize measures the running Cocos2d-x activity's cache folder recursively with sizeOf.
 * Only when the total passes the limit does it delete each child through delete, which keeps the
 * folder itself.
 */
package gallatia.pb.tools;

import android.util.Log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Keeps the app's cache folder small: once it holds more than MAX_CACHE_SIZE bytes, all of it is deleted.
 */
public class DataCleaner {
    /**
     * 50 MiB, which is 52,428,800 bytes.
     */
    public static final long MAX_CACHE_SIZE = 50L * 1024 * 1024;
    private static DataCleaner sInstance;

    public static synchronized DataCleaner getInstance() {
        if (sInstance == null)
            sInstance = new DataCleaner();
        return sInstance;
    }

    public void checkCacheSize() {
        File cacheDir = Cocos2dxHelper.getActivity().getCacheDir();
        long size = sizeOf(cacheDir);
        // The comparison is strict, so a cache of exactly 52,428,800 bytes is kept.
        if (size > MAX_CACHE_SIZE) {
            Log.i("DataCleaner", "Cache holds " + size + " bytes, clearing it");
            File[] children = cacheDir.listFiles();
            if (children != null)
                for (File child : children)
                    delete(child);
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, and also for a folder that cannot be listed;
        // either is counted by its own length.
        if (children == null)
            return file.length();
        long size = 0;
        for (File child : children)
            size += sizeOf(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        // Children are deleted first because File.delete cannot remove a folder that is not empty.
        file.delete();
    }
}
