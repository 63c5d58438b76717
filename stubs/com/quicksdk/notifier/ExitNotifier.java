// Stand-in for the host framework's ExitNotifier.
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String msg, String trace);
}
