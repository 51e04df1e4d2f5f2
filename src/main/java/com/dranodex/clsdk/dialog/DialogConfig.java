/*
 * Holds the two intercept type codes; ExitDialog shows its alternate message only for TYPE_SECOND.
 */
package com.dranodex.clsdk.dialog;

public final class DialogConfig {
    //防沉迷弹窗类型
    public static final int TYPE_FIRST = 1; // 弹窗1
    public static final int TYPE_SECOND = 2; // 弹窗2

    private static final int[] values = new int[]{TYPE_FIRST, TYPE_SECOND};

    protected DialogConfig() {

    }
}
