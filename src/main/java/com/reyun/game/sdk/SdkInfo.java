package com.reyun.game.sdk;

/**
 * Global SDK constants and switches.
 */
public class SdkInfo {

    public static String sdkVersion = "game4.0.4";

    public static boolean isDebug = false;

    public static boolean isUploadEnabled = true;

    /**
     * Base URL of the receiver that events are posted to (paths such as "receive/startup" are
     * appended); runs and tests point it at a receiver on this machine.
     */
    public static String receiverUrl = "http://127.0.0.1:8080/";

    public static boolean isLogEnabled = true;


    public static String platform = "Android";

}
