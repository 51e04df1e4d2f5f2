/*
 * Bridges game-side calls to a third-party ad, analytics and joint SDK through a lazily created
 * singleton. initSDK must run first to store the Activity, which every method except
 * getSubPackageId then uses. Each call builds a fresh Advertise, Statistics or UserExtraData bean
 * from its arguments and passes it to the matching SDK singleton. Most methods post that SDK call
 * to the UI thread with runOnUiThread; loadCacheSP calls the SDK on the caller's thread.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.util.Log;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.bean.Statistics;
import com.dranodex.clsdk.bean.UserExtraData;
import com.dranodex.clsdk.plugin.CLSingleAd;
import com.dranodex.clsdk.plugin.CLSingleData;
import com.dranodex.clsdk.plugin.CLSingleJoint;

public class DranoDexManager {
	private CLSingleSdk mCLSingleSdk = null;
	static DranoDexManager _instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DranoDexManager getInstance() {
		if (_instance == null) {
			_instance = new DranoDexManager();
		}
		return _instance;
	}

	private String TAG = "DranoDexManager";
	private Activity mActivity = null;

	/**
	 * The stored Activity is shared by all later calls, so this must run before any method that
	 * reads mActivity.
	 */
	public void initSDK(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Preloads a video ad for the given ad space, using a reward count of 1 and extra info "0",
	 * where showVideoAd uses 30 and its own extra string.
	 */
	public void loadCacheSP(String adSpaceId) {
		Log.e("loadCacheSP", adSpaceId);
		Advertise advertise = new Advertise();
		advertise.setAdSpaceId(adSpaceId); // 广告点id
		advertise.setRewardName("元宝"); // 虚拟货币名称。
		advertise.setRewardCount(1); // 虚拟货币数量
		advertise.setExtraInfo("0"); // 自定义信息

		CLSingleAd.getInstance().loadVideoAd(mActivity, advertise);
	}


	public void showVideoAd(String adSpaceId) {
		Advertise advertise = new Advertise();
		advertise.setAdSpaceId(adSpaceId); // 广告点id
		advertise.setRewardName("元宝"); // 虚拟货币名称。
		advertise.setRewardCount(30); // 虚拟货币数量
		advertise.setExtraInfo("cl_single_ad_extra"); // 自定义信息

		// The ad is shown inside a Runnable on the UI thread; advertise is never reassigned, so
		// the Runnable can capture it.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				CLSingleAd.getInstance().showVideoAd(mActivity, advertise);
			}
		});

	}

	public void exit() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				CLSingleJoint.getInstance().exit(mActivity);
			}
		});
	}



	public String getSubPackageId() {
		String strSubId = CLSingleSdk.getInstance().getSubPackageId();
		Log.e("getSubPackageIdTest", "0");
		Log.e("getSubPackageIdJS", strSubId);
		// An empty sub-package id from the SDK is replaced with "99", so a caller receives "99"
		// rather than an empty string.
		if (strSubId.equals("")) {
			strSubId = "99";
		}
		return strSubId;
	}

	/**
	 * The event name is captured by the Runnable and sent as a custom event once the UI thread
	 * runs it.
	 */
	public void setEvent(final String customEvent) {
		Log.e("setEventJS", customEvent);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Statistics stat = new Statistics();

				stat.setCustomEvent(customEvent); // 自定义事件名称

				CLSingleData.getInstance().onCustomEvent(mActivity, stat);
			}
		});

	}

	/**
	 * 统计玩家充值详情。
	 */
	public void setEconomy(final String itemName, final int itemAmount, final float itemTotalPrice) {

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Statistics stat = new Statistics();

				// itemName is reused as both the product id and the virtual currency name, and the
				// product count is fixed at 1.
				stat.setProductId(itemName); // 产品id
				stat.setProductNum(1); // 产品数量

				stat.setVirCurrency(itemName); // 货币名称
				stat.setVirAmount(itemAmount); // 货币数量
				// The price is scaled by 100 and rounded to a whole number, so 6.5 becomes 650.
				stat.setAmount(Math.round(itemTotalPrice * 100)); // 实际金额
				// The role level is fixed at 1 here, whatever the player's real level is.
				stat.setRoleLevel(1);

				CLSingleData.getInstance().onEconomy(mActivity, stat);
			}
		});

	}

	/**
	 * 设置角色登陆时存储的玩家详情
	 */
	public void setLoginUserData(final String name, final int lv, final String serverID, final String uid) {
		Log.e("setLoginUserData", "name:" + name + "----lv:" + lv + "----serverID:" + serverID + "----uid:" + uid);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Statistics stat = new Statistics();

				// Login reports uid, name, level and server; the register call below sends the
				// same fields except the level.
				stat.setUserID(uid); // UserId
				stat.setRoleName(name); // 角色名称
				stat.setRoleLevel(lv); // 角色等级
				stat.setServerId(serverID); // 服务器ID
				CLSingleData.getInstance().onLogin(mActivity, stat);
			}
		});

	}

	/**
	 * 设置角色注册时存储的玩家详情
	 */
	public void setRegisterUserData(final String name, final String serverID, final String uid) {
		Log.e("setRegisterUserData", "name:" + name + "----serverID:" + serverID + "---uid:" + uid);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Statistics stat = new Statistics();
				stat.setUserID(uid);
				stat.setRoleName(name); // 角色名称
				stat.setServerId(serverID); // 服务器ID
				CLSingleData.getInstance().onRegister(mActivity, stat);
			}
		});

	}

	/**
	 * 提交角色扩展数据
	 */
	public void setUserData(final String uid, final String name, final int lv,
							final String serverID, final String serverName, final String extData) {
		Log.e("setUserData", "uid:" + uid + "----name:" + name + "----lv:" + lv + "----serverID:" + serverID
				+ "----serverName:" + serverName + "----extData:" + extData);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				UserExtraData extra = new UserExtraData();
				// Extra data is always submitted with data type 3; the other fields come straight
				// from the arguments.
				extra.setDataType(3); // 数据类型
				extra.setRoleId(uid); // 游戏角色ID
				extra.setRoleName(name); // 游戏角色名
				extra.setRoleLevel(lv); // 游戏角色等级
				extra.setServerId(serverID); // 游戏区服ID
				extra.setServerName(serverName); // 游戏区服名称
				extra.setExtData(extData);// 自定义扩展数据

				CLSingleJoint.getInstance().submitExtraData(mActivity, extra);
			}
		});

	}

}
