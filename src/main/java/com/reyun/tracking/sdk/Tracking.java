/*
 * Static public event API. Init stores the context, app key and channel, then starts the OAID
 * fetch and DeviceMonitor. Each setter builds a map of values and passes it to setEvent, which
 * builds the event with DeviceInfo, adds the OAID and the values to its "context" object, and
 * queues it through HttpSender under ModuleType.Tracking. All state lives in static fields. Calls
 * made before init or after exitSdk find m_context null and are dropped, and replies are only
 * logged; nothing is stored for re-sending.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.game.device.DeviceInfo;
import com.reyun.game.sdk.ModuleType;
import com.reyun.game.utils.HttpSender;
import com.reyun.game.utils.ResultCallback;
import com.reyun.tracking.monitor.DeviceMonitor;
import com.reyun.tracking.oaid.OaidCallback;
import com.reyun.tracking.oaid.OaidFetcher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * TrackingIO entry point. Each call sends one event, built by the game SDK's DeviceInfo and sent by
 * its HttpSender to the same receiver.
 */
public class Tracking {

    private static final String TAG = "TrackingIO";
    private static final String PATH = "receive/tkio/event";

    /**
     * Volatile, so exitSdk clearing it is seen by setEvent calls from other threads.
     */
    static volatile Context m_context;
    static String m_appid;
    static String m_channelid;
    /** The account id of the last register or login; events carry it as "who". */
    static String m_accountid = "unknown";
    /** The OAID found at init; null until the fetch reports. */
    static volatile String m_oaid;
    static boolean isDebug = false;

    /**
     * Starts the OAID fetch and the device monitor; the startup event is sent once the OAID is known.
     */
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        // Keeps the application context, so the static field does not hold on to the caller's
        // activity.
        m_context = context.getApplicationContext();
        m_appid = appKey;
        m_channelid = channelId;
        log("init appKey=" + appKey + ", channelId=" + channelId);

        // The startup event is sent from this callback, after the OAID is known; any event sent
        // before the callback fires carries no "oaid".
        new OaidFetcher(new OaidCallback() {
            @Override
            public void onResult(String oaid, boolean isMention) {
                m_oaid = oaid;
                log("oaid=" + oaid + ", isMention=" + isMention);
                setEvent("startup", null);
            }
        }, m_context).fetchOaid();

        // DeviceMonitor.start returns at once while already started, so calling init again does
        // not start a second sampler or sensor listener.
        DeviceMonitor.start(m_context);
    }

    public static void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public static void setAppDuration(long duration) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("duration", duration);
        setEvent("duration", values);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("adplatform", adPlatform);
        values.put("adid", adId);
        setEvent("adclick", values);
    }

    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("adplatform", adPlatform);
        values.put("adid", adId);
        values.put("issuccess", isSuccess);
        setEvent("adshow", values);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("transactionid", transactionId);
        values.put("currencytype", currencyType);
        values.put("currencyamount", currencyAmount);
        setEvent("order", values);
    }

    public static void setEvent(String eventName) {
        setEvent(eventName, null);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        // The id is set before the event is built, so the "loggedin" event itself already carries
        // the new account as "who".
        m_accountid = accountId;
        setEvent("loggedin", null);
    }

    public static void setRegisterWithAccountID(String accountId) {
        m_accountid = accountId;
        setEvent("register", null);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("transactionid", transactionId);
        values.put("paymenttype", paymentType);
        values.put("currencytype", currencyType);
        values.put("currencyamount", currencyAmount);
        setEvent("payment", values);
    }

    /**
     * Stops the device monitor; events after this are dropped until the next init.
     */
    public static void exitSdk() {
        DeviceMonitor.stop();
        m_context = null;
        log("exit");
    }

    /**
     * Sends one event with its values in the event's "context" object, beside the device info.
     */
    public static void setEvent(String eventName, Map<String, Object> values) {
        // Read once into a local, so an exitSdk running at the same time cannot null it between
        // the check and the use.
        Context context = m_context;
        if (context == null) {
            log("not initialised, dropped " + eventName);
            return;
        }
        try {
            JSONObject event = DeviceInfo.buildEventInfo(context, m_appid, eventName, m_accountid, m_channelid);
            // getJSONObject throws if DeviceInfo gives no "context" object; the catch below then
            // logs the failure and drops the event.
            JSONObject info = event.getJSONObject("context");
            if (m_oaid != null) {
                info.put("oaid", m_oaid);
            }
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    // Values are written after "oaid", so a value keyed "oaid" replaces it.
                    // Android's JSONObject rejects NaN or infinite numbers, so a NaN amount from
                    // setOrder or setPayment throws here and the event is dropped.
                    info.put(entry.getKey(), entry.getValue());
                }
            }
            log("send " + event);
            HttpSender.send(context, PATH, event, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, Object object) {
                    log("sent " + statusCode + " " + object);
                }

                @Override
                public void onError(Throwable throwable, String result) {
                    log("send failed " + throwable + " " + result);
                }
            }, ModuleType.Tracking);
        } catch (Exception e) {
            log("event " + eventName + " failed: " + e);
        }
    }

    private static void log(String msg) {
        // Every message, including the failures above, is written only after setDebugMode(true);
        // otherwise dropped events leave no trace.
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
