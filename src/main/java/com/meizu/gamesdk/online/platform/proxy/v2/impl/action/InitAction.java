/*
 * Announces the game to the game-center service app with an INIT broadcast limited to the service
 * package, carrying the app id and app key; start waits for no answer.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.impl.action;

import android.content.Context;
import android.content.Intent;

import com.meizu.gamesdk.model.model.GameAppInfo;

final class InitAction {
    private final Context context;
    private final GameAppInfo gameInfo;

    InitAction(Context context, GameAppInfo gameInfo) {
        this.context = context;
        this.gameInfo = gameInfo;
    }

    void start() {
        context.sendBroadcast(new Intent("com.meizu.gamecenter.service.INIT").setPackage("com.meizu.gamecenter.service")
                .putExtra("appId", gameInfo.getAppId()).putExtra("appKey", gameInfo.getAppKey()));
    }
}
