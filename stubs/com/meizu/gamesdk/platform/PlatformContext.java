// Stand-in for the game-center SDK's platform context: holds the game's id and key.
package com.meizu.gamesdk.platform;

import com.meizu.gamesdk.model.model.GameAppInfo;

public class PlatformContext {
    private static final PlatformContext INSTANCE = new PlatformContext();
    private GameAppInfo gameInfo;

    public static PlatformContext getInstance() {
        return INSTANCE;
    }

    public void setGameInfo(GameAppInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
