// Stand-in for the GDT (Tencent ads) SDK manager, which no public registry serves. Plain stand-in:
// this build downloads no apps through ads, so no app ever waits to be installed or opened, no
// dialog is shown and the result is 0.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {

    private static final GDTAdSdk sManager = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return sManager;
    }

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
