// Stand-in for the game-center SDK's launcher of the service app's platform screen.
package com.meizu.gamesdk.online.common.platform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PlatformLauncher {
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent().setPackage("com.meizu.gamecenter.service")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
