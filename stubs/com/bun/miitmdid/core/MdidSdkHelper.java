package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the device-identifier (OAID) provider SDK, which is not served: gives this device an
 * anonymous id, made once at random and kept in the app's preferences, and hands it to the listener.
 */
public class MdidSdkHelper {
	public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
		SharedPreferences prefs = context.getSharedPreferences("oaid_provider", Context.MODE_PRIVATE);
		String oaid = prefs.getString("oaid", null);
		if (oaid == null) {
			oaid = UUID.randomUUID().toString();
			prefs.edit().putString("oaid", oaid).commit();
		}
		// Always reports support, unlike the real SDK on unsupported devices.
		listener.OnSupport(true, new IdSupplier(oaid));
		return 0;
	}
}
