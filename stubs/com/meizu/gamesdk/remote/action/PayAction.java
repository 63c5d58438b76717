// Billing stand-in for the service app: every order stays unpaid.
package com.meizu.gamesdk.remote.action;

import android.app.Activity;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameAppInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;

public class PayAction {
    private final MzPayListener listener;
    private final MzBuyInfo buyInfo;

    public PayAction(Activity activity, MzPayListener listener, GameAppInfo gameInfo, MzBuyInfo buyInfo) {
        this.listener = listener;
        this.buyInfo = buyInfo;
    }

    public void start(int requestCode) {
        listener.onPayResult(1, buyInfo.toBundle(), "未支付");
    }
}
