/*
 * Confirms at runtime that the installed package is signed with one expected certificate, and
 * terminates the app otherwise. getSignature resolves the app's own package name, and getSign
 * reads that package's first non-null signature through PackageManager. MD5 then turns those bytes
 * into a lowercase hex digest, which CheckSign compares with a fixed string.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignTool {
	public static void CheckSign(Activity mActivity) {
		// A failed package lookup makes getSign return the empty string, which cannot match, so
		// the app shuts down in that case too.
		if (!getSignature(mActivity).equals("f6b351e319b974945478ec87bba4b421")) {
			mActivity.finish();
			// finish only schedules the activity to close; System.exit then ends the whole process
			// at once.
			System.exit(0);
		}
	}

	public static String MD5(String s) {
		String target = null;
		try {
			byte[] btInput = s.getBytes();
			target = MD5(btInput);
		} catch (Exception e) {
		}
		return target;
	}

	public static String MD5(byte[] btInput) {
		String target = null;
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < md.length; i++) {
				// Masking with 0xff maps the signed byte to 0–255, and one-digit values get a
				// leading zero, so 0x0A becomes 0a and the 16 digest bytes give 32 characters.
				int val = ((int) md[i]) & 0xff;
				String temp = Integer.toHexString(val);
				if (temp.length() < 2) {
					sb.append(0);
				}
				sb.append(temp);
			}
			target = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}

	public static String getPackageName(Context context) {
		return context.getApplicationInfo().packageName;
	}

	public static String getSign(Context context, String pkgName) {
		String target = "";
		try {
			byte[] signatureBytes = null;
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			for (int i = 0; i < packageInfo.signatures.length; i++) {
				Signature signature = packageInfo.signatures[i];
				signatureBytes = signature.toByteArray();
				if (signatureBytes != null) {
					break;
				}
			}
			target = MD5(signatureBytes);
		} catch (Exception e) {
		}
		return target;
	}

	public static String getSignature(Context context) {
		return getSign(context, getPackageName(context));
	}
}
