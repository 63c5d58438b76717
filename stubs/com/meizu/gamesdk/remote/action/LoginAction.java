// Sign-in stand-in for the service app: answers with the account signed in on it, else user cancelled.
package com.meizu.gamesdk.remote.action;

import android.app.Activity;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.model.GameAppInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;

public class LoginAction {
    public static MzAccountInfo signedIn;
    private final MzLoginListener listener;

    public LoginAction(Activity activity, MzLoginListener listener, GameAppInfo gameInfo) {
        this.listener = listener;
    }

    public void start(int requestCode) {
        if (signedIn != null) {
            listener.onLoginResult(0, signedIn, "登录成功");
        } else {
            listener.onLoginResult(2, null, "用户取消");
        }
    }
}
