/*
 * Robolectric tests that drive the channel's SdkAdapter and UserAdapter, and an MzProxyAction
 * directly, checking which QuickSDK notifier or listener hears each result. Each test installs a
 * service package with a chosen version code, which selects the branch under test: none installed,
 * too old, below 4008000 so the platform screen opens after sign-in, or current. setUp gives every
 * notifier a fresh mock and sets LoginAction.signedIn, which decides between sign-in success and
 * cancel. Broadcasts and posted work run only once the main looper is idled.
 */
package com.quicksdk.apiadapter.meizu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	/**
	 * Process-wide singletons. setUp swaps in new notifier mocks before each test, so every verify
	 * counts only that test's calls.
	 */
	private final QuickSDK sdk = QuickSDK.getInstance();
	private final UserAdapter user = UserAdapter.getInstance();
	private final MzProxyAction proxy = new MzProxyAction();
	private Activity activity;

	/**
	 * Registers a package under the service's name with the given version code, such as 4007000
	 * named 4.7.0. Calling it again replaces that entry, which tests use to change the service
	 * version partway through.
	 */
	static void installService(int versionCode, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.meizu.gamecenter.service";
		info.versionCode = versionCode;
		info.versionName = versionName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Puts MEIZU_APP_ID 1001 and MEIZU_APP_KEY into the metadata of the activity's package.
	 * SdkAdapter.init succeeds with them and fails without them.
	 */
	static void putMetaData(Activity activity) {
		Bundle meta = new Bundle();
		meta.putInt("MEIZU_APP_ID", 1001);
		meta.putString("MEIZU_APP_KEY", "key");
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = meta;
	}

	static void sendAuth(Activity activity, int code, String message) {
		// The receiver was registered with this permission, and the app is also the sender here,
		// so it must hold the permission or the broadcast is not delivered.
		shadowOf(activity.getApplication()).grantPermissions("com.meizu.gamecenter.service.permission.AUTH");
		activity.sendBroadcast(new Intent("com.meizu.gamecenter.service.AUTH").putExtra("code", code)
				.putExtra("message", message));
		// Robolectric delivers the broadcast only when the main looper runs, so the answer has
		// reached the listener by the time this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		sdk.setInitNotifier(mock(InitNotifier.class));
		sdk.setLoginNotifier(mock(LoginNotifier.class));
		sdk.setLogoutNotifier(mock(LogoutNotifier.class));
		sdk.setExitNotifier(mock(ExitNotifier.class));
		sdk.setSwitchAccountNotifier(mock(SwitchAccountNotifier.class));
		// Account with uid 7 and token t, so sign-in through LoginAction answers success unless a
		// test clears it.
		LoginAction.signedIn = new MzAccountInfo("7", "bob", "t");
	}

	/**
	 * Exit before init is refused through the exit notifier. After init adds exactly one view to
	 * the activity's content, the same exit call succeeds.
	 */
	@Test
	public void exitFailsBeforeInitAndSucceedsAfter() {
		SdkAdapter.getInstance().exit(activity);
		verify(sdk.getExitNotifier()).onFailed("must call init() before call login()/payOnline()", "");
		putMetaData(activity);
		SdkAdapter.getInstance().init(activity);
		verify(sdk.getInitNotifier()).onSuccess();
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		SdkAdapter.getInstance().exit(activity);
		verify(sdk.getExitNotifier()).onSuccess();
	}

	@Test
	public void initFailsWithoutMetaData() {
		SdkAdapter.getInstance().init(activity);
		verify(sdk.getInitNotifier()).onFailed(any(), eq(""));
	}

	/**
	 * Version code 4007000 is below 4008000, so after sign-in succeeds with setUp's account, the
	 * service's platform screen is started from the application context.
	 */
	@Test
	public void loginKeepsCheckedUserAndShowsPlatformOfOldService() {
		installService(4007000, "4.7.0");
		user.login(activity);
		UserInfo info = user.getUserInfo(activity);
		assertEquals("7", info.getUID());
		assertEquals("t", info.getToken());
		verify(sdk.getLoginNotifier()).onSuccess(info);
		assertEquals("com.meizu.gamecenter.service",
				shadowOf(activity.getApplication()).getNextStartedActivity().getPackage());
	}

	/**
	 * A null activity produces no callback at all. With no service package installed, the same
	 * login reports cancel, not failure.
	 */
	@Test
	public void loginCancelsWithoutServiceAndIgnoresNoActivity() {
		user.login(null);
		verifyNoInteractions(sdk.getLoginNotifier());
		user.login(activity);
		verify(sdk.getLoginNotifier()).onCancel();
	}

	/**
	 * Service 4.1.2 is too old: login fails, then the service apk packed inside the game's own apk
	 * is offered for install.
	 */
	@Test
	public void loginFailsAndInstallsWhenServiceFrameworkIsOld() throws Exception {
		installService(4001002, "4.1.2");
		File apk = File.createTempFile("game", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/game_service_4.2.0.apk"));
		}
		// Makes the temp zip act as the game's apk, where the bundled service is found by its
		// assets/game_service_ entry. An empty entry is enough because only the resulting file
		// path is checked.
		activity.getApplicationInfo().sourceDir = apk.getPath();
		user.login(activity);
		verify(sdk.getLoginNotifier()).onFailed("魅族游戏框架版本过低", "");
		// The install intent is posted to a Handler, so it starts only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("game_service_4.2.0.apk"));
	}

	/**
	 * The second logout, with nobody signed in, must not report again: verify uses a default count
	 * of one, so it fails if onSuccess came twice.
	 */
	@Test
	public void logoutClearsUserOnlyWhenLoggedIn() {
		installService(4008000, "4.8.0");
		user.login(activity);
		user.logout(activity);
		assertNull(user.getUserInfo(activity));
		user.logout(activity);
		verify(sdk.getLogoutNotifier()).onSuccess();
	}

	@Test
	public void channelInfo() {
		assertEquals("7.2.0", SdkAdapter.getInstance().getChannelSdkVersion());
		assertEquals("39", SdkAdapter.getInstance().getSdkSubVersion());
		assertTrue(SdkAdapter.getInstance().isShowExitDialog());
	}

	@Test
	public void setGameRoleInfoLogs() {
		user.setGameRoleInfo(activity, null, true);
		assertEquals("setGameRoleInfo", ShadowLog.getLogsForTag(ActivityAdapter.TAG).get(0).msg);
	}

	/**
	 * Switch-account results go only to the switch notifier. A null failure message is passed on
	 * as two empty strings.
	 */
	@Test
	public void switchAccountResultsGoToSwitchNotifier() {
		SwitchAccountNotifier notifier = sdk.getSwitchAccountNotifier();
		user.switchAccountSuccessed(activity, "8", "eve", "t2");
		verify(notifier).onSuccess(argThat(info -> "8".equals(info.getUID())));
		user.switchAccountCanceled();
		verify(notifier).onCancel();
		user.switchAccountFailed(null);
		verify(notifier).onFailed("", "");
		verifyNoInteractions(sdk.getLoginNotifier());
	}

	/**
	 * Init broadcasts INIT with the app id. Repeating it with the same id and key is accepted,
	 * while the same id with another key throws.
	 */
	@Test
	public void proxyInitTellsServiceAndRefusesOtherGame() {
		installService(4008000, "4.8.0");
		proxy.init(activity, "1001", "key");
		Intent init = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.meizu.gamecenter.service.INIT", init.getAction());
		assertEquals("1001", init.getStringExtra("appId"));
		proxy.init(activity, "1001", "key");
		assertThrows(IllegalArgumentException.class, () -> proxy.init(activity, "1001", "other"));
	}

	/**
	 * Before init, logout neither signs out nor calls back. After init it clears
	 * LoginAction.signedIn and reports code -1 with no account.
	 */
	@Test
	public void proxyLogoutSignsOutAfterInitOnly() {
		installService(4008000, "4.8.0");
		MzLoginListener listener = mock(MzLoginListener.class);
		proxy.logout(activity, listener);
		verifyNoInteractions(listener);
		proxy.init(activity, "1001", "key");
		proxy.logout(activity, listener);
		verify(listener).onLoginResult(-1, null, "登出成功");
		assertNull(LoginAction.signedIn);
	}

	@Test
	public void proxySwitchAccountSignsInAgain() {
		installService(4008000, "4.8.0");
		MzLoginListener listener = mock(MzLoginListener.class);
		proxy.init(activity, "1001", "key");
		proxy.switchAccount(activity, listener);
		verify(listener).onLoginResult(eq(0), eq(LoginAction.signedIn), any());
	}

	/**
	 * Without the service, pay reports code 2 with the user-cancel message. Once the service is
	 * installed, the order comes back unpaid with code 1. Orders are matched by order_id because
	 * the listener gets a copied bundle.
	 */
	@Test
	public void proxyPayStaysUnpaidAndCancelsWithoutService() {
		proxy.init(activity, "1001", "key");
		Bundle order = new Bundle();
		order.putString("order_id", "o1");
		MzPayListener listener = mock(MzPayListener.class);
		proxy.pay(activity, order, listener);
		verify(listener).onPayResult(eq(2), argThat(b -> "o1".equals(b.getString("order_id"))), eq("用户取消"));
		installService(4008000, "4.8.0");
		proxy.pay(activity, order, listener);
		verify(listener).onPayResult(eq(1), argThat(b -> "o1".equals(b.getString("order_id"))), any());
	}

	@Test
	public void proxyAuthenticateListenerGetsServiceAnswersUntilExit() {
		MzAuthenticateListener auth = mock(MzAuthenticateListener.class);
		MzExitListener listener = mock(MzExitListener.class);
		proxy.init(activity, "1001", "key");
		proxy.setAuthenticateListener(auth);
		// Sent before the AUTH permission is granted, so it is not delivered; the listener would
		// otherwise also hear code -1.
		activity.sendBroadcast(new Intent("com.meizu.gamecenter.service.AUTH"));
		sendAuth(activity, 0, "passed");
		proxy.exit(activity, listener);
		verify(listener).onExit();
		// Index 2 counts the two AUTH sends before EXIT, so init with no service installed is
		// expected to broadcast nothing.
		Intent exit = shadowOf(activity.getApplication()).getBroadcastIntents().get(2);
		assertEquals("com.meizu.gamecenter.service.EXIT", exit.getAction());
		// Arrives after exit and must not reach the listener, which verifyNoMoreInteractions below
		// confirms.
		sendAuth(activity, 1, "after exit");
		verify(auth).onAuthenticateIDResult(0, "passed");
		verifyNoMoreInteractions(auth);
	}

	/**
	 * Version code 4000000 is too old and gets -1 at once. 4000001 starts the AUTHENTICATE
	 * activity, and only the first permitted answer gets through.
	 */
	@Test
	public void proxyAuthenticateAnswersOnceFromService() {
		MzAuthenticateListener listener = mock(MzAuthenticateListener.class);
		installService(4000000, "4.0.0");
		proxy.authenticate(activity, listener);
		verify(listener).onAuthenticateIDResult(eq(-1), any());
		installService(4000001, "4.0.1");
		proxy.init(activity, "1001", "key");
		proxy.authenticate(activity, listener);
		// AuthenticateAction starts from the activity itself, so this intent is read from the
		// activity's shadow rather than the application's.
		assertEquals("com.meizu.gamecenter.service.AUTHENTICATE",
				shadowOf(activity).getNextStartedActivity().getAction());
		activity.sendBroadcast(new Intent("com.meizu.gamecenter.service.AUTH"));
		sendAuth(activity, 0, "passed");
		sendAuth(activity, 1, "again");
		verify(listener).onAuthenticateIDResult(0, "passed");
		// Passes because the -1 answer was already verified above and the receiver unregistered
		// itself after the first permitted answer.
		verifyNoMoreInteractions(listener);
	}

	/**
	 * At 4.7.0 the platform opens without init and carries only the caller's extras. At 4.8.0,
	 * after init, the intent also holds appId 1001 and request code 6.
	 */
	@Test
	public void proxyShowPlatformByServiceVersion() {
		Bundle bundle = new Bundle();
		bundle.putString("page", "gift");
		installService(4007000, "4.7.0");
		proxy.showPlatform(activity, bundle);
		assertEquals("gift", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("page"));
		installService(4008000, "4.8.0");
		proxy.init(activity, "1001", "key");
		proxy.showPlatform(activity, bundle);
		Intent current = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("gift", current.getStringExtra("page"));
		assertEquals("1001", current.getStringExtra("appId"));
		assertEquals(6, current.getIntExtra("requestCode", 0));
	}
}
