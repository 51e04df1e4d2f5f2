/*
 * Shows a one-off Toast with the given text, either at the system's default position or pinned to
 * the centre, bottom or top of the screen. The S or L suffix, and def versus defL, pick
 * Toast.LENGTH_SHORT or LENGTH_LONG. Each call builds and shows a new Toast; nothing is kept
 * between calls.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class ToastUtil {

    /**
     * 默认
     *
     * @param info
     * @param context
     */
    public static void def(String info, Context context) {
        // No setGravity call here, so the toast appears wherever the platform places toasts by
        // default.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 默认
     *
     * @param info
     * @param context
     */
    public static void defL(String info, Context context) {
        // Toast.makeText needs a thread with a Looper, normally the main thread, so callers on
        // other threads must post to it first.
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * 中间
     *
     * @param info
     * @param context
     */
    public static void centerS(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        // Gravity with zero x and y offsets pins the toast flush to that position; the same
        // pattern repeats for bottom and top.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 中间
     *
     * @param info
     * @param context
     */
    public static void centerL(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 底部
     *
     * @param info
     * @param context
     */
    public static void bottomS(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * 底部
     *
     * @param info
     * @param context
     */
    public static void bottomL(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * 顶部
     *
     * @param info
     * @param context
     */
    public static void topS(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * 顶部
     *
     * @param info
     * @param context
     */
    public static void topL(String info, Context context) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
