/*
 * Runs a one-time runtime-permission flow and tells the PermissionCallback when it ends. On the
 * first call, checkAndRequestPermissions sets a stored flag, then requests any ungranted required
 * permissions with code 1137; if none remain, it moves on to the default set with code 1138. The
 * host activity must forward results to onRequestPermissionsResult. A full grant under 1137 moves
 * on to the default set, a partial grant shows a retry or settings/exit alert, and any 1138 result
 * ends the flow. pendingPermissions is shared with PermissionRetryListener, so a retry asks for
 * the same list.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.dranodex.clsdk.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

//权限管理器
public final class PrivacyManager {
    //待请求权限集合，是requiredPermissions的子集
    LinkedList<String> pendingPermissions;
    private Activity activity;
    private PermissionCallback callback;

    private PrivacyManager(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Only constructs the manager; nothing is requested until checkAndRequestPermissions is
     * called.
     */
    public static PrivacyManager create(Activity activity, PermissionCallback callback) {
        return new PrivacyManager(activity, callback);
    }

    //请求权限
    static void requestPermissions(Activity activity, LinkedList<String> pendingPermissions, int requestCode) {
        // ActivityCompat takes an array, so the list is copied into one; the result comes back
        // through the activity's onRequestPermissionsResult with the given code.
        String[] pendingPermissionsArray = new String[pendingPermissions.size()];
        pendingPermissions.toArray(pendingPermissionsArray);
        ActivityCompat.requestPermissions(activity, pendingPermissionsArray, requestCode);

    }

    //请求默认权限
    private void requestDefaultPermissions() {
        // Below API 23, permissions are granted at install, so the flow ends at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onPermissionsReady();
        } else {
            final int REQUEST_CODE_DEFAULT_P = 1138;
            remainingPermissions = new LinkedList<String>(Arrays.asList(defaultPermissions));
            // Only ungranted entries stay; for example, if both storage permissions are already
            // granted, only READ_PHONE_STATE is requested.
            removeGrantedPermissions(activity, remainingPermissions);
            if (remainingPermissions.isEmpty()) {
                //如果已经获的了所有权限
                callback.onPermissionsReady();
            } else {
                //如果没有获得所有权限，那么去申请权限
                PrivacyManager.requestPermissions(activity, remainingPermissions, REQUEST_CODE_DEFAULT_P);
            }
        }
    }

    //从传入权限集合remainingPermissions中移除当前已获取的权限
    private static void removeGrantedPermissions(Activity activity, LinkedList<String> remainingPermissions) {
        // Null or empty lists are left alone, and removal goes through the iterator so the list
        // can shrink while it is walked.
        if (null != remainingPermissions && !remainingPermissions.isEmpty()) {
            for (Iterator<String> iterator = remainingPermissions.iterator(); iterator.hasNext(); ) {
                String permission = iterator.next();
                int selfPermission = ActivityCompat.checkSelfPermission(activity, permission);
                if (selfPermission == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                }
            }
        }
    }

    //检测并申请权限
    public final void checkAndRequestPermissions() {
        // Once the flag is stored, every later call reports ready at once, even if permissions
        // were denied earlier. The flag is written before any request starts.
        if (PreferencesUtil.getBoolean(activity, "P_F_PER", "khrp", false)) {
            callback.onPermissionsReady();
        } else {
            //标记权限申请过，防止下次每次进入都申请
            PreferencesUtil.putBoolean(activity, "P_F_PER", "khrp", true);
            //版本判断，23以下不需要申请
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                callback.onPermissionsReady();
            } else {
                final int REQUEST_CODE_P = 1137;
                // requiredPermissions is empty as declared, so this list is always empty here and
                // the flow goes straight to the default set.
                pendingPermissions = new LinkedList<String>(Arrays.asList(requiredPermissions));
                removeGrantedPermissions(activity, pendingPermissions);
                if (pendingPermissions.isEmpty()) {
                    //如果已经获的了所有权限
                    requestDefaultPermissions();
                } else {
                    //如果没有获得所有权限，那么去申请权限
                    PrivacyManager.requestPermissions(activity, pendingPermissions, REQUEST_CODE_P);
                }
            }
        }
    }

    //请求权限结果回调
    public final void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // An empty result array, which Android delivers for an interrupted request, is ignored,
        // and no callback follows.
        if (grantResults.length > 0) {
            final int REQUEST_CODE_P = 1137;
            if (REQUEST_CODE_P == requestCode) {
                boolean grantedAll = true;
                for (int grantResult : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != grantResult) {
                        grantedAll = false;
                        break;
                    }
                }
                if (grantedAll) {
                    requestDefaultPermissions();
                } else {
                    // Shrinks pendingPermissions to the still-denied permissions, which the retry
                    // alert asks for again.
                    removeGrantedPermissions(activity, pendingPermissions);
                    boolean showRationaleAll = true;
                    // The retry alert appears only if every remaining permission still allows a
                    // rationale; after a "don't ask again" denial no prompt would appear, so the
                    // settings/exit alert is used instead.
                    for (String permission : pendingPermissions) {
                        if (!activity.shouldShowRequestPermissionRationale(permission)) {
                            showRationaleAll = false;
                            break;
                        }
                    }
                    if (showRationaleAll) {
                        //再次申请
                        new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage("这些是游戏的基础权限，拒绝将无法游戏，请同意后继续")
                                .setPositiveButton("确定", new PermissionRetryListener(PrivacyManager.this, activity))
                                .create().show();
                    } else {
                        //缺少必要权限
                        new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage("缺少游戏所需的必要权限，去设置中打开权限")
                                .setPositiveButton("设置", new PermissionSettingsListener(PrivacyManager.this, activity))
                                .setNegativeButton("退出游戏", new PermissionExitListener(PrivacyManager.this, activity))
                                .create().show();
                    }
                }
            } else {
                // Any 1138 result, granted or not, ends the flow; other request codes are ignored.
                final int REQUEST_CODE_DEFAULT_P = 1138;
                if (REQUEST_CODE_DEFAULT_P == requestCode) {
                    // Either the permission has been granted or the user has refused the permission
                    callback.onPermissionsReady();
                }
            }
        }
    }


    //待请求的权限集合
    private String[] requiredPermissions = new String[0];
    /**
     * The default set covers reading and writing external storage plus phone state, and it is
     * requested in the second round under code 1138.
     */
    private String[] defaultPermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE};
    //剩余权限集合，是defaultPermissions的子集
    private LinkedList<String> remainingPermissions;
}
