// Stand-in for the game-center SDK's signed-in account.
package com.meizu.gamesdk.model.model;

public class MzAccountInfo {
    private final String uid;
    private final String name;
    private final String token;

    public MzAccountInfo(String uid, String name, String token) {
        this.uid = uid;
        this.name = name;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
