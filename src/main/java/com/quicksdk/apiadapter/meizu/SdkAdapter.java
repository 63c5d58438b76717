/*
 * Adapts the Meizu platform to QuickSDK's SDK adapter for initialization and exit. init reads the
 * app id and key from manifest meta-data, initializes MzGameCenterPlatform and creates the game
 * bar, while exit hands over to MzGameCenterPlatform.exitSDK. Results go to QuickSDK's init and
 * exit notifiers, and each notifier call is skipped when none is set. One shared instance is
 * reached through getInstance.
 */
package com.quicksdk.apiadapter.meizu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static String logTag = ActivityAdapter.TAG;
	private boolean showExitDialog = true;
	private MzGameBarPlatform mzGameBarPlatform = null;

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * Collects the full stack trace into one string, so it logs as a single error entry between
	 * the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable e) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter w = new StringWriter();
		e.printStackTrace(new PrintWriter(w));
		Log.e(logTag, w.toString());
		Log.e(logTag, "====printThrowableInfo end====");
	}

	@Override
	public void checkUpdate(Activity context) {
	}

	@Override
	public void exit(Activity context) {
		Log.d(logTag, "exit");
		try {
			// Success is reported only from the onExit callback. Exceptions thrown synchronously
			// go to ExCollector and then to the exit notifier as a failure.
			MzGameCenterPlatform.exitSDK(context, new MzExitListener() {
				@Override
				public void onExit() {
					exitSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	/**
	 * A null message becomes an empty string, while the Throwable overload passes getMessage()
	 * unchanged.
	 */
	public void exitFailed(String msg) {
		Log.e(logTag, "exit failed :" + msg);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(msg == null ? "" : msg, "");
		}
	}

	public void exitFailed(Throwable e) {
		Log.e(logTag, "exit failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(logTag, "exit successed");
		// 回调quicksdk提供的返回接口
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "7.2.0";
	}

	public MzGameBarPlatform getMzGameBarPlatform(){
		return mzGameBarPlatform;
	}

	@Override
	public String getSdkSubVersion() {
		return "39";
	}

	@Override
	public void init(Activity context) {
		Log.d(logTag, "init");
		try {
			// A missing meta-data bundle or key makes get(...).toString() throw
			// NullPointerException, which the catch turns into initFailed.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			MzGameCenterPlatform.init(context, meta.get("MEIZU_APP_ID").toString(),
					meta.get("MEIZU_APP_KEY").toString());
			// The game bar is created with the same Activity and its onActivityCreate is called.
			// getMzGameBarPlatform returns it, or null until init gets this far.
			mzGameBarPlatform = new MzGameBarPlatform(context, 1);
			mzGameBarPlatform.onActivityCreate();

			// Success is reported as soon as the calls above return; no platform callback is
			// awaited.
			initSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String msg) {
		Log.e(logTag, "init failed:" + msg);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(msg == null ? "" : msg, "");
		}
	}

	public void initFailed(Throwable e) {
		Log.e(logTag, "init failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(logTag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	// 是否要显示退出框
	@Override
	public boolean isShowExitDialog() {
		// Always true, because showExitDialog is never changed in this class.
		return showExitDialog;
	}

	/**
	 * Holder idiom: INSTANCE is created when getInstance first loads this nested class.
	 */
	private static class AdapterHolder {
		private static final SdkAdapter INSTANCE = new SdkAdapter();
	}
}
