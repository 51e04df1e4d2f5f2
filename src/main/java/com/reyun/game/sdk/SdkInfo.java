package com.reyun.game.sdk;

/**
 * Global SDK constants and switches.
 */
public class SdkInfo {

    public static String sdkVersion = "game4.0.4";

    public static boolean isDebug = false;

    public static boolean isUploadEnabled = true;

    public static boolean isLogEnabled = true;


    public static String platform = "Android";

}
