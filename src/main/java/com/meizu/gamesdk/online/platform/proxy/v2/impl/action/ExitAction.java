/*
 * Tells the game-center service app the game is closing by broadcasting EXIT to the service
 * package with the app id and request code, then calls onExit straight away.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.impl.action;

import android.app.Activity;
import android.content.Intent;

import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.model.GameAppInfo;

final class ExitAction {
    private final Activity activity;
    private final MzExitListener callback;
    private final GameAppInfo gameInfo;

    ExitAction(Activity activity, MzExitListener callback, GameAppInfo gameInfo) {
        this.activity = activity;
        this.callback = callback;
        this.gameInfo = gameInfo;
    }

    void start(int requestCode) {
        activity.sendBroadcast(new Intent("com.meizu.gamecenter.service.EXIT").setPackage("com.meizu.gamecenter.service")
                .putExtra("appId", gameInfo.getAppId()).putExtra("requestCode", requestCode));
        // onExit runs as soon as the broadcast is queued, without waiting for delivery or any
        // reply.
        callback.onExit();
    }
}
