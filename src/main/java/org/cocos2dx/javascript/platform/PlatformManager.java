/*
 * Bridges the Cocos JavaScript game layer to Android and third-party SDKs. Static methods called
 * from script read device state (notch, network, memory, MAC-derived IDs, signing digest) or
 * forward login, event and purchase data to DranoDexManager, AppLog and CrashReport. Instance
 * callbacks push results back into script by evaluating PlatformManager.a_co_* calls on the GL
 * thread. Most static helpers read the shared _context, so initPlatformManager must run on the
 * singleton before they are used. Callbacks that build a Handler must be called on a thread that
 * has a Looper.
 */
package org.cocos2dx.javascript.platform;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.NetworkUtils;
import org.cocos2dx.javascript.SignTool;
import org.cocos2dx.javascript.sdk.DranoDexManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class PlatformManager {
    public static final int VIVO_FILLET = 8;
    /**
     * Flag value passed to FtFeature.isFeatureSupport in hasNotchAtVivo when asking whether the
     * screen has a notch.
     */
    public static final int VIVO_NOTCH = 32;
    /**
     * Shared by every static helper that needs system services; it stays null until
     * initPlatformManager stores the context passed to it.
     */
    static Context _context = null;

    static PlatformManager _instance = null;

    public String _tag = "morijiayuan";

    private int nowPayMoney = 6;

    public void initPlatformManager(Context mainContext) {
        _context = mainContext;

    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object.
     */
    public static PlatformManager getInstance() {
        if (_instance == null) {
            _instance = new PlatformManager();
        }
        return _instance;
    }

    //登陆连接sdk
    public static void login() {
    }

    //登入Google渠道
    public static void loginGoogle() throws Exception {

    }

    //登入Facebook渠道
    public static void loginFacebook() throws Exception {

    }

/**
     * 接入第三方
     *
     * @param subPackageId
     * @param isShowRealName
     */
    public static void setLoginWithAccountID(String subPackageId, int isShowRealName) {
    }
    public static void loginGame(String uid) {
        DranoDexManager.getInstance().loadCacheSP("1");
        // Passes along whatever value setFangChan last stored, or 0 if it was never called, so
        // setFangChan has to run before loginGame for its value to take effect.
        setLoginWithAccountID(uid,fangChanNumber);
    }
    private static int fangChanNumber = 0;
    public static void setFangChan(int nummber){
        fangChanNumber = nummber;
    }
    // 登录签名
    public static String getAndroidSign(){
        Log.e("getAndroidSign", SignTool.getSignature(_context));

        // The same digest that SignTool.CheckSign compares, computed a second time after the log
        // line.
        return SignTool.getSignature(_context);//需要修改md5签名
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static int getInt(String key) {
        if (isXiaomi()) {
            try {
                // Reads an Android system property by reflection. The class object is passed as
                // the receiver because getInt is static. Returns 0 on non-Xiaomi devices, on any
                // reflection failure, or when the property is absent.
                Class<?> SystemProperties = _context.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, Integer.TYPE);
                return (Integer) getInt.invoke(SystemProperties, key, 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static int getIsLiuHai() throws Exception {
        // 华为手机特殊判断
        hasNotchAtHuawei();
        // 欧孚手机特殊判断
        hasNotchAtOPPO();
        //小米手机特殊判断
        getInt("ro.miui.notch");
        // vivo手机特殊判断
        hasNotchAtVivo();

        // Returns 1 as soon as one vendor check reports a notch, for example ro.miui.notch equal
        // to 1 on a Xiaomi device, and 0 when none do; the || chain stops at the first true.
        if(getInt("ro.miui.notch") == 1 || hasNotchAtHuawei() || hasNotchAtOPPO() || hasNotchAtVivo()){
            return 1;
        }else{
            return 0;
        }
    }

    //google 支付
    public static void googlePay(String uid,String _product){

    }

    /**
     * OPPO判断是否刘海屏，方法：
     * android.content.pm.PackageManager
     * boolean hasSystemFeature(String feature);
     * feature 取值：
     * "com.oppo.feature.screen.heteromorphism"
     * @return 是否为刘海屏
     */
    public static boolean hasNotchAtOPPO() {
        // Reads _context, so initPlatformManager must already have run.
        return _context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo判断是否刘海屏，通过 android.util.FtFeature.isFeatureSupport 查询
     *
     * @return 是否为刘海屏
     */
    public static boolean hasNotchAtVivo() {
        boolean boo = false;
        try {
            ClassLoader cl = _context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The class object serves as the receiver for the static method; a missing class or
            // method, or any other exception, leaves boo false.
            boo = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            // Returning inside finally discards any exception thrown above, so callers only see
            // true or false.
            return boo;
        }
    }

    /**
     * 华为判断是否刘海屏
     *
     * @return
     */
    public static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader cl = _context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Same reflective pattern as the vivo check: any failure, including a build without
            // this class, yields false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    public static void jumpGoogleShop(String url){
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Hands the URL to whichever app handles ACTION_VIEW for it; if no app can handle it,
        // startActivity throws ActivityNotFoundException.
        _context.startActivity(it);
    }

    //多盟个用SDK
    public static void youmengPay(String payId, String payMoney, String index) {

    }

    /*
        * @param scType  scType指事件类型名
        * @param playerID 游戏账号的id
        *@param playerName 游戏账号的角色名
        *@param  lv 游戏角色等级
        *@param  serverID  serverID区服号        *@param  serverName 区服名称
        *@param vipLv vip 等级
        *@param bpName  公会或宗族名
        *creatorTime 游戏角色创建时间
    */
    public static void playerInfo(final  String scType,final String playerID,final String playerName,final String lv,final String serverID,final String serverName,final String vipLv,final String bpName,final String creatorTime){
        Log.e("playerInfo","scType:"+scType+"playerID:"+playerID+"playerName:"+playerName+"lv:"+lv+"serverID:"+serverID+"serverName:"+serverName+"vipLv:"+vipLv+"bpName:"+bpName+"creatorTime:"+creatorTime);
    }
    ;
    public static void setQuest(String quest_id, String quest_name,String status){
    }

    //多盟个用SDK 注册接口
    public static void setRegisterWithAccountID(String user_accid,String openid,String openkey,String openname,String vip,String reg_time){

    }


    //登出接口
    public static void logoutSDK() {

    }

    /*
        * 事件追踪
        * @param name 事件名
        */
    public static void setTrackEvent(final String name) {
        Log.e("setTrackEvent","eventName:"+name);
        DranoDexManager.getInstance().setEvent(name);
	}
	
	public static void setUserData(final String playerName,final String playerID,final int serverID,final String serverName,final String vipLv,final String bpName) {
        DranoDexManager.getInstance().setUserData(playerName,playerID,serverID,serverName,vipLv,bpName);
	}
	
	public static void setLoginUserData(final String bpName,final int level,final String gameTitle,final String gameGold) {
		DranoDexManager.getInstance().setLoginUserData(bpName,level,gameTitle,gameGold);
	}
	
	public static void setRegisterUserData(final String name,final String uid,final String zone) {
		// Forwards the arguments in the order name, zone, uid, which differs from this method's
		// own parameter order.
		DranoDexManager.getInstance().setRegisterUserData(name,zone,uid);
	}
	
	public static void setEvent(final String  name,final String content) {
        Log.e("setEvent","eventName:"+name);
		// Only the name is logged and forwarded; content is not passed on.
		DranoDexManager.getInstance().setEvent(name);
	}
	
	public static void setEconomy(final String product_id,final int product_qty,final float total_price ) {
        Log.e("setEconomy","itemName:"+product_id+"---itemAmount:"+product_qty+"---itemTotalPrice:"+total_price);
		DranoDexManager.getInstance().setEconomy(product_id,product_qty,total_price);
    }


    //获取当前手机网络状态接口
    public static int getNetState(){
        // Maps the network type to a flag: 0 when NetworkUtils reports no network, 1 for any
        // connection.
        return NetworkUtils.getNetWorkType(_context) == NetworkUtils.NETWORK_NONE ? 0 : 1;
    }


    /**
     * 获取推广渠道码
     *
     * @return subPackageId
     */
    public static String getSubPackageId() {
        return DranoDexManager.getInstance().getSubPackageId();
    }



    public static void copyText(final String _text){
        // Each call starts a fresh thread, and that thread reads _context, so it must already be
        // set.
        new Thread() {
            @Override
            public void run() {
                // This worker thread prepares a Looper before touching the clipboard service; the
                // looper is told to quit once the queue is drained, so loop() returns and the thread ends.
                Looper.prepare();
                ClipboardManager cmb = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", _text);
                cmb.setPrimaryClip(mClipData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 获得设备硬件唯一标识 规则：生成号码主要是用硬件级别的信息，不能用到用户态的API函数，否则容易被hook，
     * 常用的硬件信息中BOARD、DISPLAY、DEVICE生成的长度一致且是固定的，完全可以作为设备标识
     * （程序运行过程中和程序重装不会变化，只有重刷系统该ID会发生变化）
     *
     * @return
     */
    public static String getPesudoUniqueID() {
        // Builds "35" followed by thirteen digits, each the length of one Build field mod 10,
        // giving 15 characters; for example, a 12-character BOARD contributes the digit 2.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        return devIDShort;
    }

    public static String getDeviceID() {
        String macAddress = PlatformManager.getInstance().getMacAddress(_context);
        // Joins the pseudo ID and the MD5 of the MAC with "#"; a null or empty MAC hashes to "",
        // leaving the ID followed by a bare "#".
        return PlatformManager.getPesudoUniqueID() + "#" + PlatformManager.getInstance().getMd5(macAddress);
    }

    /**
     * 获取当前登录账号信息
     *
     * @return 账号ID
     */
    public static String getAccountInfo() {
        String id = "12345";
        // The ID is inserted without quotes, so the script receives the number 12345 rather than a
        // string.
        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_loginSucceed(" + id + ")");
        return id;
    }
    
/**
     * 支付接口
     *
     * @param uid           玩家ID
     * @param roleName      角色名
     * @param orderId       订单号
     * @param productId     商品ID
     * @param productCount  商品数据量
     * @param productPrice  商品总价格(元)
     * @param productDesc   商品描述
     * @param balance       余额
     * @param level         角色等级
     * @param hasPayMoney   已花费钱数
     * @param createAccDays 账号创建时间与当前服务器时间相差天数
     * @param createRoleDay 角色创建时间与当前服务器时间相差天数
     */
    public static void pay(String uid, String roleName, String orderId, String productId, String productCount, String productPrice, String productDesc, String balance, String level, String hasPayMoney,
                           String createAccDays, String createRoleDay) {
        Log.e("SDKPay", "payBegin");
    }

    public static void playCsjMobSP(){
    }

    /*
        * @param adId  广告位ID
    */
    public static void playldMobSP(final String adId){
        Log.e("playldMobSP",adId);
        DranoDexManager.getInstance().showVideoAd(adId);
    };

    public static void playCsjMobHF(){
    }

    // 上报异常信息，附带设备ID
    public static void putCrashUserData(String data) {
        Log.e("putCrashUserData", data);
        // The report text is the data, then ---uid---, then getDeviceID's value, so _context must
        // be set before this is called.
        CrashReport.postCatchedException(new Throwable(data + "---uid---" + getDeviceID()));
    }

    public static void wxShare() {
    }

    public static void youmengLogin(String uid){

    }

    //获取设备ID
    public static String getDid(){
        Log.e("getDid","AppLog.getDid()is"+ AppLog.getDid() );
        // AppLog.getDid is called once for the log line and again for the return value.
        return AppLog.getDid();
    }

    //上报键值对事件，格式：事件名@键:值|键:值
    public static void tongjiOhayoo(String _curstr){
        Log.e("解析前", _curstr);
        // Splits "name@k:v|k:v"; for example, "lv@initid:3|tag:x" becomes event lv with
        // {"initid":3,"tag":"x"}. Input without "@" makes arr[1] throw outside the try, so nothing
        // is sent.
        String[] arr = _curstr.split("@");
        Log.e("第一次解析", arr[1]);
        String[] arrNext = arr[1].split("\\|");
        Log.e("解析长度", String.valueOf(arrNext.length));
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < arrNext.length; i++) {
                Log.e("第二次解析", arrNext[i]);
                // Each pair splits on every colon and only the first two pieces are used, so
                // "t:1:2" stores "1". A pair with no colon, or a non-numeric value for initid,
                // onlinetime or guideid, throws and is caught. That ends the loop, but the pairs
                // already added are still sent.
                String[] pair = arrNext[i].split(":");
                Log.e("结果1", "结果1" + pair[0] + "结果2" + pair[1]);
                if (pair[0].equals("initid")  || pair[0].equals("onlinetime") || pair[0].equals("guideid")) {
                    jsonObject.put(pair[0], Integer.parseInt(pair[1]));
                } else {
                    jsonObject.put(pair[0], pair[1]);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        Log.e("22222",jsonObject.toString());
        AppLog.onEventV3(arr[0], jsonObject);
    }

    public static void umUse(String itemName, int itemAmount, float itemTotalPrice) {
        Log.e("umUse", "itemName  " + itemName + "   itemAmount  " + itemAmount + "itemTotalPrice " + itemTotalPrice);
        // Same forwarding as setEconomy; only the log text differs.
        DranoDexManager.getInstance().setEconomy(itemName, itemAmount, itemTotalPrice);
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            // A null value comes back as null, which string concatenation renders as the text null
            // inside the quotes.
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added before a quote would itself be doubled, leaving the quote unescaped and ending the
        // JS string early. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * activity 回调
     *
     * @param _iap 支付结果
     */
    public void payState(final String _iap) {
        // new Handler() binds to the calling thread's Looper, so payState must run on a thread
        // that has one, normally the main thread; the callback fires after 200 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnGLThread queues the evaluation on the Cocos GL thread, where the
                        // script engine runs; escaping keeps a quote in the result from closing
                        // the JS string literal.
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_payFinish('" + escapeJs(_iap) + "')");
                    }
                });
            }
        }, 200);
    }

    /**
     * activity 回调
     *
     * @param _accountinfo 账号信息
     */
    public void loginFinish(final String _accountinfo) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_loginFinish('" + escapeJs(_accountinfo) + "')");
            }
        });
    }

    /**
     * activity 回调
     *
     * @param _state 注销状态值
     */
    public void logout(final int _state) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The int state goes in as a bare number, so no escaping is needed.
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_logout(" + _state + ")");
            }
        });
    }

    public void spLoadFinish(){
        Log.e("loadFinish0","loadFinish");
        // Like payState, this must be called on a thread with a Looper; it waits 200 ms before
        // queuing a_co_loadFinish on the GL thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("loadFinish","loadFinish");
                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_loadFinish()");
                    }
                });
            }
        }, 200);

    }
    public void spBegin(){
        Log.e("spBegin0","spBegin");
        // Waits 500 ms rather than the 200 ms used by payState and spLoadFinish.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("spBegin","spBegin");
                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_spBegin()");
                    }
                });
            }
        }, 500);

    }
    public void spComplete(){
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sends the same a_co_spComplete call as ldSPComplete, but immediately instead of
                // after 200 ms.
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_spComplete()");
            }
        });
    }

    public void fangchengmi(){
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_fangchengmi(0)");
            }
        });
    }

    public void ldSPComplete(){
        Log.e("ldSPComplete","ldSPComplete");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_spComplete()");
                    }
                });
            }
        }, 200);
    }

    public void ldSPFail2(){
        Log.e("ldSPFail2","ldSPFail2");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Runs at once and passes 0 to a_co_spFail, whereas ldSPFail waits 500 ms and
                // passes no argument.
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_spFail(0)");
            }
        });
    }

    public void ldSPFail(){
        Log.e("ldSPFail","ldSPFail");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_spFail()");
                    }
                });
            }
        }, 500);

    }

    public void csjSPComplete(){
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.a_co_csjSPComplete()");
            }
        });
    }

    public String getMacAddress(Context context) {
        String marshmallowMacAddress = "02:00:00:00:00:00";
        String fileAddress = marshmallowMacAddress;
        int SDK_INT = Build.VERSION.SDK_INT;
        // Chooses the lookup by API level: the WifiManager before Marshmallow, the sysfs file on
        // Marshmallow itself, and the wlan0 network interface on later versions. The three
        // branches cover every level, so the initial value is always overwritten.
        if (SDK_INT < Build.VERSION_CODES.M) {
            fileAddress = getMacDefault(context);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                fileAddress = getMacAddress();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                fileAddress = getMacFromHardware();
            }
        }
        return fileAddress;
    }


    /**
     * Android  6.0 之前（不包括6.0）
     * 必须的权限  <uses-permission
     * android:name="android.permission.ACCESS_WIFI_STATE"/>
     *
     * @param context
     * @return
     */
    private String getMacDefault(Context context) {
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        // Unlike the null-context and null-service cases, a null connection info returns null
        // rather than the placeholder; getMd5 in getDeviceID turns that into an empty string.
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        // Uppercases only non-empty addresses, matching the uppercase hex that getMacFromHardware
        // builds.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Android 6.0，读取 /sys/class/net/wlan0/address
     *
     * @return
     */
    private static String getMacAddress() {
        String macSerial = "02:00:00:00:00:00";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            // readLine returns null on an empty file; a missing or unreadable file raises
            // IOException, and the placeholder is kept.
            macSerial = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Android 7.0之后获取Mac地址
     * 遍历循环所有的网络接口，找到接口是 wlan0
     * 必须的权限 <uses-permission
     * android:name="android.permission.INTERNET"/>
     *
     * @return
     */
    private static String getMacFromHardware() {
        String marshmallowMacAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the first interface named wlan0, compared without regard to case, is used;
                // the method returns from inside the loop.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An interface with no hardware address yields the empty string, not the
                    // placeholder.
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter prints a negative byte as its unsigned value, so -1 becomes FF.
                    // Each byte adds two hex digits and a colon, so six bytes give 18 characters
                    // before the trailing colon is deleted, leaving 17.
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or the enumeration throws.
        return marshmallowMacAddress;

    }

    public String getMd5(String value) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String digest = "";
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes());
            for (byte b : hash) {
                int i = b & 0xFF;
                String hex = Integer.toHexString(i);
                // Pads single hex digits with a leading zero, so byte 0x05 gives "05" and a full
                // digest is 32 lowercase characters, the same form SignTool.MD5 produces.
                if (hex.length() == 1) {
                    hex = 0 + hex;
                }
                digest += hex;

            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

	// 返回总内存，单位 KB
	public static long getMemory( ){
        ActivityManager am = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo ai = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(ai);
		long total = ai.totalMem;
		// totalMem is in bytes, and dividing by 1024 gives KB; for example, 4294967296 bytes
		// becomes 4194304.
		return total/1024;
    }
}
