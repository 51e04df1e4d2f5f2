/*
 * Static helpers for the OAID loaders: the SHA-1 fingerprint of this app's signing certificate as
 * lowercase hex, the "value" column of a provider cursor, and a system property read by
 * reflection. getAppSignatureSha1 falls back to an empty string, and readSystemProperty falls back
 * to null.
 */
package com.reyun.tracking.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class OaidUtils {

    static String TAG = "OAIDInfo";
    /**
     *
     * 获取签名的SHA1
     *
     * @param context
     * @return
     */
    @SuppressLint("WrongConstant")
    public static  String getAppSignatureSha1(Context context) {

        PackageInfo packageInfo = null;
        String retStr = "";

        String pkgName = context.getPackageName();

        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            Signature[] signs = packageInfo.signatures;

            if (signs != null && signs.length > 0) {
                // Only the first signer's certificate is hashed.
                Signature sign = signs[0];

                byte[] cert = sign.toByteArray();

                // Get the SHA-1 fingerprint.

                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    if (md != null) {
                        byte[] digest = md.digest(cert);

                        StringBuilder hexString = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps two
                            // digits with a leading zero: byte 0x0A gives 0x10A, then "10a", then
                            // "0a", and byte -1 gives 0x1FF, then "ff". Twenty digest bytes make
                            // 40 characters.
                            hexString.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
                        }
                        retStr = hexString.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return retStr;
    }

    /**
     * 读取 value 字段
     *
     * @param cursor
     * @return
     */
    public static String readValueColumn(Cursor cursor) {
        String result = null;
        if (cursor != null && !cursor.isClosed()) {
            // Only the first row is read, and a cursor without a "value" column yields null.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("value");
            if (columnIndex >= 0) {
                result = cursor.getString(columnIndex);
            }
        }
        return result;
    }

    public static String readSystemProperty(String property, String className) {
        try {
            if (property == null) {
                return null;
            }
            Class<?> clzSystemProperties = Class.forName(className);
            Method getMethod = clzSystemProperties.getMethod("get", String.class, String.class);
            // get is static, so the class object passed as receiver is ignored; Android returns
            // the "unknown" default for an unset property.
            Object result = getMethod.invoke(clzSystemProperties, property, "unknown");
            return (String) result;
        } catch (Exception e) {

        }
        return null;
    }
}
