// Stand-in for the game-center SDK's exit callback.
package com.meizu.gamesdk.model.callback;

public interface MzExitListener {
    void onExit();
}
