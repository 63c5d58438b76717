/*
 * Wraps the Meizu game-center service behind one object. init stores the app id/key pair once,
 * publishes it to PlatformContext and registers a broadcast receiver for authentication results,
 * and every later operation reads that stored gameInfo. Each public operation first reads the
 * installed service's version code and picks a path by threshold: it either starts a numbered
 * action object or falls back to an older flow. Login and pay go through a ServiceCheckTask whose
 * callback starts the real action or reports a cancel with code 2. Pay, exit, and on newer
 * services authenticate, switchAccount and showPlatform, throw through checkGameInfo unless init
 * ran first.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.impl.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameAppInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.common.platform.ui.PlatformLauncher;
import com.meizu.gamesdk.platform.PlatformContext;
import com.meizu.gamesdk.remote.action.GameServiceHelper;
import com.meizu.gamesdk.remote.action.LoginAction;
import com.meizu.gamesdk.remote.action.LogoutAction;
import com.meizu.gamesdk.remote.action.PayAction;
import com.meizu.gamesdk.remote.action.ServiceCheckTask;
import com.meizu.gamesdk.utils.StorageUtils;

import java.io.File;

public final class MzProxyAction {
    /**
     * Set by the first init and never reset in this class. Its non-null value marks the object as
     * initialised, and it is handed to every action.
     */
    private GameAppInfo gameInfo;
    /**
     * Receives the results broadcast to authReceiver. It is set only through
     * setAuthenticateListener and may stay null, in which case broadcasts are dropped.
     */
    MzAuthenticateListener authenticateListener;
    private BroadcastReceiver authReceiver;

    /**
     * 游戏注册认证接口
     *
     * @param appId  游戏的id
     * @param appKey 游戏的Key
     */
    public final void init(final Context ctx, final String appId, final String appKey) {
        // Only the first call does work. Later calls with an equal id/key pair have no effect, and
        // any different pair throws, so the registered game cannot be swapped at runtime.
        if (gameInfo == null) {
            this.gameInfo = new GameAppInfo(appId, appKey);
            PlatformContext.getInstance().setGameInfo(gameInfo);

            int version = GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", ctx);
            // InitAction runs only when the service's version code is at least 3031000. Below
            // that, init just records the info and registers the receiver.
            if (version >= 3031000) {
                new InitAction(ctx, gameInfo).start();
            }

            registerAuthenticateReceiver(ctx);
        } else {
            if (!gameInfo.equals(new GameAppInfo(appId, appKey))) {
                throw new IllegalArgumentException("game info cant change!");
            }
        }
    }

    /**
     * 退出登录
     */
    public final void logout(Context ctx, final MzLoginListener callback) {
        // Before init, logout does nothing and the callback is never called.
        if (gameInfo != null) {
            int sdkVersion = GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", ctx);
            if (sdkVersion >= 4002000) {
                new LogoutAction(ctx).start();
            }

            // The callback gets code -1 as soon as LogoutAction is started, or at once when it is
            // skipped; nothing waits for the service.
            if (callback != null) {
                callback.onLoginResult(-1, null, "登出成功");
            }
        }
    }

    /**
     * 登录接口
     */
    public final void login(Activity context, final MzLoginListener callback) {
        // 该版本的服务需先检查游戏框架版本
        if (GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", context) == 4001002) {
            // A true result means the plugin path could not be read or the service is too old, so
            // login stops before any task is started.
            if (checkServiceVersion(context, callback)) {
                return;
            }
        }

        new ServiceCheckTask<MzLoginListener>(context, callback, new ServiceCheckTask.Callback() {
            @Override
            public final void onResult(Activity activity, Object o, boolean showUiWhenExpired) {
                // o is the payload given to the task, here the caller's MzLoginListener, cast back
                // to its type.
                MzLoginListener cb = (MzLoginListener) o;
                if (showUiWhenExpired) {
                    new LoginAction(activity, cb, gameInfo).start(1);
                } else {
                    // Code 2 is the cancel result, and the UserAdapter listeners map 2 to a user
                    // cancel.
                    cb.onLoginResult(2, null, "用户取消");
                }

                // This runs after both branches, so the platform UI may appear even when the login
                // was cancelled.
                if (GameServiceHelper.shouldShowPlatform(activity.getApplicationContext())) {
                    PlatformLauncher.show(activity.getApplicationContext(), null);
                }
            }
        }).start();
    }

    /**
     * 切换用户
     */
    public final void switchAccount(Activity context, final MzLoginListener callback) {
        // Newer services only need init. Older ones go through checkServiceVersion for every
        // version below the threshold, not just the single code login checks.
        if (GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", context) >= 4005000) {
            this.checkGameInfo();
        } else {
            if (checkServiceVersion(context, callback)) {
                return;
            }
        }
        new LoginAction(context, callback, gameInfo).start(5);

    }

    /**
     * 调用支付
     */
    public final void pay(Activity activity, Bundle bundle, final MzPayListener callback) {
        // This check runs before the bundle is parsed, so a missing init throws before any payment
        // data is read.
        this.checkGameInfo();
        final MzBuyInfo payInfo = MzBuyInfo.fromBundle(bundle);
        // The listener and the parsed buy info travel together as a Pair, so the cancel branch can
        // echo the order back through toBundle.
        new ServiceCheckTask<Pair<MzPayListener, MzBuyInfo>>(activity, new Pair<MzPayListener, MzBuyInfo>(
                callback, payInfo), new ServiceCheckTask.Callback() {
            @Override
            public final void onResult(Activity activity1, Object o,
                                       boolean showUiWhenExpired) {
                Pair cb = (Pair) o;
                if (showUiWhenExpired) {
                    new PayAction(activity1, (MzPayListener) cb.first, gameInfo, (MzBuyInfo) cb.second).start(2);
                } else {
                    ((MzPayListener) cb.first).onPayResult(2, ((MzBuyInfo) cb.second).toBundle(), "用户取消");
                }
            }
        }).start();
    }

    private void checkGameInfo() {
        if (gameInfo == null) {
            // 必须在init之后才能进行login/payOnline
            throw new IllegalArgumentException("must call init() before call login()/payOnline()");
        }
    }

    /**
     * 退出
     */
    public final void exit(Activity context, final MzExitListener callback) {
        this.checkGameInfo();
        // The receiver is removed right after the exit action starts. Authentication broadcasts
        // that arrive afterwards are no longer delivered.
        new ExitAction(context, callback, gameInfo).start(3);
        unRegisterAuthenticateReceiver(context);
    }

    /**
     * 认证
     */
    public final void authenticate(Activity context, final MzAuthenticateListener callback) {

        int version = GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", context);
        // The version gate comes before checkGameInfo, so on an old service the callback gets -1
        // even if init was never called.
        if (version >= 4000001) {
            this.checkGameInfo();
            new AuthenticateAction(context, callback, gameInfo).start(4);
        } else {
            callback.onAuthenticateIDResult(-1, "The sdk service version is too low to support real name authentication");
        }
    }

    /**
     * 显示平台界面
     *
     * @param bundle 可选参数
     */
    public final void showPlatform(Activity activity, Bundle bundle) {
        int version = GameServiceHelper.getVersionCode("com.meizu.gamecenter.service", activity);
        // On older services the platform is shown locally through PlatformLauncher, with no init
        // required.
        if (version >= 4008000) {
            this.checkGameInfo();
            new ShowPlatformAction(activity, bundle, gameInfo).start(6);
        } else {
            PlatformLauncher.show(activity.getApplicationContext(), bundle);
        }

    }


    private void registerAuthenticateReceiver(Context context) {
        Log.i("MzGameSdk", "registerAuthenticateReceiver");
        authReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (authenticateListener != null) {
                    // Missing extras fall back to code -1 and a null message.
                    authenticateListener.onAuthenticateIDResult(intent.getIntExtra("code", -1),
                            intent.getStringExtra("message"));
                }
            }
        };
        // The receiver is registered on the application context, so it outlives the passed
        // Activity. It also requires a broadcast permission, so only senders holding that
        // permission reach it.
        context.getApplicationContext().registerReceiver(authReceiver, new IntentFilter("com.meizu.gamecenter.service.AUTH"),
                "com.meizu.gamecenter.service.permission.AUTH", null);
    }

    private void unRegisterAuthenticateReceiver(Context context) {
        Log.i("MzGameSdk", "unRegisterAuthenticateReceiver");
        // authReceiver is not cleared after unregistering. A second exit tries again, Android
        // throws IllegalArgumentException for an unknown receiver, and the catch only logs it.
        try {
            if (authReceiver != null) {
                context.getApplicationContext().unregisterReceiver(authReceiver);
            }
        } catch (Exception e) {
            Log.w("MzGameSdk", "unRegisterReceiver:" + e.getMessage());
        }
    }


    public final void setAuthenticateListener(MzAuthenticateListener authenticateListener) {
        this.authenticateListener = authenticateListener;
    }

    /**
     * Returns true when the caller must abort. That happens in two cases: no plugin path could be
     * read from the app's APK, or the version check fails. A failed check reports code 102 to the
     * listener and starts an install on the main looper. An empty path returns true without
     * calling the callback.
     */
    private static boolean checkServiceVersion(Activity context, MzLoginListener callback) {
        boolean isLowVersion = false;
        // The cache directory sits under the app's external data folder, or under internal files
        // when external storage is unavailable.
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/InstallCache/";
        if (!StorageUtils.isExternalStorageAvailable()) {
            fileDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + "//InstallCache/";
        }
        String filePath = null;
        try {
            filePath = ServiceCheckTask.getPluginPath(context.getApplicationInfo().sourceDir);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (!TextUtils.isEmpty(filePath)) {
            String toFilePath = fileDir + (new File(filePath)).getName();
            boolean bRet = ServiceCheckTask.copyFile(context, filePath, toFilePath);
            // pluginCachePath changes only on a successful copy. Otherwise it keeps its previous
            // value, which is what install uses below.
            if (bRet) {
                ServiceCheckTask.pluginCachePath = toFilePath;
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            isLowVersion = true;
        } else {
            // The plugin version is cut out of the path itself, dropping its first 20 and last 4
            // characters, and is then compared with the installed service's versionName.
            String fileVersion = filePath.substring(20, filePath.length() - 4);
            //获取gamecenter版本
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo("com.meizu.gamecenter.service", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String nowVersion = packageInfo != null ? packageInfo.versionName : null;
            // A positive compareVersion result, or no installed versionName because the lookup
            // failed, marks the service as too old.
            if (nowVersion == null || ServiceCheckTask.compareVersion(fileVersion, nowVersion) > 0) {
                //该版本不存在或者该版本比较小
                callback.onLoginResult(102, null, "魅族游戏框架版本过低");
                new GameServiceHelper(context, ServiceCheckTask.pluginCachePath, new Handler(context.getMainLooper())).install();
                isLowVersion = true;

            }
        }
        return isLowVersion;
    }
}
