/*
 * Reads values from the application's manifest meta-data and converts them to Boolean, int or
 * String, returning the caller's default when the key is missing, holds an unconvertible type, or
 * reading fails. Every getter goes through readKey, which swallows only NameNotFoundException.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        Boolean value = defaultValue;
        try {
            Object object = readKey(context, key);
            // A missing key yields null, which matches neither branch and keeps the default; a
            // String goes through Boolean.valueOf, so any text other than a case-insensitive
            // "true" becomes false.
            if (object instanceof Boolean) {
                value = (Boolean) object;
            } else if (object instanceof String) {
                value = Boolean.valueOf((String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        int value = defaultValue;
        try {
            Object object = readKey(context, key);
            if (object instanceof Integer) {
                value = (Integer) object;
            } else if (object instanceof String) {
                // A non-numeric String throws NumberFormatException, caught below, so value keeps
                // defaultValue.
                value = Integer.valueOf((String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Object getObj(Context context, String key) {
        // Unlike the typed getters, this does not catch exceptions that readKey lets through.
        return readKey(context, key);
    }

    public static String getString(Context context, String key, String defaultValue){
        String value = defaultValue;
        try{
            Object object = readKey(context, key);
            if (object instanceof String) {
                value = (String) object;
            } else if (object instanceof Integer) {
                value = String.valueOf(object);
            } else if (object instanceof Boolean) {
                value = String.valueOf(object);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    private static Object readKey(Context context, String key) {
        Object object = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            object = info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return object;
    }
}
