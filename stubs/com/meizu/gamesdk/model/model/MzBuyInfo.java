// Stand-in for the game-center SDK's order: keeps a copy of the order bundle.
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

public class MzBuyInfo {
    private final Bundle order;

    private MzBuyInfo(Bundle order) {
        this.order = order;
    }

    public static MzBuyInfo fromBundle(Bundle bundle) {
        return new MzBuyInfo(new Bundle(bundle));
    }

    public Bundle toBundle() {
        return new Bundle(order);
    }
}
