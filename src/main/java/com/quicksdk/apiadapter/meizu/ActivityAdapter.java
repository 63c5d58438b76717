/*
 * Log tag the channel's adapters write under, for example setGameRoleInfo.
 */
package com.quicksdk.apiadapter.meizu;

public class ActivityAdapter {
	public static final String TAG = "channel.meizu";
}
