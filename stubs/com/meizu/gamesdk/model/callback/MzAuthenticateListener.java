// Stand-in for the game-center SDK's real-name callback.
package com.meizu.gamesdk.model.callback;

public interface MzAuthenticateListener {
    void onAuthenticateIDResult(int code, String message);
}
