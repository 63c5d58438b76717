// Stand-in for the game-center SDK's storage check.
package com.meizu.gamesdk.utils;

import android.os.Environment;

public class StorageUtils {
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
