/*
 * Routes game login, payment, role-data submission and exit requests from one shared instance to a
 * platform plugin chosen at init, falling back to DefaultJoint when no plugin is supplied. login,
 * pay and submitExtraData each first ask isSupport, which stays false until init sets
 * mJointPlugin, so before init they do nothing; an exit before init ends by calling the init
 * listener's onGameExit directly. Payment and role data are checked field by field before reaching
 * the plugin, and all failed checks are shown to the player in one long toast. Exit may first go
 * through an ad dialog, whose cancel button completes the exit.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.base.SdkPlatform;
import com.dranodex.clsdk.bean.Order;
import com.dranodex.clsdk.bean.UserExtraData;
import com.dranodex.clsdk.def_impl.DefaultJoint;
import com.dranodex.clsdk.listener.CLAppDialogClickListener;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ToastUtil;

public class CLSingleJoint {
    private static final long CLICK_INTERVAL = 3000L;//pay() 防止连续点击
    /**
     * Static and shared by every caller; it records the time of the last pay attempt, including
     * attempts that were throttled.
     */
    private static long mLastClickTime = 0;
    private SdkPlatform mJointPlugin;
    /**
     * Set by each pay call that passes the throttle, before validation, so it can hold an order
     * that then failed checkOrder.
     */
    private Order mOrder;

    CLSingleJoint() {}

    /**
     * Runs every check rather than stopping at the first failure, so the toast lists all bad
     * fields joined by '--'; a dataType of 0 counts as missing and roleLevel must be at least 1.
     */
    private boolean checkExtraData(Activity activity, UserExtraData extraData) {
        boolean checkRet = true;
        String tips = "";
        if (extraData.getDataType() == 0) {
            checkRet = false;
            tips += "dataType不能为空--";
        }
        if (isEmpty(extraData.getRoleId())) {
            checkRet = false;
            tips += "roleId不能为空--";
        }
        if (extraData.getRoleLevel() <= 0) {
            checkRet = false;
            tips += "roleLevel值不合法--";
        }
        if (isEmpty(extraData.getRoleName())) {
            checkRet = false;
            tips += "roleName不能为空--";
        }
        if (isEmpty(extraData.getServerId())) {
            checkRet = false;
            tips += "serverId不能为空--";
        }
        if (isEmpty(extraData.getServerName())) {
            checkRet = false;
            tips += "serverName不能为空--";
        }

        if (!isEmpty(tips)) {
            ToastUtil.defL("UserExtraData:[" + tips + "]", activity);
        }
        return checkRet;
    }

    /**
     * Same collect-all pattern as checkExtraData: amount and roleLevel must be positive, while
     * balance and vipLevel may be zero but not negative.
     */
    private boolean checkOrder(Activity activity, Order order) {
        boolean checkRet = true;
        String tips = "";
        if (isEmpty(order.getProductId())) {
            checkRet = false;
            tips += "productId不能为空--";
        }
        if (isEmpty(order.getProductName())) {
            checkRet = false;
            tips += "productName不能为空--";
        }
        if (isEmpty(order.getProductDesc())) {
            checkRet = false;
            tips += "productDesc不能为空--";
        }
        if (isEmpty(order.getOrderNo())) {
            checkRet = false;
            tips += "orderNo不能为空--";
        }
        if (isEmpty(order.getOrderName())) {
            checkRet = false;
            tips += "orderName不能为空--";
        }
        if (order.getAmount() <= 0) {
            checkRet = false;
            tips += "amount值不合法--";
        }
        if (isEmpty(order.getRoleId())) {
            checkRet = false;
            tips += "roleId不能为空--";
        }
        if (isEmpty(order.getRoleName())) {
            checkRet = false;
            tips += "roleName不能为空--";
        }
        if (order.getRoleLevel() <= 0) {
            checkRet = false;
            tips += "roleLevel值不合法--";
        }
        if (order.getBalance() < 0) {
            checkRet = false;
            tips += "balance值不合法--";
        }
        if (order.getVipLevel() < 0) {
            checkRet = false;
            tips += "vipLevel值不合法--";
        }

        if (!isEmpty(tips)) {
            ToastUtil.defL("Order:[" + tips + "]", activity);
        }
        return checkRet;
    }

    public static CLSingleJoint getInstance() {
        return SingletonClassInstance.sInstance;
    }

    private boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * Without an exit-capable plugin, including before init, the game's exit callback fires
     * directly; otherwise the plugin takes over the exit flow.
     */
    final void jointExit(Activity context) {
        if (!isSupport("exit")) {
            CLSingleSdk.getInstance().getInitListener().onGameExit();
            return;
        }
        mJointPlugin.exit(context);
    }

    public void exit(final Activity context) {
        if (CLSingleAd.getInstance().isSupport("show_open_or_install_app_dialog")) {
            int show = CLSingleAd.getInstance().showOpenOrInstallAppDialog(context, new CLAppDialogClickListener() {
                @Override
                public void onButtonClick(int buttonType) {
                    LogUtil.i("buttonType:" + buttonType);
                    switch (buttonType) {
                        // Confirm takes no action here; only cancel goes on to jointExit.
                        case CONFIRM_BUTTON:
                            break;
                        case CANCEL_BUTTON:
                            jointExit(context);
                            break;
                    }
                }
            });
            // 对话框未弹出时直接退出
            if (show == CLAppDialogClickListener.NO_DLG) {
                jointExit(context);
            }
        } else {
            jointExit(context);
        }
    }

    public Order getOrder() {
        return mOrder;
    }

    public void init(Activity activity) {
        mJointPlugin = (SdkPlatform) PluginHandler.getInstance().getPlugin(
                1, activity);

        // After this fallback mJointPlugin is never null, so isSupport depends only on what the
        // plugin reports for each key.
        if (mJointPlugin == null) {
            mJointPlugin = new DefaultJoint();
        }
    }

    public boolean isSupport(String key) {
        // Returns false while mJointPlugin is null, and logs each key the plugin rejects.
        boolean ret = false;
        if (mJointPlugin != null) {
            if (!mJointPlugin.isSupportMethod(key)) {
                LogUtil.i(mJointPlugin.toString() + "don't support : " + key);
                ret = false;
            } else
                ret = true;
        }
        return ret;
    }

    public void login(Activity activity) {
        if (isSupport("login"))
            mJointPlugin.login(activity);
        return;
    }

    public void pay(Activity activity, Order order) {
        if (isSupport("pay")) {
            long lastClickTime = mLastClickTime;
            long current = System.currentTimeMillis();
            // Each throttled call still moves mLastClickTime, so the window slides: taps at 0,
            // 2000 and 4000 ms let only the first through, because each later gap is 2000 ms,
            // under 3000.
            if (current - lastClickTime < CLICK_INTERVAL) {
                mLastClickTime = current;
            } else {
                mLastClickTime = current;
                this.mOrder = order;
                // onPrePay runs before checkOrder, so the plugin is notified even when the order
                // is then rejected and pay is never called.
                mJointPlugin.onPrePay(activity);
                if (!checkOrder(activity, order)) {
                    return;
                }
                mJointPlugin.pay(activity, order);
            }
        }
        return;
    }

    public void submitExtraData(Activity activity, UserExtraData extraData) {
        // The short-circuit order means validation toasts appear only when the plugin supports
        // extra-data submission.
        if (!isSupport("submit_extra_data") || !checkExtraData(activity, extraData)) {
            return;
        }
        mJointPlugin.submitExtraData(activity, extraData);
    }
}
