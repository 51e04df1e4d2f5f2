/*
 * Keys ThreadManager and ScreenStateMonitor instances; Tracking is the only value.
 */
package com.reyun.game.sdk;

public enum ModuleType {
	Tracking
}
