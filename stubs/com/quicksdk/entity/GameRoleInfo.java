// Stand-in for the host framework's GameRoleInfo.
package com.quicksdk.entity;

public class GameRoleInfo {
}
