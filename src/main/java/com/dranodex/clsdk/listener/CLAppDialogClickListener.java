package com.dranodex.clsdk.listener;

/**
 * 已安装/未安装app 弹窗按钮点击回调
 */
public interface CLAppDialogClickListener {
    /**
     * INSTALL_APP_DLG and CONFIRM_BUTTON share the value 1, so a callback code alone does not tell
     * whether it is a dialog type or a button.
     */
    int INSTALL_APP_DLG = 1 ;//没有安装app
    int OPEN_APP_DLG = 2 ;//已安装app
    int NO_DLG = 0 ;//没有弹窗，直接点击
    int CONFIRM_BUTTON = 1 ;//确定按钮
    int CANCEL_BUTTON = 2 ;//取消按钮

    /**
     * @param clicked 弹窗状态码
     */
    void onButtonClick(int clicked) ;
}
