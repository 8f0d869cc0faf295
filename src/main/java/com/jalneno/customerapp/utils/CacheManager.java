/*
 * Empties the app's cache directory when its measured size is over a limit derived from a stored
 * setting. cacheData adds up the lengths of the directory's direct entries and compares the total
 * to the limit. If the total is over, it deletes the whole directory tree; the decision is logged
 * either way.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.util.Log;

import com.jalneno.customerapp.preferences.SharedPreference;

import java.io.File;
import java.io.IOException;

public class CacheManager {
    /**
     * Multiplier applied to the stored cache setting, and to 10 for the fallback limit.
     */
    private static final long KB_SIZE = 2000;
    private static final long DEFAULT_CACHE_SIZE = 16 * 1024; //Bytes
    private static final long MAX_SIZE = 10 * KB_SIZE; //Bytes

    private CacheManager() {
    }

    public static void cacheData(Context context) throws IOException {
        File dir = context.getCacheDir();
        long startCacheSize = getDirSize(dir);
        SharedPreference sharedPreference = new SharedPreference(context);
        int maxCache = sharedPreference.getappMaxCacheLimit();
        long maxCacheLimit; //Limit on maximum cache size

        if (maxCache > 0) {
            // A stored setting of 5 gives 16384 + 5 * 2000 = 26384 bytes; a setting of 0 or less
            // uses 16384 + 20000 = 36384 bytes.
            maxCacheLimit = DEFAULT_CACHE_SIZE + (maxCache * KB_SIZE);
        } else {
            maxCacheLimit = DEFAULT_CACHE_SIZE + MAX_SIZE;
        }

        if (startCacheSize > maxCacheLimit) {
            Log.e("ClearFromRecentService", "Clear Cache " + startCacheSize);
            // deleteDir removes the cache directory itself as well as everything in it.
            deleteDir(dir);
            LogManager.e(context, "", "eventTitle: Clear Cache after reach " + startCacheSize);
        } else {
            Log.e("ClearFromRecentService", "Not Clear Cache " + startCacheSize);
            LogManager.e(context, "", "eventTitle: Cache not clear " + startCacheSize);
        }
    }

    /**
     * Deletes entries in listing order until the running total of their lengths reaches bytes; the
     * entry that crosses the limit is deleted too.
     */
    private static void cleanDir(File dir, long bytes) {

        long bytesDeleted = 0;

        File[] files = dir.listFiles();

        for (File file : files) {
            bytesDeleted += file.length();
            file.delete();

            if (bytesDeleted >= bytes) {
                break;
            }
        }
    }

    /**
     * Deletes depth-first and stops at the first entry that fails, returning false. A null or
     * missing path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Only direct entries are counted: a subdirectory adds its own length, not the sizes of the
     * files inside it.
     */
    private static long getDirSize(File dir) {

        long size = 0;

        File[] files = dir.listFiles();

        for (File file : files) {
            if (file.exists()) {
                size += file.length();
            }
        }
        return size;
    }
}
