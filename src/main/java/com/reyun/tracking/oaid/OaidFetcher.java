/*
 * Holds the OAID lookup state and the loaders that the manufacturer task chooses from. fetchOaid
 * hands a cached value from preferences straight to the callback; otherwise fetchOaidAsync posts a
 * ManufacturerOaidTask, which calls one loader and then reports fetcher.oaid. Every loader writes
 * its result into the shared oaid field rather than returning it, and logs and swallows its
 * errors. The service loaders check that a package is installed, bind through the single shared
 * OaidServiceConnection, wait for its binder, query it via OaidBinderProxy and unbind in finally.
 */
package com.reyun.tracking.oaid;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.ThreadManager;
import com.reyun.game.utils.PrefsUtils;

import java.lang.reflect.Method;

public class OaidFetcher {

	/**
	 * One connection serves every service loader; the bind and unbind pairing in each loader
	 * leaves it free for the next call.
	 */
	private OaidServiceConnection connection = new OaidServiceConnection();
	private String TAG = "OAIDInfo";

	OaidCallback callback;
	Context context;

    /**
     * Starts as the text "null", which ManufacturerOaidTask treats like a real null when deciding
     * that nothing was found.
     */
    String oaid = "null";

	public OaidFetcher(OaidCallback callback,Context context) {
		this.callback = callback;
		this.context = context;
	}



	/**
	 * 本地已缓存时直接回调, 否则异步获取
	 * 
	 */
	public void fetchOaid() {
		// Reads the same preference name and key that ManufacturerOaidTask writes; with an
		// empty-string default, a missing entry sends control to the async path.
		String devId = PrefsUtils.getStringOrDefault(this.context,
				this.context.getPackageName() + "oaid", "devid", "");
		if (!TextUtils.isEmpty(devId)) {
			// The callback receives the cached devId.
			callback.onResult(devId, false);
		} else {
			fetchOaidAsync();
		}
	}



	/**
	 * 通过反射获取OAID
	 *
	 * 适配机型:
	 *   XIAOMI, BLACKSHARK
	 *
	 * 参数:
	 *   classString	使用的类名
	 *   methodString	使用的方法名(参数类型为 Context)
	 *   argObject		传给方法的参数
	 */
	public void loadFromReflection(String classString,
									   String methodString,
									   Object argObject) {
		try {

			// Class.newInstance needs an accessible no-argument constructor, and the method is
			// looked up with a single Context parameter; any failure, including a non-String
			// result at the cast, is logged and leaves oaid unchanged.
			Class<?> clazz = Class.forName(classString);
			Object instance = clazz.newInstance();
			Method method = clazz.getMethod(methodString, Context.class);

			if(instance != null && method != null) {
				oaid = (String) method.invoke(instance, argObject);
			}

		} catch (Throwable t) {
			Log.d(TAG, "getOaidFormInvoke error: " + t.toString());
		}
	}

	/**
	 * 通过 ContentResolver 获取OAID
	 *
	 * 适配机型:
	 *   MEIZU,VIVO
	 *
	 * 参数:
	 *   packageName	包名(为空时不判断)
	 *   uriString		基础uri
	 *   key			查询参数
	 */
	public void loadFromProvider(String packageName,
									 String uriString,
									 String key) {
		// An empty packageName skips the install check; a package that is not installed returns
		// before any query.
		if (!TextUtils.isEmpty(packageName)) {
			try {
				this.context.getPackageManager().getPackageInfo(packageName, 0);
			} catch (Throwable t) {
				Log.d(TAG, "check package error: " + t.toString());
				return;
			}
		}

		String query = null;
		Uri uri = Uri.parse(uriString);
		ContentResolver contentResolver = this.context.getContentResolver();

		try {
			// The key goes in as the selection-arguments array with a null selection, so the
			// provider decides how to use it.
			Cursor cursor = contentResolver.query(uri,
					null,
					null,
					TextUtils.isEmpty(key) ? null : new String[]{key},
					null);
			try {
				query = OaidUtils.readValueColumn(cursor);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// Assigned even when the cursor had no value column, so oaid can become null here.
			oaid = query;
		} catch (Throwable t) {
			Log.d(TAG, "getOaidFormResolver error: " + t.toString());
		}
	}

	/**
	 * 通过 Service 获取OAID
	 *
	 * 适配机型:
	 *   LENOVO, MOTOROLA, SAMSUNG
	 *
	 * 参数:
	 *   packageName	包名(判断package)
	 *   className		服务名(bindService)
	 *   descriptor		Binder接口描述符
	 *   transactionCode		IBinder的调用标识
	 */
	public void loadFromService(String packageName,
									String className,
									String descriptor,
									int transactionCode) {

		try {
			// getPackageInfo throws when the package is not installed, and the loader then returns
			// without binding.
			this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
			Log.d(TAG, "check getOaidFormClass package error: " + t.toString());
			return;
		}

		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		// getBinder waits for the connection; if none is made in time it returns null and oaid
		// stays unchanged.
		if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
			try {
				IBinder iBinder = this.connection.getBinder();
				if (iBinder != null) {
					OaidBinderProxy proxy = new OaidBinderProxy(iBinder,descriptor,transactionCode);
					oaid = proxy.getOaid();
				}
			} catch (Throwable t) {
				Log.d(TAG, "getOaidFormComponent error: " + t.toString());
			} finally {
				// Unbinding runs only when bindService returned true, whether or not a binder
				// arrived.
				context.unbindService(this.connection);
			}
		}
	}

	/**
	 * 通过 Intent 绑定OAID相关服务
	 *
	 * @param packageName
	 * @param componentPackageName
	 * @param action
	 * @param descriptor
	 */
	public void loadFromIntentPackage(String packageName,
									  String action,
									  String componentPackageName,
									  String descriptor,
									  int transactionCode) {

		try {
			this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
			Log.d(TAG, "check package error: " + t.toString());
			return;
		}

		// The intent is limited to componentPackageName.
		Intent intent = new Intent(action);
		intent.setPackage(componentPackageName);
		// Follows the same bind, wait, query and unbind sequence as loadFromService, but the
		// service is resolved by action within a package rather than by class name.
		if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
			try {
				IBinder iBinder = this.connection.getBinder();
				if (iBinder != null) {
					OaidBinderProxy proxy = new OaidBinderProxy(iBinder,descriptor,transactionCode);
					oaid = proxy.getOaid();
				}
			} catch (Throwable t) {
				Log.d(TAG, "getOaidFormComponent error: " + t.toString());
			} finally {
				context.unbindService(this.connection);
			}
		}
	}

	/**
	 * 通过 Intent 绑定OAID相关服务
	 *
	 * @param packageName
	 * @param componentPackageName
	 * @param className
	 * @param descriptor
	 */
	public void loadFromComponent(String packageName,
								  String action,
								  String componentPackageName,
								  String className,
								  String descriptor,
								  int transactionCode) {

		try {
			this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
			Log.d(TAG, "check component package error: " + t.toString());
			return;
		}

		Intent intent = new Intent();
		intent.setAction(action);

		// Sets both an action and an explicit component; as in the other service paths, only a
		// non-null binder leads to a transaction.
		intent.setComponent(new ComponentName(componentPackageName,className));
		if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
			try {
				IBinder iBinder = this.connection.getBinder();
				if (iBinder != null) {
					OaidBinderProxy proxy = new OaidBinderProxy(iBinder,descriptor,transactionCode);
					oaid = proxy.getOaid();
				}
			} catch (Throwable t) {
				Log.d(TAG, "getOaidFormComponent error: " + t.toString());
			} finally {
				context.unbindService(this.connection);
			}
		}
	}

	/**
	 * 通过 Intent 绑定OAID相关服务
	 *
	 * @param packageName
	 * @param className
	 * @param action
	 * @param descriptor
	 */
	public void loadFromIntentExtra(String packageName,
                                    String className,
                                    String action,
                                    String extraKey,
                                    String extraValue,
                                    String descriptor,
                                    int transactionCode) {

		try {
			this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
			Log.d(TAG, "check getOaidFormClass package error: " + t.toString());
			return;
		}

		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		intent.setAction(action);
		// The extra carries a value chosen by the caller; ManufacturerOaidTask passes this app's
		// package name.
		intent.putExtra(extraKey, extraValue);

		if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
			try {
				IBinder iBinder = this.connection.getBinder();
				if (iBinder != null) {
					OaidBinderProxy proxy = new OaidBinderProxy(iBinder,descriptor,transactionCode);
					oaid = proxy.getOaid();
				}
			} catch (Throwable t) {
				Log.d(TAG, "getOaidFormComponent2 error: " + t.toString());
			} finally {
				context.unbindService(this.connection);
			}
		}
	}


	/**
	 * 通过 Component 绑定服务获取OAID
	 *
	 * 适配机型:
	 *   OPPO, ONEPLUS, REALME
	 *
	 * 参数:
	 *   packageName	包名(判断package)
	 *   action		action(bindService)
	 *   descriptor		Binder接口描述符
	 *   transactionCode		IBinder的调用标识
	 */
	public void loadFromComponentPackage(String packageName,
										 String action,
										 String componentPackageName,
										 String componentClassName,
										 String signature,
										 String descriptor,
										 String idType,
										 int transactionCode) {

		try {
			this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
			Log.d(TAG, "check component2 package error: " + t.toString());
			return;
		}

		Intent intent = new Intent();
		// queryWithArgs sends this app's package name, signature and idType in that order.
		intent.setAction(action);
		intent.setComponent(new ComponentName(componentPackageName,componentClassName));


		if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
			try {
				IBinder iBinder = this.connection.getBinder();
				if (iBinder != null) {
					OaidBinderProxy proxy = new OaidBinderProxy(iBinder,descriptor,transactionCode);
					// signature comes from OaidUtils.getAppSignatureSha1 in the OPPO branch and is
					// an empty string when that lookup fails.
					oaid = proxy.queryWithArgs(
							this.context.getPackageName(),signature,idType);
				}
			} catch (Throwable t) {
				Log.d(TAG, "getOaidFormComponent error: " + t.toString());
			} finally {
				context.unbindService(this.connection);
			}
		}
	}

	/**
	 * 检测系统属性
	 *
	 * @return sysProp1 的值等于 defaultVal1, 或 sysProp2 的值非空且不等于 defaultVal2 时返回 true
	 */
	public boolean matchesSystemProperties(String sysProp1, String defaultVal1,
										  String sysProp2, String defaultVal2) {


		// Both are read through Android's system-properties class and its static get(String, String).
		// readSystemProperty returns null on any failure.
		String value1 = OaidUtils.readSystemProperty(sysProp1,OaidConstants.SYSTEM_PROPERTIES);

		boolean matched;
		// Example: if sysProp1 reads "Yes" and defaultVal1 is "yes", the result is true and
		// sysProp2 is never read. Otherwise an unset sysProp2 reads as "unknown", the default
		// passed by readSystemProperty, and counts as a match unless defaultVal2 is "unknown".
		if (!TextUtils.isEmpty(value1) && value1.equalsIgnoreCase(defaultVal1)) {
			matched = true;
		} else {
			String value2 = OaidUtils.readSystemProperty(sysProp2,OaidConstants.SYSTEM_PROPERTIES);
			matched = !TextUtils.isEmpty(value2) && !value2.equalsIgnoreCase(defaultVal2);
		}

		return matched;
	}


	/**
	 *  在后台线程中根据厂商获取OAID
	 */
	public void fetchOaidAsync() {

		// Runs the loaders on the Tracking ThreadManager, so their wait for a service binder does
		// not block the caller; the result arrives later through callback.
		ThreadManager.getInstance(ModuleType.Tracking).post(new ManufacturerOaidTask(this));
	}




	/**
	 * Calls a provider method by name and accepts the reply only when its "code" is 0; an absent
	 * code reads as -1. It then reads queryKey from the bundle. Unlike the service loaders it does
	 * no install check, and a missing provider ends in an exception that the catch below absorbs.
	 */
	public void loadFromCall(String uriString,
							 String key,
							 String queryKey) 
	{
		Uri uri = Uri.parse(uriString);
		Bundle bundle;
		try {
			// Above API 17 the call goes through a ContentProviderClient, which is closed on API
			// 24 and later and released on older versions.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ContentProviderClient contentProviderClient = this.context.getContentResolver().acquireContentProviderClient(uri);
				try {
					bundle = contentProviderClient.call(key, null, null);
				} finally {
					if (contentProviderClient != null) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							contentProviderClient.close();
						} else {
							contentProviderClient.release();
						}
					}
				}
			} else {
				bundle = this.context.getContentResolver().call(uri, key, null, null);
			}

			int code = bundle.getInt("code",-1);
			if(code == 0) {
				oaid = bundle.getString(queryKey);
			}
		} catch (Exception exception) {
			Log.d(TAG, "getOaidFormCall error: " + exception.toString());
		}
	}
}
