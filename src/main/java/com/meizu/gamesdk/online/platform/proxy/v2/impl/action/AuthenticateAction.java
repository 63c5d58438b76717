/*
 * Asks the game-center service app to verify the player's identity and hands its single answer to
 * the listener. start first registers a receiver for the AUTH action on the application context,
 * which accepts only senders holding the service's AUTH permission. Only then does it launch the
 * AUTHENTICATE activity with the app id and request code, so an answer cannot arrive before the
 * receiver is listening.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.impl.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.model.GameAppInfo;

final class AuthenticateAction {
    private final Activity activity;
    private final MzAuthenticateListener callback;
    private final GameAppInfo gameInfo;

    AuthenticateAction(Activity activity, MzAuthenticateListener callback, GameAppInfo gameInfo) {
        this.activity = activity;
        this.callback = callback;
        this.gameInfo = gameInfo;
    }

    void start(int requestCode) {
        final Context app = activity.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first answer means later AUTH broadcasts never reach the
                // listener. A broadcast without a code extra is reported as -1.
                app.unregisterReceiver(this);
                callback.onAuthenticateIDResult(intent.getIntExtra("code", -1), intent.getStringExtra("message"));
            }
        }, new IntentFilter("com.meizu.gamecenter.service.AUTH"), "com.meizu.gamecenter.service.permission.AUTH", null);
        activity.startActivity(new Intent("com.meizu.gamecenter.service.AUTHENTICATE").setPackage("com.meizu.gamecenter.service")
                .putExtra("appId", gameInfo.getAppId()).putExtra("requestCode", requestCode));
    }
}
