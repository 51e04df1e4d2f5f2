package com.reyun.tracking.oaid;

/**
 * The vendors' public OAID services, in the order ManufacturerOaidTask passes them to OaidFetcher.
 */
final class OaidConstants {

	/** package, action, service package, service class, binder descriptor */
	static final String[] ASUS = {"com.asus.msa.SupplementaryDID", "com.asus.msa.action.ACCESS_DID",
			"com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService",
			"com.asus.msa.SupplementaryDID.IDidAidlInterface"};

	/** package, action, binder descriptor */
	static final String[] HUAWEI = {"com.huawei.hwid", "com.uodis.opendevice.OPENIDS_SERVICE",
			"com.uodis.opendevice.aidl.OpenDeviceIdentifierService"};

	/** package, service class, binder descriptor */
	static final String[] LENOVO = {"com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService",
			"com.zui.deviceidservice.IDeviceidInterface"};

	/** package, provider uri, query argument */
	static final String[] MEIZU = {"com.meizu.flyme.openidsdk", "content://com.meizu.flyme.openidsdk/", "oaid"};

	/** provider uri, call method, result key */
	static final String[] NUBIA = {"content://cn.nubia.identity/identity", "getOAID", "id"};

	/** package, action, service class, binder descriptor, id type */
	static final String[] OPPO = {"com.heytap.openid", "action.com.heytap.openid.OPEN_ID_SERVICE",
			"com.heytap.openid.IdentifyService", "com.heytap.openid.IOpenID", "OUID"};

	/** package, service class, binder descriptor */
	static final String[] SAMSUNG = {"com.samsung.android.deviceidservice",
			"com.samsung.android.deviceidservice.DeviceIdService",
			"com.samsung.android.deviceidservice.IDeviceIdService"};

	/** provider uri */
	static final String[] VIVO = {"content://com.vivo.vms.IdProvider/IdentifierId/OAID"};

	/** class, method taking a Context */
	static final String[] XIAOMI = {"com.android.id.impl.IdProviderImpl", "getOAID"};

	/** package, service class, action, package-name extra key, binder descriptor (MSA service) */
	static final String[] ZTE = {"com.mdid.msa", "com.mdid.msa.service.MsaIdService",
			"com.bun.msa.action.bindto.service", "com.bun.msa.param.pkgname", "com.bun.lib.MsaIdInterface"};

	/** Freeme OS label property and value, SSUI product property and its unset value */
	static final String[] PROPERTY_CHECK = {"ro.build.freeme.label", "FREEMEOS", "ro.ssui.product", "unknown"};

	/** The class whose static get(String, String) reads a system property */
	static final String SYSTEM_PROPERTIES = "android.os.SystemProperties";

	/** package, action, intent package, binder descriptor (advertising id service) */
	static final String[] GOOGLE = {"com.android.vending", "com.google.android.gms.ads.identifier.service.START",
			"com.google.android.gms", "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"};
}
