// Stand-in for the host framework's SwitchAccountNotifier.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
