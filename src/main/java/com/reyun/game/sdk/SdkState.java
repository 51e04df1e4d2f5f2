package com.reyun.game.sdk;

/**
 * State values used by the SDK.
 */
public enum SdkState {
    /**
     * State values used by the SDK; their order gives their ordinal.
     */
    STATE_ONE,
    STATE_TWO,
    STATE_THREE,
}
