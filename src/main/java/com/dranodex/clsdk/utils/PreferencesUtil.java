/*
 * Wraps SharedPreferences so each call opens the named private preferences file, reads or writes
 * one value or a whole map, and never throws. Readers return the supplied default, or null for
 * getMap, when anything fails; writers and clear report success as a boolean. Writes use commit,
 * which saves synchronously on the calling thread, and the boolean commit returns is not
 * consulted, so true means only that no exception was thrown.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences帮助类
 */
public class PreferencesUtil {
    /**
     * 移除指定name下的所有数据
     * @param context
     * @param name
     * @return
     */
    public static boolean clear(Context context, String name){
        boolean result = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear().commit();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Every getter repeats this pattern: open the file, read with defValue as the fallback, and
     * print and swallow any exception.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        boolean result = defValue;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            // If key holds a value of another type, SharedPreferences throws ClassCastException;
            // it is caught and result keeps defValue.
            result = xmlManager.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static float getFloat(Context context, String name, String key, float defValue) {
        float result = defValue;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            result = xmlManager.getFloat(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        int result = defValue;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            result = xmlManager.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        // A value saved with putInt stays an Integer in the file, so reading it here throws
        // ClassCastException and returns defValue rather than widening it.
        long result = defValue;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            result = xmlManager.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Map<String, ?> getMap(Context context, String name){
        // Stays null if reading fails, so callers must handle null as well as an empty map for a
        // file with no entries.
        Map<String, ?> result = null;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            result = xmlManager.getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(Context context, String name, String key,
                                   String defValue) {
        String result = defValue;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            result = xmlManager.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean putBoolean(Context context, String name, String key, Boolean value) {
        // value is a boxed Boolean; a null value fails when unboxed for putBoolean, is caught, and
        // returns false.
        boolean result = true;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            // Each put opens a fresh editor and commits one key, so several puts in a row cost
            // several synchronous writes; putMap batches them instead.
            xmlManager.edit().putBoolean(key, value).commit();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean putFloat(Context context, String name, String key, float value) {
        boolean result = true;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            xmlManager.edit().putFloat(key, value).commit();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean putInt(Context context, String name, String key, int value) {
        boolean result = true;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            xmlManager.edit().putInt(key, value).commit();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean putLong(Context context, String name, String key, long value) {
        boolean result = true;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            xmlManager.edit().putLong(key, value).commit();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Writes all entries through one editor and one commit, so they are saved together; result
     * becomes true only after commit returns.
     */
    public static boolean putMap(Context context, String name, Map<String, ?> map){
        boolean result = false;
        try{
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = xmlManager.edit();
            // A null map throws here and is reported as false with nothing written.
            for(String key : map.keySet()){
                Object object = map.get(key);
                // Each value is matched on its runtime type and re-parsed from its text form;
                // types other than Integer, Boolean, Float, Long and String, and null values, are
                // skipped silently, so a Double entry, for example, is not saved.
                if(object instanceof Integer){
                    editor.putInt(key, Integer.valueOf(String.valueOf(object)));
                }else if(object instanceof Boolean){
                    editor.putBoolean(key, Boolean.valueOf(String.valueOf(object)));
                }else if(object instanceof Float){
                    editor.putFloat(key, Float.valueOf(String.valueOf(object)));
                }else if(object instanceof Long){
                    editor.putLong(key, Long.valueOf(String.valueOf(object)));
                }else if(object instanceof String){
                    editor.putString(key, String.valueOf(object));
                }
            }
            // Keys already in the file but absent from map stay, since the editor is never
            // cleared.
            editor.commit();
            result = true;
        }
        catch (Exception e){
            result = false;
        }
        return result;
    }

    public static boolean putString(Context context, String name, String key, String value) {
        boolean result = true;
        try {
            SharedPreferences xmlManager = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            xmlManager.edit().putString(key, value).commit();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
