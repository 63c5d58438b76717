/*
 * Adapts Meizu account login to QuickSDK's user adapter and keeps the current user. login forwards
 * to MzGameCenterPlatform.login and maps its result code. Code 0 builds a UserInfo and passes it
 * to Connect.login with the login notifier, code 2 is a cancel, and any other code is a failure.
 * switchAccountLogin follows the same mapping but reports through the switch-account notifier.
 * logout clears the stored user on the UI thread, and getUserInfo returns whatever the last
 * success stored, or null.
 */
package com.quicksdk.apiadapter.meizu;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
	/**
	 * Set by loginSuccessed or switchAccountSuccessed and cleared by logoutSuccessed. It is the
	 * value getUserInfo hands out.
	 */
	private UserInfo userInfo = null;
	MzAccountInfo accountInfo = null;
	String logTag = ActivityAdapter.TAG;
	Activity activity = null;
	Handler handler = new Handler();
	private final int timeout = 500;

	// 重要,CP调用logincallback之前,需要为userInfo赋值,sdk通过getUserInfo(Activity
	// context)来获取userInfo

	private void switchAccountLogin(final Activity activity) {
		Log.d(logTag, "switchAccountLogin");
		try {
			// 魅族切换登陆
			MzGameCenterPlatform.login(activity, new MzLoginListener() {
				@Override
				public void onLoginResult(int code, MzAccountInfo info, String message) {
					// The info fields are read only for code 0; other codes use just the message.
					if (code == 0) {
						// The callbacks go through getInstance(), which is the same singleton
						// object as this.
						UserAdapter.getInstance().switchAccountSuccessed(activity,
								info.getUid(), info.getName(), info.getToken());
					} else if (code == 2) {
						UserAdapter.getInstance().switchAccountCanceled();
					} else {
						//失败
						UserAdapter.getInstance().switchAccountFailed(message);
					}
				}
			});
		} catch (Exception e) {
			// Exceptions from starting the switch go to loginFailed, and so to the login notifier
			// rather than the switch-account notifier.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public MzAccountInfo getAccountInfo() {
		return accountInfo;
	}

	@Override
	public UserInfo getUserInfo(Activity context) {
		return userInfo;
	}

	@Override
	public void login(Activity activity) {
		Log.d(logTag, "login");
		try {
			// A null Activity returns quietly, with no notifier call.
			if (activity == null) {
				Log.e(logTag, "login context is null, return");
				return;
			}
			this.activity = activity;
			MzGameCenterPlatform.login(activity, new MzLoginListener() {
				@Override
				public void onLoginResult(int code, MzAccountInfo info, String message) {
					// Code 0 is success and code 2 is cancel; every other code, such as 102 for a
					// too-old service, becomes a failure carrying the platform's message.
					if (code == 0) {
						UserAdapter.getInstance().loginSuccessed(activity, info.getUid(),
								info.getName(), info.getToken());
					} else if (code == 2) {
						UserAdapter.getInstance().loginCanceled();
					} else {
						//失败
						UserAdapter.getInstance().loginFailed(message);
					}
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String msg) {
		Log.e(logTag, "login failed content：" + msg);
		//sdk登录失败回调
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void loginSuccessed(final Activity context, String uid, String name, String token) {
		Log.d(logTag, "login successed　userName = " + name);
		// A fresh UserInfo replaces any previous one before Connect.login receives it. getUserInfo
		// returns the new user from this point on, whatever Connect reports later.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(name);
		userInfo.setToken(token);
		Connect.getInstance()
				.login(context, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}


	@Override
	public void logout(final Activity activity) {
		Log.d(logTag, "logout");
		try {
			// With no logged-in user, logout returns without notifying anyone.
			if (userInfo == null) {
				return;
			}
			// Only the local userInfo is cleared; no Meizu logout call is made here. Posting to
			// the UI thread delivers the success notifier there.
			activity.runOnUiThread(new Runnable() {

				public void run() {
					logoutSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String msg) {
		Log.e(logTag, "logout failed content：" + msg);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(msg == null ? "" : msg, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(e.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isSubmit) {
		// Only logs; role data is not passed on to the Meizu SDK.
		Log.d(logTag, "setGameRoleInfo");
	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String msg) {
		Log.e(logTag, "switchAccount failed content：" + msg);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void switchAccountSuccessed(Activity context, String uid, String name, String token) {
		Log.d(logTag, "switchAccount successed　userName = " + name);
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(name);
		userInfo.setToken(token);
		// Same steps as loginSuccessed, except that Connect.login receives the switch-account
		// notifier instead of the login notifier.
		Connect.getInstance().login(context, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	/**
	 * Holder idiom: INSTANCE is created when getInstance first loads this nested class.
	 */
	private static class AdapterHolder {
		private static final UserAdapter INSTANCE = new UserAdapter();
	}
}
