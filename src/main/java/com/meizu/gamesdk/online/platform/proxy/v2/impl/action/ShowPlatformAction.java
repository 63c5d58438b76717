/*
 * Opens the service app's platform screen by handing PlatformLauncher the caller's extras plus the
 * game's app id and request code, using the application context.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.impl.action;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.model.GameAppInfo;
import com.meizu.gamesdk.online.common.platform.ui.PlatformLauncher;

final class ShowPlatformAction {
    private final Activity activity;
    private final Bundle bundle;
    private final GameAppInfo gameInfo;

    ShowPlatformAction(Activity activity, Bundle bundle, GameAppInfo gameInfo) {
        this.activity = activity;
        this.bundle = bundle;
        this.gameInfo = gameInfo;
    }

    void start(int requestCode) {
        // Works on a copy, so the caller's bundle is left unchanged, and a null bundle becomes an
        // empty one. Caller keys named appId or requestCode are overwritten.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("appId", gameInfo.getAppId());
        extras.putInt("requestCode", requestCode);
        PlatformLauncher.show(activity.getApplicationContext(), extras);
    }
}
