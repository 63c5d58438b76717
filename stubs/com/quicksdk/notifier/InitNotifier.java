// Stand-in for the host framework's InitNotifier.
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String msg, String trace);
}
