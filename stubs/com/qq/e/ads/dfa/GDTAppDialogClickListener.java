// Stand-in for the GDT (Tencent ads) app-dialog click listener, which no public registry serves.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
