// Stand-in for the game-center SDK's floating bar: one plain view that opens the platform screen.
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.gamesdk.online.common.platform.ui.PlatformLauncher;

public class MzGameBarPlatform {
    private final Activity activity;

    public MzGameBarPlatform(Activity activity, int position) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        TextView bar = new TextView(activity);
        bar.setText("游戏中心");
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.rgb(0, 120, 215));
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformLauncher.show(activity.getApplicationContext(), null);
            }
        });
        activity.addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
