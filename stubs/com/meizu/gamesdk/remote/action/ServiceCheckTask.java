// Stand-in for the game-center SDK's check that the service app is installed, and its packed installer.
package com.meizu.gamesdk.remote.action;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ServiceCheckTask<T> {
    private static final String PLUGIN_PREFIX = "assets/game_service_";
    public static String pluginCachePath;
    private final Activity activity;
    private final T data;
    private final Callback callback;

    public interface Callback {
        void onResult(Activity activity, Object data, boolean showUiWhenExpired);
    }

    public ServiceCheckTask(Activity activity, T data, Callback callback) {
        this.activity = activity;
        this.data = data;
        this.callback = callback;
    }

    public void start() {
        callback.onResult(activity, data,
                GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", activity) != -1);
    }

    public static String getPluginPath(String apkPath) throws IOException {
        try (ZipFile zip = new ZipFile(apkPath)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith(PLUGIN_PREFIX) && name.endsWith(".apk")) {
                    return name;
                }
            }
        }
        return null;
    }

    public static boolean copyFile(Context context, String entry, String toPath) {
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            new File(toPath).getParentFile().mkdirs();
            Files.copy(zip.getInputStream(zip.getEntry(entry)), Paths.get(toPath), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            int diff = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
