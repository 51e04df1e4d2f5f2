/*
 * Picks an OAID lookup strategy from the upper-cased Build.MANUFACTURER and runs it on the
 * OaidFetcher, whose loaders write their result into fetcher.oaid. Only one branch runs. The ZTE
 * branch also takes any device that passes matchesSystemProperties, which is evaluated only when
 * no earlier brand matched. A missing result becomes "unknown", the value is cached in
 * preferences, and fetcher.callback receives it with a flag telling whether a real value was
 * found.
 */
package com.reyun.tracking.oaid;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.game.utils.PrefsUtils;

class ManufacturerOaidTask implements Runnable {
    final OaidFetcher fetcher;

    ManufacturerOaidTask(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        /**
         * 用于判断厂商的字符串
         *
         */
        String brand = Build.MANUFACTURER.toUpperCase();
        Log.e("tete",brand);

        // 华硕
        if ("ASUS".equals(brand)) {
            this.fetcher.loadFromComponent(OaidConstants.ASUS[0], OaidConstants.ASUS[1], OaidConstants.ASUS[2], OaidConstants.ASUS[3], OaidConstants.ASUS[4], 3);
            // 华为
        } else if ("HUAWEI".equals(brand)) {
            // The same constant is both the package that must be installed and the package the
            // bind intent is limited to.
            this.fetcher.loadFromIntentPackage(OaidConstants.HUAWEI[0], OaidConstants.HUAWEI[1],
                    OaidConstants.HUAWEI[0], OaidConstants.HUAWEI[2], 1);
            // Lenovo
        } else if ("LENOVO".equals(brand) || "MOTOROLA".equals(brand)) {
            this.fetcher.loadFromService(OaidConstants.LENOVO[0], OaidConstants.LENOVO[1], OaidConstants.LENOVO[2], 1);
            // 魅族
        } else if ("MEIZU".equals(brand)) {
            this.fetcher.loadFromProvider(OaidConstants.MEIZU[0], OaidConstants.MEIZU[1], OaidConstants.MEIZU[2]);
            // 努比亚
        } else if ("NUBIA".equals(brand)) {
            this.fetcher.loadFromCall(OaidConstants.NUBIA[0], OaidConstants.NUBIA[1],OaidConstants.NUBIA[2]);
            // OPPO, 一加, realme
        } else if ("OPPO".equals(brand) || "ONEPLUS".equals(brand) || "REALME".equals(brand)) {
            // 应用签名的SHA1
            String sign = OaidUtils.getAppSignatureSha1(this.fetcher.context);
            this.fetcher.loadFromComponentPackage(OaidConstants.OPPO[0],OaidConstants.OPPO[1],
                    OaidConstants.OPPO[0],OaidConstants.OPPO[2],sign,OaidConstants.OPPO[3],OaidConstants.OPPO[4],1);
            // 三星
        } else if ("SAMSUNG".equals(brand)) {
            this.fetcher.loadFromService(OaidConstants.SAMSUNG[0], OaidConstants.SAMSUNG[1], OaidConstants.SAMSUNG[2], 1);
            // Vivo
        } else if ("VIVO".equals(brand)) {
            // An empty package name skips the install check, and an empty key makes the provider
            // query run without selection arguments.
            this.fetcher.loadFromProvider("", OaidConstants.VIVO[0], "");
            // 小米，黑鲨
        } else if ("XIAOMI".equals(brand) || "BLACKSHARK".equals(brand)) {
            this.fetcher.loadFromReflection(OaidConstants.XIAOMI[0], OaidConstants.XIAOMI[1], this.fetcher.context);

        } else if ("ZTE".equals(brand) || "FERRMEOS".equals(brand)
                || this.fetcher.matchesSystemProperties(OaidConstants.PROPERTY_CHECK[0], OaidConstants.PROPERTY_CHECK[1],
                        OaidConstants.PROPERTY_CHECK[2], OaidConstants.PROPERTY_CHECK[3])) {
            // 中兴, 以及系统属性符合条件的设备
            this.fetcher.loadFromIntentExtra(OaidConstants.ZTE[0], OaidConstants.ZTE[1], OaidConstants.ZTE[2], OaidConstants.ZTE[3],
                    this.fetcher.context.getPackageName(), OaidConstants.ZTE[4], 3);
        } else if ("GOOGLE".equals(brand)) {
            // google
            this.fetcher.loadFromIntentPackage(OaidConstants.GOOGLE[0], OaidConstants.GOOGLE[1],
                    OaidConstants.GOOGLE[2], OaidConstants.GOOGLE[3], 1);
        }
        // 将获得的OAID保存到本地
        boolean isMention = true;
        // fetcher.oaid starts as the string "null", so it stays "null" when no brand matched or a
        // loader failed before assigning; a loader can also assign a real null.
        if (TextUtils.equals(this.fetcher.oaid, "null") || this.fetcher.oaid == null) {
            this.fetcher.oaid = "unknown";
            isMention = false;
        }

        // This name and key pair matches the read in OaidFetcher.fetchOaid; because "unknown" is
        // stored as well, later fetchOaid calls find a non-empty cache and skip the lookup.
        PrefsUtils.putString(this.fetcher.context,this.fetcher.context.getPackageName() + "oaid","devid",this.fetcher.oaid);

        this.fetcher.callback.onResult(this.fetcher.oaid, isMention);

    }
}
