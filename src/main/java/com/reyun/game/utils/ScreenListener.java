/*
 * Receives the screen-on, screen-off and user-present events that ScreenReceiver dispatches.
 */
package com.reyun.game.utils;

public interface ScreenListener {
    void onScreenOn();
    void onScreenOff();
    void onUserPresent();
}
