/*
 * Sends game analytics events to several statistics SDKs through one process-wide instance.
 * initOnApp must run first: it reads the keys from PluginHandler's parameter map, decides the
 * debug mode, and starts the SDKs that initialize on the Application; initOnActivity then starts
 * the rest, and the UMeng activity step runs only if the application step succeeded. Each SDK has
 * an inited flag that is set only when its start-up call returns without throwing, and the event
 * and lifecycle methods check those flags, so any SDK without a configured key is skipped. Event
 * methods check the Statistics fields first and show a toast instead of reporting when a required
 * field is empty or not positive.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.bean.Statistics;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ToastUtil;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds the configuration and init state of every SDK in fields of one shared instance, so the
 * init calls and all later event calls must go through getInstance to see the same flags.
 */
public class CLSingleData {
    private String mTrackingAppKey;
    private String mTrackingChannelId = "_default_";
    /**
     * Each SDK has an mXInited flag that starts false. It becomes true only after that SDK's init
     * call completes, and the event methods read it before touching the SDK, so an empty key or a
     * thrown exception leaves the SDK silently unused.
     */
    private boolean mTrackingInited = false;
    private String mReYunGameAppKey;
    private String mReYunGameChannelId;
    private boolean mReYunGameInited = false;
    /**
     * Starts true so that the first onResume does not restart the heartbeat. onStop sets it to
     * false only when the app has really gone to the background, and onResume sets it back after
     * restarting the heartbeat.
     */
    private boolean mReYunGameActive = true;
    private String mTouTiaoAppId;
    private String mTouTiaoChannelId;
    private boolean mTouTiaoInited = false;
    private String mThinkingDataAppId;
    private String mThinkingDataChannelId;
    private String mThinkingDataURL = "https://td-receiver.example";
    private boolean mThinkingDataInited = false;
    private String mUMengAppKey;
    private String mUMengChannelId;
    private boolean mUMengInited = false;
    /**
     * Set once in initAllParams. It controls the debug or log mode of the SDKs that initialize
     * after it, so it must be decided before any init method runs.
     */
    private boolean mDataDebug;
    /**
     * Comes from the cl_ad_sdk_name parameter and is passed as the platform argument of the ad
     * click and ad show events. It is null when that key is absent.
     */
    private String mAdPlatform;
    /**
     * Assigned only when ThinkingData initialization gets as far as sharedInstance. The event
     * methods check both this field and mThinkingDataInited, because a later init step can throw
     * after it has already been set.
     */
    ThinkingAnalyticsSDK mTDSdk;

    /**
     * Package-private, so code outside the package obtains the object only through getInstance.
     */
    CLSingleData() {
    }

    /**
     * Copies every SDK key and channel from PluginHandler's parameter map into fields. A missing
     * entry leaves the field null, which later makes the matching init method treat that SDK as
     * unconfigured.
     */
    private void initAllParams(Application app) {
        Map<String, String> params = PluginHandler.getInstance().getParams();

        mTrackingAppKey = params.get("TrackingIO_AppKey");
        mTrackingChannelId = params.get("TrackingIO_ChannelId");

        mReYunGameAppKey = params.get("ReYunGame_AppKey");
        mReYunGameChannelId = params.get("ReYunGame_ChannelId");

        mTouTiaoAppId = params.get("TouTiao_Data_AppId");
        mTouTiaoChannelId = params.get("TouTiao_Data_ChannelId");

        mThinkingDataAppId = params.get("Thinking_Data_AppId");
        mThinkingDataChannelId = params.get("Thinking_Data_ChannelId");

        mUMengAppKey = params.get("UMeng_AppKey");
        mUMengChannelId = params.get("UMeng_ChannelId");

        mAdPlatform = params.get("cl_ad_sdk_name");

        String clDataDebugValue = PluginHandler.getInstance().getParams().get("cl_data_debug");
        // An explicit cl_data_debug value takes priority. Boolean.parseBoolean returns true only
        // for "true" in any letter case, so a value such as "yes" or "1" turns debug off rather
        // than falling back to the game's debug flag.
        if (!TextUtils.isEmpty(clDataDebugValue)) {
            mDataDebug = Boolean.parseBoolean(clDataDebugValue);
            LogUtil.i("mDataDebug=cl_data_debug=" + mDataDebug);
        } else {
            // 数据SDK调试模式设为游戏调试模式
            mDataDebug = PluginHandler.sIsDebug;
            LogUtil.i("mDataDebug=is_debug=" + mDataDebug);
        }
    }

    /**
     * Runs the full UMeng start-up only when initUMengOnApp has already pre-initialized with a
     * non-empty key and channel. Calling initOnActivity without an earlier initOnApp leaves UMeng
     * off.
     */
    private void initUMengOnActivity(Activity activity) {
        if (mUMengInited) {
            LogUtil.w("UMeng initOnActivity success.");
            UMConfigure.init(activity, mUMengAppKey, mUMengChannelId, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(mDataDebug);
            // 自动统计页面
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMGameAgent.init(activity);
        }
    }

    /**
     * Requires both the app key and the channel. If either is empty the flag stays false, so
     * neither the activity-stage init nor any UMeng event runs.
     */
    private void initUMengOnApp(Application application) {
        try {
            if (TextUtils.isEmpty(mUMengAppKey) || TextUtils.isEmpty(mUMengChannelId)) {
                mUMengInited = false;
            } else {
                // 预初始化SDK
                UMConfigure.preInit(application, mUMengAppKey, mUMengChannelId);
                // The flag is set only after preInit returns. An exception skips this line and
                // leaves UMeng disabled.
                mUMengInited = true;
                LogUtil.w("UMeng initOnApp success. " + "AppKey=" + mUMengAppKey + ", ChannelId=" + mUMengChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("UMeng initOnApp failed");
        }
    }

    /**
     * Shorthand used by the validation checks in the event methods. Both null and "" count as
     * empty.
     */
    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Returns the single instance held by the nested holder class. The JVM creates it on the first
     * call and makes that creation thread-safe.
     */
    public static CLSingleData getInstance() {
        return CLSingleData.SingletonClassInstance.sInstance;
    }

    /**
     * Forwards a duration in milliseconds to the Tracking SDK only. Nothing is sent before
     * initTrackingIO has succeeded.
     */
    public void appDuration(Activity activity, long millisecond) {
        if (mTrackingInited) {
            LogUtil.i("Tracking appDuration");
            Tracking.setAppDuration(millisecond);
        }
    }

    /**
     * Starts the activity-stage SDKs in sequence. Each one catches its own exceptions, so a
     * failure in one does not stop the rest, and each depends on initOnApp having already loaded
     * the keys.
     */
    public void initOnActivity(Activity activity) {
        initTrackingIO(activity);
        initReyunGame(activity);
        initTouTiao(activity);
        initUMengOnActivity(activity);
    }

    /**
     * Must be the first call on the instance. initAllParams fills the keys and mDataDebug that
     * both ThinkingData here and every activity-stage init read, and initUMengOnApp sets the flag
     * that initUMengOnActivity requires.
     */
    public void initOnApp(Application application) {
        initAllParams(application);
        initThinkingData(application);
        initUMengOnApp(application);
    }

    /**
     * Only the app key is required here. A null channel id is passed through as it is.
     */
    public void initReyunGame(Activity activity) {
        try {
            if (TextUtils.isEmpty(mReYunGameAppKey)) {
                mReYunGameInited = false;
            } else {
                // 参数2：appKey
                // 参数3：渠道名称
                com.reyun.game.sdk.Tracking.initWithKeyAndChannelId(activity.getApplication(), mReYunGameAppKey, mReYunGameChannelId);
                // Reached only if initWithKeyAndChannelId did not throw, so the flag reflects a
                // completed start-up.
                mReYunGameInited = true;
                LogUtil.w("ReyunGame initOnActivity success, AppKey=" + mReYunGameAppKey + ", ChannelId=" + mReYunGameChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("ReyunGame initOnActivity failed");
        }
    }

    /**
     * Builds the TDConfig, stores the shared SDK instance, attaches the channel as a super
     * property, enables automatic tracking and sends the first "active" event. The flag is set
     * only when every step has finished.
     */
    public void initThinkingData(Application application) {
        try {
            if (TextUtils.isEmpty(mThinkingDataAppId)) {
                mThinkingDataInited = false;
            } else {
                // 参数一：Context
                // 参数二：APP_ID，用于标识项目
                // 参数三：SERVER_URL，数据接收地址
                TDConfig config = TDConfig.getInstance(application, mThinkingDataAppId, mThinkingDataURL);
                // Debug mode is applied to the config before sharedInstance is called, so the
                // instance is created with that mode.
                if (mDataDebug) {
                    config.setMode(TDConfig.ModeEnum.DEBUG);
                }
                mTDSdk = ThinkingAnalyticsSDK.sharedInstance(config);
                // A super property is added to every later event, so every ThinkingData event
                // carries Channel when a channel id is configured.
                if (!TextUtils.isEmpty(mThinkingDataChannelId)) {
                    JSONObject superProperties = new JSONObject();
                    superProperties.put("Channel", mThinkingDataChannelId);
                    mTDSdk.setSuperProperties(superProperties);
                }
                // Turns on automatic collection of five event types: install, start, end, screen
                // view and crash.
                List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTraceEventList = new ArrayList<>();
                autoTraceEventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                autoTraceEventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                autoTraceEventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                autoTraceEventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                autoTraceEventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
                mTDSdk.enableAutoTrack(autoTraceEventList);
                // This is a static call, so the log setting applies to the SDK as a whole rather
                // than only to mTDSdk.
                ThinkingAnalyticsSDK.enableTrackLog(mDataDebug);
                // 自定义初始预设属性，会随着初始事件一同发送
                JSONObject firstCustomProperties = new JSONObject();
                firstCustomProperties.put("not_null", "100");
                TDFirstEvent firstEvent = new TDFirstEvent("active", firstCustomProperties);
                mTDSdk.track(firstEvent);
                // If any earlier step throws (JSONObject.put can throw JSONException), this line
                // is skipped and ThinkingData events stay disabled even though mTDSdk may already
                // be assigned.
                mThinkingDataInited = true;
                LogUtil.w("ThinkingData initOnApp success. " + "AppId=" + mThinkingDataAppId + ", ChannelId=" + mThinkingDataChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("ThinkingData initOnApp failed");
        }
    }

    /**
     * Starts AppLog with the configured app id and channel. Only the app id is required; the
     * channel may be null.
     */
    public void initTouTiao(Activity activity) {
        try {
            if (TextUtils.isEmpty(mTouTiaoAppId)) {
                mTouTiaoInited = false;
            } else {
                // Sets the URI config to 0 and turns on play tracking, A/B testing and automatic
                // start, then initializes AppLog on the activity.
                InitConfig initConfig = new InitConfig(mTouTiaoAppId, mTouTiaoChannelId);
                initConfig.setUriConfig(0);
                initConfig.setEnablePlay(true);
                initConfig.setAbEnable(true);
                initConfig.setAutoStart(true);
                AppLog.init(activity, initConfig);
                mTouTiaoInited = true;
                LogUtil.w("TouTiao initOnActivity success. " + "AppId=" + mTouTiaoAppId + ", ChannelId=" + mTouTiaoChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("TouTiao initOnActivity failed");
        }
    }

    /**
     * Only the app key is required. Debug mode is applied right after init, so it uses the
     * mDataDebug value that initAllParams decided.
     */
    public void initTrackingIO(Activity activity) {
        try {
            if (TextUtils.isEmpty(mTrackingAppKey)) {
                mTrackingInited = false;
            } else {
                // 参数2：appKey
                // 参数3：渠道名称
                Tracking.initWithKeyAndChannelId(activity.getApplication(), mTrackingAppKey, mTrackingChannelId);
                Tracking.setDebugMode(mDataDebug);
                mTrackingInited = true;
                LogUtil.w("TrackingIO initOnActivity success. " + "AppKey=" + mTrackingAppKey + ", ChannelId=" + mTrackingChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("TrackingIO initOnActivity failed");
        }
    }

    /**
     * Logs every call but reports it only to the Tracking SDK, using the configured ad platform
     * and the ad space id from statistics.
     */
    public void onAdClick(Activity activity, Statistics statistics) {
        LogUtil.i("onAdClick statistics:" + statistics);
        if (mTrackingInited) {
            LogUtil.i("Tracking onAdClick");
            /*
             * 广告点击事件
             * 参数1：广告平台
             * 参数2：广告位id
             */
            Tracking.setAdClick(mAdPlatform, statistics.getAdSpaceId());
        }
    }

    /**
     * Same gating as onAdClick. The show result is always reported as "1", so callers should call
     * this only when an ad was actually shown.
     */
    public void onAdShow(Activity activity, Statistics statistics) {
        LogUtil.i("onAdShow statistics:" + statistics);
        if (mTrackingInited) {
            LogUtil.i("Tracking onAdShow");
            /*
             * 广告展示事件
             * 参数1：广告平台
             * 参数2：广告位id
             * 参数3：广告是否展示成功，"1"代表成功
             */
            Tracking.setAdShow(mAdPlatform, statistics.getAdSpaceId(), "1");
        }
    }

    /**
     * Intentionally empty. It is part of the lifecycle hooks but no SDK here needs it.
     */
    public void onCreate(Activity activity) {
    }

    /**
     * Requires an order number, product id, product name, virtual currency and a positive amount.
     * If any is missing, a toast is shown and no SDK receives the order; otherwise each
     * initialized SDK is sent the order on its own.
     */
    public void onCreateOrder(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getOrderNo()) || isEmpty(statistics.getProductId()) ||
                isEmpty(statistics.getProductName()) || isEmpty(statistics.getVirCurrency()) ||
                statistics.getAmount() <= 0) {
            ToastUtil.defL("CLSingleData.onCreateOrder()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onCreateOrder statistics:" + statistics);
            // Amount is taken to be in fen and is divided by 100f for yuan. For example, 648
            // becomes 6.48 CNY. ThinkingData and UMeng below receive the raw value unconverted.
            if (mTrackingInited) {
                LogUtil.i("Tracking onCreateOrder");
                // 生成订单事件，金额单位为元
                Tracking.setOrder(statistics.getOrderNo(), "CNY", statistics.getAmount() / 100f);
            }
            if (mTouTiaoInited) {
                LogUtil.i("Tracking onCreateOrder");
                // The product name is passed as both the first and second argument, the quantity
                // is fixed at 1, and the amount is divided by 100.
                GameReportHelper.onEventCheckOut(statistics.getProductName(), statistics.getProductName(),
                        statistics.getProductId(), 1, true, statistics.getVirCurrency(),
                        "¥", true, statistics.getAmount() / 100);
            }
            // Any JSON failure is caught inside this branch, so UMeng reporting below still runs.
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onCreateOrder");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("order_no", statistics.getOrderNo());
                    properties.put("product_id", statistics.getProductId());
                    properties.put("product_name", statistics.getProductName());
                    properties.put("vir_currency", statistics.getVirCurrency());
                    properties.put("amount", statistics.getAmount());
                    mTDSdk.track("create_order", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // UMeng event attributes must be strings, so the amount is concatenated with "" here,
            // while onEventValue also receives it as the numeric value.
            if (mUMengInited) {
                LogUtil.i("UMeng onCreateOrder");
                HashMap<String, String> properties = new HashMap<>();
                properties.put("order_no", statistics.getOrderNo());
                properties.put("product_id", statistics.getProductId());
                properties.put("product_name", statistics.getProductName());
                properties.put("vir_currency", statistics.getVirCurrency());
                properties.put("amount", "" + statistics.getAmount());
                MobclickAgent.onEventValue(activity, "create_order", properties, statistics.getAmount());
            }
        }
    }

    /**
     * Only the custom event name is required. It is sent to every initialized SDK, but the
     * Tracking SDK receives it only when the name passes the pattern check.
     */
    public void onCustomEvent(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getCustomEvent())) {
            ToastUtil.defL("CLSingleData.onCustomEvent()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onCustomEvent statistics:" + statistics);
            // Pattern.matches needs the whole string to match. So "event_7" and "event_12" are
            // sent, while "event_0", "event_01" and "event_13" are skipped (the last one matches
            // "1" and then fails on the "3").
            if (mTrackingInited) {
                // TrackingIO 只接受 event_1 到 event_12 的自定义事件名称
                if (Pattern.matches("event_(1[0-2]|[1-9])", statistics.getCustomEvent())) {
                    LogUtil.i("Tracking onCustomEvent");
                    Tracking.setEvent(statistics.getCustomEvent());
                }
            }
            if (mReYunGameInited) {
                LogUtil.i("ReYunGame onCustomEvent");
                com.reyun.game.sdk.Tracking.setEvent(statistics.getCustomEvent());
            }
            if (mTouTiaoInited) {
                LogUtil.i("TouTiao onCustomEvent");
                AppLog.onEventV3(statistics.getCustomEvent());
            }
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onCustomEvent");
                mTDSdk.track(statistics.getCustomEvent());
            }
            if (mUMengInited) {
                LogUtil.i("UMeng onCustomEvent");
                MobclickAgent.onEvent(activity, statistics.getCustomEvent());
            }
        }
    }

    /**
     * Requires a virtual currency, a positive virtual amount, a positive real amount and a
     * positive role level. UMeng additionally needs a product id and a positive product count,
     * checked only inside its own branch, so the other SDKs still report when those are missing.
     */
    public void onEconomy(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getVirCurrency()) || statistics.getVirAmount() <= 0 ||
                statistics.getAmount() <= 0 || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onEconomy()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onEconomy statistics:" + statistics);
            if (mReYunGameInited) {
                LogUtil.i("ReYunGame onEconomy");
                /*
                 * 参数1：货币名称
                 * 参数2：游戏内虚拟货币的数量
                 * 参数3：真实货币金额，单位为元
                 * 参数4：角色等级
                 */
                com.reyun.game.sdk.Tracking.setEconomy(statistics.getVirCurrency(), statistics.getVirAmount(),
                        statistics.getAmount() / 100f, statistics.getRoleLevel());
            }
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onEconomy");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("vir_currency", statistics.getVirCurrency());
                    properties.put("vir_amount", statistics.getVirAmount());
                    properties.put("amount", statistics.getAmount());
                    properties.put("role_level", statistics.getRoleLevel());
                    mTDSdk.track("economy", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mUMengInited) {
                LogUtil.i("UMeng onEconomy");
                // This second check shows a UMeng-specific toast after ReYun and ThinkingData have
                // already been sent the event.
                if (TextUtils.isEmpty(statistics.getProductId()) || statistics.getProductNum() <= 0) {
                    ToastUtil.defL("CLSingleData.onEconomy()\nUMeng Statistics参数不合法", activity);
                } else {
                    // 用道具购买
                    // 参数1：道具名
                    String productId = statistics.getProductId();
                    // 参数2：道具的数量
                    int productNum = statistics.getProductNum();
                    // 参数3：每个道具的虚拟币价格
                    double virAmount = statistics.getVirAmount() / productNum;
                    // Price per item is the virtual amount divided by the item count. For example,
                    // 300 virtual coins for 3 items gives 100 per item.
                    UMGameAgent.buy(productId, productNum, virAmount);
                }
            }
        }
    }

    /**
     * Only the Tracking and ReYun SDKs have an exit call here. Their inited flags are left as they
     * are.
     */
    public void onExit(Activity activity) {
        if (mTrackingInited) {
            LogUtil.i("Tracking onExit");
            // 退出SDK服务
            Tracking.exitSdk();
        }
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onExit");
            com.reyun.game.sdk.Tracking.exitSdk();
        }
    }

    /**
     * Requires user id, role name, server id and a positive role level. If any is missing, a toast
     * is shown and no SDK gets the login.
     */
    public void onLogin(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getUserID()) || isEmpty(statistics.getRoleName()) ||
                isEmpty(statistics.getServerId()) || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onLogin()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onLogin statistics:" + statistics);
            if (mTrackingInited) {
                LogUtil.i("Tracking onLogin");
                Tracking.setLoginSuccessBusiness(statistics.getUserID());
            }
            // Age and gender are passed as null because Statistics supplies no values for them
            // here.
            if (mReYunGameInited) {
                LogUtil.i("ReYunGame onLogin");
                /*
                 * account:帐户id
                 * level:角色等级
                 * gameServer:游戏服务器
                 * roleName:角色名
                 * age:用户年龄
                 * gender:用户性别
                 */
                com.reyun.game.sdk.Tracking.setNLoginWithAccountID(statistics.getUserID(), statistics.getRoleLevel(),
                        statistics.getServerId(), statistics.getRoleName(), null, null);
            }
            // The login channel is always reported as "wechat" with success set to true, whatever
            // the real login method was.
            if (mTouTiaoInited) {
                LogUtil.i("TouTiao onLogin");
                // 微信
                GameReportHelper.onEventLogin("wechat", true);
            }
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onLogin");
                // login sets the account id on mTDSdk before the "login" event is tracked, so that
                // event and later events are tied to this user.
                mTDSdk.login(statistics.getUserID());
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("role_name", statistics.getRoleName());
                    properties.put("role_level", statistics.getRoleLevel());
                    properties.put("server_id", statistics.getServerId());
                    mTDSdk.track("login", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mUMengInited) {
                LogUtil.i("UMeng onLogin");
                UMGameAgent.onProfileSignIn(statistics.getUserID());
            }
        }
    }

    /**
     * Must be paired with onResume, because AppLog and UMGameAgent each expect matching pause and
     * resume calls for the same activity.
     */
    public void onPause(Activity activity) {
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onPause");
            AppLog.onPause(activity);
        }
        if (mUMengInited) {
            LogUtil.i("UMeng onPause");
            // 与 onResume 成对调用
            UMGameAgent.onPause(activity);
        }
    }

    /**
     * Needs the widest set of fields of all the event methods: order, payment type, product,
     * currency, positive virtual and real amounts and a positive role level. If any check fails,
     * nothing is reported.
     */
    public void onPaySuccess(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getOrderNo()) || isEmpty(statistics.getPaymentType()) ||
                isEmpty(statistics.getProductId()) || isEmpty(statistics.getProductName()) ||
                isEmpty(statistics.getVirCurrency()) || statistics.getVirAmount() <= 0 ||
                statistics.getAmount() <= 0 || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onPaySuccess()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onPaySuccess statistics:" + statistics);
            // As in onCreateOrder, the amount in fen is divided by 100f for yuan. For example,
            // 3000 becomes 30.0 CNY.
            if (mTrackingInited) {
                LogUtil.i("Tracking onPaySuccess");
                // 支付成功事件
                // 参数4 使用人民币作为本次支付金额的值，单位/元
                Tracking.setPayment(statistics.getOrderNo(), statistics.getPaymentType(),
                        "CNY", statistics.getAmount() / 100f);
            }
            // The item count is fixed at 1L, so a purchase of several items is reported as a
            // single item.
            if (mReYunGameInited) {
                LogUtil.i("ReYunGame onPaySuccess");
                /*
                 * transactionid：订单交易号
                 * paymenttype：支付渠道
                 * currencytype: 货币代码
                 * pricedouble：现金额度，人民币的单位为元
                 * virtualcurrency: 游戏币交易额度
                 * itemname: 游戏商品名称
                 * itemnum: 购买数量
                 * level: 用户的角色等级
                 */
                com.reyun.game.sdk.Tracking.setPayment(statistics.getOrderNo(), statistics.getPaymentType(),
                        "CNY", statistics.getAmount() / 100f, statistics.getVirAmount(),
                        statistics.getProductName(), 1L, statistics.getRoleLevel());
            }
            if (mTouTiaoInited) {
                LogUtil.i("TouTiao onPaySuccess");
                GameReportHelper.onEventPurchase(statistics.getProductName(), statistics.getProductName(),
                        statistics.getProductId(), 1, statistics.getPaymentType(),
                        "¥", true, statistics.getAmount() / 100);
            }
            // Stores the raw amount without conversion, and JSON errors are caught so the UMeng
            // branch still runs.
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onPaySuccess");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("order_no", statistics.getOrderNo());
                    properties.put("payment_type", statistics.getPaymentType());
                    properties.put("product_id", statistics.getProductId());
                    properties.put("product_name", statistics.getProductName());
                    properties.put("vir_currency", statistics.getVirCurrency());
                    properties.put("vir_amount", statistics.getVirAmount());
                    properties.put("amount", statistics.getAmount());
                    properties.put("role_level", statistics.getRoleLevel());
                    mTDSdk.track("pay_success", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // All attribute values are turned into strings, and the unconverted amount is passed
            // as the event's numeric value.
            if (mUMengInited) {
                LogUtil.i("UMeng onPaySuccess");
                HashMap<String, String> properties = new HashMap<>();
                properties.put("order_no", statistics.getOrderNo());
                properties.put("payment_type", statistics.getPaymentType());
                properties.put("product_id", statistics.getProductId());
                properties.put("product_name", statistics.getProductName());
                properties.put("vir_currency", statistics.getVirCurrency());
                properties.put("vir_amount", statistics.getVirAmount() + "");
                properties.put("amount", statistics.getAmount() + "");
                properties.put("role_level", statistics.getRoleLevel() + "");
                MobclickAgent.onEventValue(activity, "pay_success", properties, statistics.getAmount());
            }
        }
    }

    /**
     * Needs user id, role name and server id. Unlike onLogin, role level is not required.
     */
    public void onRegister(Activity activity, Statistics statistics) {
        if (isEmpty(statistics.getUserID()) || isEmpty(statistics.getRoleName()) || isEmpty(statistics.getServerId())) {
            ToastUtil.defL("CLSingleData.onRegister()\nStatistics参数不合法", activity);
        } else {
            LogUtil.i("onRegister statistics:" + statistics);
            if (mTrackingInited) {
                LogUtil.i("Tracking onRegister");
                Tracking.setRegisterWithAccountID(statistics.getUserID());
            }
            // Age, gender and the third argument are passed as null. Only the account, server and
            // role name are supplied.
            if (mReYunGameInited) {
                LogUtil.i("ReYunGame onRegister");
                /*
                 * account：帐户id
                 * age：用户年龄
                 * gender：用户性别
                 * gameServer：游戏服务器
                 * roleName：角色名
                 */
                com.reyun.game.sdk.Tracking.setNRegisterWithAccountID(statistics.getUserID(), null, null,
                        null, statistics.getServerId(), statistics.getRoleName());
            }
            if (mTouTiaoInited) {
                LogUtil.i("TouTiao onRegister");
                // 微信
                GameReportHelper.onEventRegister("wechat", true);
            }
            // login is called on mTDSdk here as well, so a newly registered user's "register"
            // event and later events carry the account id.
            if (mThinkingDataInited && mTDSdk != null) {
                LogUtil.i("ThinkingData onRegister");
                mTDSdk.login(statistics.getUserID());
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("role_name", statistics.getRoleName());
                    properties.put("server_id", statistics.getServerId());
                    mTDSdk.track("register", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Includes the user id as an event attribute because UMeng receives no separate
            // sign-in call in this method.
            if (mUMengInited) {
                LogUtil.i("UMeng onRegister");
                Map<String, String> properties = new HashMap<>();
                properties.put("user_id", statistics.getUserID());
                properties.put("role_name", statistics.getRoleName());
                properties.put("server_id", statistics.getServerId());
                MobclickAgent.onEvent(activity, "register", properties);
            }
        }
    }

    /**
     * Restarts the ReYun heartbeat only after onStop has marked the app inactive, so returning
     * from another activity in the same app does not start a second heartbeat.
     */
    public void onResume(Activity activity) {
        if (mReYunGameInited && !mReYunGameActive) {
            LogUtil.i("ReYunGame onResume");
            // 从后台回到前台时重新启动实时活跃的上报
            com.reyun.game.sdk.Tracking.startHeartBeat(activity);
            mReYunGameActive = true;
        }
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onResume");
            AppLog.onResume(activity);
        }
        if (mUMengInited) {
            LogUtil.i("UMeng onResume");
            // 与 onPause 成对调用
            UMGameAgent.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        // isAppOnForeground filters out stops caused by switching between the app's own
        // activities. Only a real move to the background clears mReYunGameActive.
        if (mReYunGameInited && !com.reyun.game.sdk.Tracking.isAppOnForeground()) {
            LogUtil.i("ReYunGame onStop");
            mReYunGameActive = false;
        }
    }

    /**
     * Lazy holder for the singleton. The class is loaded and sInstance is built only when
     * getInstance first reads it.
     */
    private static class SingletonClassInstance {
        private static final CLSingleData sInstance = new CLSingleData();
    }
}
