// Sign-out stand-in for the service app: signs the account out of the sign-in stand-in.
package com.meizu.gamesdk.remote.action;

import android.content.Context;

public class LogoutAction {
    public LogoutAction(Context context) {
    }

    public void start() {
        LoginAction.signedIn = null;
    }
}
