package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dranodex.clsdk.SplashActivity;
import com.dranodex.clsdk.utils.ResourceUtil;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.receiver.EventReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric, taken as a user would on a first launch: CLApplication is
 * created, SplashActivity fades in, the privacy dialog is agreed to, the permissions asked for are
 * granted, and AppActivity starts the game's SDKs. Every log line is printed to the console.
 * Not a test of the build (its name keeps it out of `mvn test`); run it with
 * `mvn -q test -Dtest=GameStart -Drobolectric.logging=stdout`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static void step(String text) {
        // The blank line and the "====" marker make each step stand out among the printed log
        // lines.
        System.out.println();
        System.out.println("==== " + text);
    }

    @Test
    public void start() throws Exception {
        EventReceiver receiver = new EventReceiver();
        SdkInfo.receiverUrl = receiver.start();
        step("CLApplication created; tracking receiver (stand-in) at " + SdkInfo.receiverUrl);

        step("launching SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash fade-in and the delayed privacy dialog run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog privacy = ShadowDialog.getLatestDialog();
        step("splash faded in; privacy dialog showing: " + (privacy != null && privacy.isShowing()) + "; tapping Agree");
        privacy.findViewById(ResourceUtil.getId(splash, "cl_single_btn_agree")).performClick();

        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        step("permissions asked (request " + request.requestCode + "): " + String.join(", ", request.requestedPermissions) + "; granting all");
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the permission result itself. The permissions are granted
        // in the shadow and the result is passed in by hand, all PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = shadowOf(splash).getNextStartedActivity();
        step("splash finishing: " + splash.isFinishing() + "; starting " + next.getComponent().getClassName());
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // Idles the main looper up to 100 times, stopping once the first app-list event has
        // arrived.
        for (int i = 0; i < 100 && !receiver.await("receive/applist", 1, 100); i++) {
            shadowOf(getMainLooper()).idle();
        }

        step("game running: " + game.getClass().getName() + ", events at the receiver: " + receiver.received().size());
        Thread.sleep(300); // lets the receiver's last reply go out
        receiver.stop();
    }
}
