/*
 * Walks the whole channel flow once, with printing notifiers in place of mocks, so the output
 * shows what each call reports. System properties choose the service version code (4008000 if
 * unset) and, when uid is given, the account signed in on the service. SdkAdapter init, login and
 * logout run first, then a proxy's init, pay, authenticate, platform, switch and logout, and exit
 * comes last.
 */
package com.quicksdk.apiadapter.meizu;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.platform.proxy.v2.impl.action.MzProxyAction;
import com.meizu.gamesdk.remote.action.LoginAction;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * Dynamic proxy for a listener interface: every call prints the interface, method and
	 * arguments and returns null, so it fits only methods that return void or an object.
	 */
	private static <T> T printer(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			System.out.println(type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args));
			return null;
		}));
	}

	@Test
	public void run() {
		// Routes android.util.Log lines, such as those under the channel tag, to standard output
		// next to the printed callbacks.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Only the version code follows the service property; the version name stays 4.8.0.
		ChannelTest.installService(Integer.getInteger("service", 4008000), "4.8.0");
		ChannelTest.putMetaData(activity);
		if (System.getProperty("uid") != null) {
			LoginAction.signedIn = new MzAccountInfo(System.getProperty("uid"), System.getProperty("name"),
					System.getProperty("token"));
		}
		QuickSDK sdk = QuickSDK.getInstance();
		sdk.setInitNotifier(printer(InitNotifier.class));
		sdk.setLoginNotifier(printer(LoginNotifier.class));
		sdk.setLogoutNotifier(printer(LogoutNotifier.class));
		sdk.setExitNotifier(printer(ExitNotifier.class));
		sdk.setSwitchAccountNotifier(printer(SwitchAccountNotifier.class));

		SdkAdapter.getInstance().init(activity);
		UserAdapter.getInstance().login(activity);
		UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
		System.out.println("user " + (user == null ? null : user.getUID() + " " + user.getUserName()));
		UserAdapter.getInstance().logout(activity);
		System.out.println("channel " + SdkAdapter.getInstance().getChannelSdkVersion() + "."
				+ SdkAdapter.getInstance().getSdkSubVersion());

		MzProxyAction game = new MzProxyAction();
		game.init(activity, "1001", "key");
		Bundle order = new Bundle();
		order.putString("order_id", "o1");
		game.pay(activity, order, printer(MzPayListener.class));
		game.authenticate(activity, printer(MzAuthenticateListener.class));
		// Answers the authenticate call above with code 0 through the permission-guarded AUTH
		// broadcast.
		ChannelTest.sendAuth(activity, 0, "passed");
		game.showPlatform(activity, null);
		game.switchAccount(activity, printer(MzLoginListener.class));
		game.logout(activity, printer(MzLoginListener.class));

		// Runs after init, so the exit notifier should print success rather than the before-init
		// failure.
		SdkAdapter.getInstance().exit(activity);
	}
}
