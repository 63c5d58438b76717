/*
 * Static facade that passes init, login and exitSDK straight to one shared MzProxyAction, so all
 * callers use whatever init stored on it.
 */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;

import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.online.platform.proxy.v2.impl.action.MzProxyAction;

public class MzGameCenterPlatform {
    /**
     * Built once at class load. A later init with the same app id but another key throws
     * IllegalArgumentException.
     */
    private static final MzProxyAction proxy = new MzProxyAction();

    public static void init(Context context, String appId, String appKey) {
        proxy.init(context, appId, appKey);
    }

    public static void login(Activity activity, MzLoginListener callback) {
        proxy.login(activity, callback);
    }

    public static void exitSDK(Activity activity, MzExitListener callback) {
        proxy.exit(activity, callback);
    }
}
