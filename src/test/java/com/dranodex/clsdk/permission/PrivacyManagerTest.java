/*
 * Checks, under Robolectric, the permission manager's flow when a required permission is denied.
 * It asks again while the system still allows it, leads to the app settings page or to exit when
 * it does not, and moves on to the default set once granted. Request code 1137 carries the
 * required permissions and 1138 the default set. The callback fires only after the default set is
 * answered.
 */
package com.dranodex.clsdk.permission;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    /**
     * One denial, matching the single required permission given to the manager.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private static AlertDialog answer(PrivacyManager manager, Activity activity, boolean rationale) {
        // The rationale flag decides which dialog the manager shows: true leads to the retry
        // dialog, false to the settings dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, rationale);
        manager.onRequestPermissionsResult(activity, 1137, DENIED);
        // The latest alert dialog is the one the manager just built in answer to the denial.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs work posted by the button handler, such as a new request or starting
        // settings.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deniedRequiredPermissionAsksAgainOrLeadsToSettingsOrExit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ready = {false};
        PrivacyManager manager = PrivacyManager.create(activity, new PermissionCallback() {
            @Override
            public void onPermissionsReady() {
                ready[0] = true;
            }
        });
        // this build lists no required permission; the test gives the manager one
        Field required = PrivacyManager.class.getDeclaredField("requiredPermissions");
        // setAccessible is needed because the field is private. The list is replaced before any
        // request is made.
        required.setAccessible(true);
        required.set(manager, new String[]{READ_PHONE_STATE});

        manager.checkAndRequestPermissions();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1137, first.requestCode);

        // denied, may still ask: retry asks again for it
        AlertDialog retry = answer(manager, activity, true);
        assertEquals("这些是游戏的基础权限，拒绝将无法游戏，请同意后继续", shadowOf(retry).getMessage().toString());
        press(retry, DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows that a new request was made, not the first one read
        // again.
        assertNotSame(first, again);
        assertEquals(1137, again.requestCode);
        assertEquals(READ_PHONE_STATE, again.requestedPermissions[0]);

        // denied for good: settings opens this app's page, exit finishes
        AlertDialog settings = answer(manager, activity, false);
        assertEquals("缺少游戏所需的必要权限，去设置中打开权限", shadowOf(settings).getMessage().toString());
        press(settings, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The intent targets this app's own details page through a package: URI.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertFalse(activity.isFinishing());
        // The negative button on the settings dialog ends the game by finishing the activity.
        press(answer(manager, activity, false), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // granted: the default set follows, and its answer lets the game go on
        manager.onRequestPermissionsResult(activity, 1137, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting the required permission moves straight on to request 1138.
        assertEquals(1138, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(ready[0]);
        manager.onRequestPermissionsResult(activity, 1138, DENIED);
        // Even a denied default set lets the game continue.
        assertTrue(ready[0]);
    }
}
