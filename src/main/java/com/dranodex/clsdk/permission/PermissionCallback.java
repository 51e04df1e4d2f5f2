/*
 * Signalled by PrivacyManager when the permission flow has nothing more to request.
 */
package com.dranodex.clsdk.permission;

//请求权限回调
public interface PermissionCallback {
    void onPermissionsReady();
}
