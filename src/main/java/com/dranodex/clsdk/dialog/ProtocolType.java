/*
 * Int codes that ProtocolDetailDialog.showProtocol takes to pick a protocol text; the class has no
 * instances.
 */
package com.dranodex.clsdk.dialog;

public final class ProtocolType {
    //协议类型
    public static final int USER_PROTOCOL = 1; // 用户协议
    public static final int PRIVACY_POLICY = 2; // 隐私政策
    public static final int REAL_NAME_PROTOCOL = 3; // 认证服务协议

    private ProtocolType() {
    }
}
