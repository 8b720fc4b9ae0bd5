/*
 * Runnable that checks the size of the activity's cache directory and deletes its top-level
 * entries when the limit below is exceeded; smaller caches are left untouched.
 */
package com.sellara.sonswhatsapp.views.activities;

import br.com.sellara.standardlibrary.util.FileUtil;

import java.io.File;

class CacheCleanupTask implements Runnable {
    final SoundListingActivity activity;

    CacheCleanupTask(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override public void run() {
        File cacheDir = activity.getCacheDir();
        // Clears the cache directory once it grows past 1 MB
        if (FileUtil.getDirSize(cacheDir) > 1048576L) {
            File[] files = cacheDir.listFiles();
            // Each entry listed directly in the cache directory gets one delete call, and its
            // boolean result is not checked.
            for (File file : files) {
                file.delete();
            }
        }
    }
}
