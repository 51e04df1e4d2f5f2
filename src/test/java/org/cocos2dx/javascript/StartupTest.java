/*
 * Runs a launch in which privacy was already agreed to and the needed permissions are granted.
 * SplashActivity is expected to show no dialog and request no permission, then start AppActivity
 * and finish. Building AppActivity from that intent is checked to register its own init listener,
 * pick the ad and joint plugins, and start the tracking SDK, whose startup event must reach a
 * local EventReceiver.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.SplashActivity;
import com.dranodex.clsdk.plugin.CLSingleAd;
import com.dranodex.clsdk.plugin.CLSingleJoint;
import com.dranodex.clsdk.utils.PreferencesUtil;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.receiver.EventReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void agreedLaunchStartsGameAndGameStartsTheSdk() throws Exception {
        EventReceiver receiver = new EventReceiver();
        // The receiver URL must be set before AppActivity starts the tracking SDK.
        SdkInfo.receiverUrl = receiver.start();
        try {
            // Presets the agreement flag that the splash reads, which is why no privacy dialog
            // appears below.
            PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "P_F_PRI", "khsp", true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Three seconds of looper time let the splash's delayed steps run up to starting the
            // next activity.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(splash).getLastRequestedPermission());
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
            // The registered init listener is an inner class of AppActivity, so its enclosing
            // class is the game's class.
            assertEquals(game.getClass(), CLSingleSdk.getInstance().getInitListener().getClass().getEnclosingClass());
            // TopOnAd (type 2 in the plugin config) answers only its own methods; DefaultAd would take all
            assertTrue(CLSingleAd.getInstance().isSupport("show_video_ad"));
            assertFalse(CLSingleAd.getInstance().isSupport("login"));
            assertTrue(CLSingleJoint.getInstance().isSupport("login"));
            // CLSingleData started the game tracking SDK, whose startup event reaches the receiver
            boolean started = false;
            // At most 50 rounds, each idling the main looper and then waiting up to 100 for the
            // startup event.
            for (int i = 0; i < 50 && !started; i++) {
                shadowOf(getMainLooper()).idle();
                started = receiver.await("receive/startup", 1, 100);
            }
            assertTrue(started);
        } finally {
            // Stopped in finally so a failed assertion does not leave the receiver running.
            receiver.stop();
        }
    }
}
