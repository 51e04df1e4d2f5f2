/*
 * Checks, under Robolectric, the splash screen's first-launch path. It covers the privacy dialog
 * with its two links, reject and agree, the default permission request, and the hand-off to the
 * game activity. A second launch in the same test checks that the stored agreement skips the
 * dialog.
 */
package com.dranodex.clsdk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranodex.clsdk.dialog.PrivacyDialog;
import com.dranodex.clsdk.utils.PreferencesUtil;
import com.dranodex.clsdk.utils.ResourceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the 2 s fade-in runs to its end
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static void assertDetailShows(SplashActivity activity, String title, String file) {
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) detail.findViewById(ResourceUtil.getId(activity, "cl_single_tv_title"))).getText().toString());
        WebView web = detail.findViewById(ResourceUtil.getId(activity, "cl_single_wv_content"));
        // Only the file name at the end of the loaded URL is checked, so the path before it may
        // change freely.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/" + file));
        // Dismissing closes this detail dialog before the next link opens its own.
        detail.dismiss();
    }

    @Test
    public void firstLaunchAsksPrivacyThenPermissionsAndStartsGameLaterLaunchSkipsDialog() {
        SplashActivity activity = launch();
        PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        TextView content = privacy.findViewById(ResourceUtil.getId(activity, "cl_single_tv_content"));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The content text must hold exactly two clickable spans. The first opens the user
        // protocol page and the second the privacy policy page.
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertDetailShows(activity, "用户协议", "cl_single_biling_user_protocol.html");
        links[1].onClick(content);
        assertDetailShows(activity, "隐私政策", "cl_single_biling_privacy_policy.html");

        privacy.findViewById(ResourceUtil.getId(activity, "cl_single_btn_reject")).performClick();
        // Rejecting only shows a toast; the dialog stays open so the player can still agree.
        assertEquals("需同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        privacy.findViewById(ResourceUtil.getId(activity, "cl_single_btn_agree")).performClick();
        assertFalse(privacy.isShowing());
        // Agreement is stored as boolean P_F_PRI in the khsp preferences, and the later launch in
        // this test relies on it.
        assertTrue(PreferencesUtil.getBoolean(activity, "P_F_PRI", "khsp", false));
        // no required permission in this build, so the default set is asked at once
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1138, request.requestCode);
        // Request code 1138 carries the default set in this order: write storage, read storage,
        // phone state.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);
        assertFalse(activity.isFinishing());

        // refused default permissions do not stop the game
        int denied = PackageManager.PERMISSION_DENIED;
        // Even with all three denied, the splash must start AppActivity and finish itself.
        activity.onRequestPermissionsResult(1138, request.requestedPermissions, new int[]{denied, denied, denied});
        assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Dialog lastShown = ShadowDialog.getLatestDialog();
        SplashActivity later = launch();
        // The latest dialog is still the same object, which proves the second launch showed no new
        // privacy dialog.
        assertSame(lastShown, ShadowDialog.getLatestDialog());
        assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
