// Stand-in for the game-center SDK's helper that reads and installs the service app.
package com.meizu.gamesdk.remote.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

public class GameServiceHelper {
    private final Context context;
    private final String apkPath;
    private final Handler handler;

    public GameServiceHelper(Context context, String apkPath, Handler handler) {
        this.context = context;
        this.apkPath = apkPath;
        this.handler = handler;
    }

    public static int getVersionCode(String pkg, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean shouldShowPlatform(Context context) {
        int version = getVersionCode("com.meizu.gamecenter.service", context);
        return version != -1 && version < 4008000;
    }

    public void install() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
