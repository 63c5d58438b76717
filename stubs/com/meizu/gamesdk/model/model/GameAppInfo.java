// Stand-in for the game-center SDK's game id and key.
package com.meizu.gamesdk.model.model;

import java.util.Objects;

public class GameAppInfo {
    private final String appId;
    private final String appKey;

    public GameAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameAppInfo && Objects.equals(appId, ((GameAppInfo) o).appId)
                && Objects.equals(appKey, ((GameAppInfo) o).appKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, appKey);
    }
}
