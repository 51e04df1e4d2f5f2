/*
 * Looks up resource IDs by name and type in the application's own package at runtime via
 * getIdentifier, plus a reflective lookup of styleable entries. Each int getter returns 0 when no
 * resource of that name and type exists.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;

/**
 * 按资源名称在当前包中查找资源ID
 */
public class ResourceUtil {
    public static int getAnimId(Context ctx, String animName) {
        return ctx.getResources().getIdentifier(animName, "anim",
                ctx.getPackageName());
    }

    public static int getColorId(Context ctx, String colorName) {
        return ctx.getResources().getIdentifier(colorName, "color",
                ctx.getPackageName());
    }

    public static int getDrawableId(Context ctx, String drawableName) {
        return ctx.getResources().getIdentifier(drawableName, "drawable",
                ctx.getPackageName());
    }

    public static int getId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "id",
                ctx.getPackageName());
    }

    public static int getLayoutId(Context ctx, String layoutName) {
        return ctx.getResources().getIdentifier(layoutName, "layout",
                ctx.getPackageName());
    }

    public static String getStringByResName(Context ctx, String resName) {
        // getStringId returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException instead of returning a default.
        return ctx.getResources().getString(getStringId(ctx, resName));
    }

    public static int getStringId(Context ctx, String stringName) {
        return ctx.getResources().getIdentifier(stringName, "string",
                ctx.getPackageName());
    }

    public static int getStyleId(Context ctx, String styleName) {
        return ctx.getResources().getIdentifier(styleName, "style",
                ctx.getPackageName());
    }

    /**
     * Styleables are not runtime resources, so this reads the package's R.styleable class: an int[]
     * for a styleable, a boxed int for one of its attribute indexes, and 0 when the name does not
     * exist.
     */
    public static Object getStyleableId(Context ctx, String styleable) {
        try {
            // Any failure, from a missing R class to an unknown field, lands in the catch and
            // returns the Integer 0, so callers must check the type before casting to int[].
            return Class.forName(ctx.getPackageName() + ".R$styleable").getField(styleable).get(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
