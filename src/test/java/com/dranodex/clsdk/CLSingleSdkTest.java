/*
 * Checks, under Robolectric, the SDK singleton's start-up, how it passes game activity callbacks
 * to adapters, and the anti-addiction time loop. The application object must be the SDK's own. At
 * start it reads the sub-package id and sets up the ad plugin, which the tests check through
 * ShadowLog lines. The time-loop test moves the wall clock by changing the JVM-wide default time
 * zone, and installs a security manager so System.exit throws instead of ending the JVM; finally
 * blocks undo both.
 */
package com.dranodex.clsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dranodex.clsdk.adapter.CLActivityAdapter;
import com.dranodex.clsdk.adapter.CLAdAdapter;
import com.dranodex.clsdk.dialog.ExitDialog;
import com.dranodex.clsdk.utils.ResourceUtil;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CLSingleSdkTest {

    /** A zone in which the wall clock now reads hour:30, so TimeUtil.getHour() gives hour. */
    private static TimeZone zoneAt(int hour) {
        // Minutes since the epoch modulo 1440 give the current UTC minute of the day, e.g. 600 at
        // 10:00 UTC.
        int utcMinute = (int) ((new Date().getTime() / 60000L) % 1440);
        // Adding and then removing 720 keeps the offset within -720..719 minutes. For hour 20 at
        // 10:00 UTC: 1200+30-600+720 = 1350, mod 1440 stays 1350, minus 720 gives +630 minutes, so
        // local time reads 20:30. The half hour leaves slack before the hour can change mid-test.
        int offset = Math.floorMod(hour * 60 + 30 - utcMinute + 720, 1440) - 720;
        // SimpleTimeZone takes milliseconds, hence the factor of 60000.
        return new SimpleTimeZone(offset * 60000, "test");
    }

    private static boolean logged(String message) {
        // Only exact message matches under the CLSingleSdk tag count; a message with extra text
        // returns false.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CLSingleSdk")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartReadsConfigAndLoadsTheAdPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CLApplication);
        assertSame(app, CLSingleSdk.getInstance().getApplication());
        assertTrue(logged("Bugly_AppId is empty, crash report is off"));
        assertEquals("1001", CLSingleSdk.getInstance().getSubPackageId());
        assertTrue(logged("the cl_sub_pkg_id is : 1001"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 must resolve to the ad adapter class named below, while type 1 yields null in
        // this build.
        Object ad = PluginHandler.getInstance().getPlugin(2, activity);
        assertTrue(ad instanceof CLAdAdapter);
        assertEquals("com.dranodex.clad.topon.TopOnAd", ad.getClass().getName());
        assertNull(PluginHandler.getInstance().getPlugin(1, activity));
    }

    @Test
    public void gameActivityLifecycleReachesAddedAdapters() {
        final List<String> calls = new ArrayList<>();
        CLActivityAdapter adapter = new CLActivityAdapter() {
            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                calls.add("create");
            }

            @Override
            public void onResume(Activity activity) {
                calls.add("resume");
            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permission " + requestCode);
            }

            @Override
            public void onDestroy(Activity activity) {
                calls.add("destroy");
            }
        };
        // Registering the same adapter twice must not double the callbacks: the expected list
        // holds each event once.
        CLSingleSdk.getInstance().addActivityAdapter(adapter);
        CLSingleSdk.getInstance().addActivityAdapter(adapter);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The permission result is called directly, so the activity must forward request code 7 to
        // the adapters.
        controller.get().onRequestPermissionsResult(7, new String[0], new int[0]);
        // The adapter does not override pause or stop, so destroy is the only entry this chain
        // records.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("create", "resume", "permission 7", "destroy"), calls);
    }

    @Test
    public void outsideHour20TheTimeLoopShowsExitDialogWhoseConfirmFinishesAndExits() throws Exception {
        CLSingleSdk sdk = CLSingleSdk.getInstance();
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(zoneAt(20));
            // One run of the task at hour 20 must post no exit dialog; idling the main looper runs
            // anything it did post.
            new TimeLoopTask(sdk).run();
            shadowOf(getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);

            TimeZone.setDefault(zoneAt(9));
            // Starts the real timer, so the loop below waits in real time.
            sdk.startLoopToGetTime();
            // the timer fires after 5 s of real time
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ExitDialog); i++) {
                // Polling in 100 ms steps for up to 100 rounds caps the wait at about 10 s. Each
                // idle lets work posted to the main looper show the dialog.
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            // Stopping before the asserts keeps the timer from posting a second dialog.
            sdk.stopLoopToGetTime();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit instanceof ExitDialog);
            TextView content = exit.findViewById(ResourceUtil.getId(activity, "cl_single_tv_content"));
            assertEquals(ResourceUtil.getStringByResName(activity, "cl_single_anti_addiction_interceptor"), content.getText().toString());

            // System.exit is vetoed so that the test JVM keeps running
            System.setSecurityManager(new SecurityManager() {
                // An empty permission check lets every other operation through, including removing
                // this manager in the finally block.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Putting the status in the message lets the catch assert that the confirm
                    // button exits with 0.
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                exit.findViewById(ResourceUtil.getId(activity, "cl_single_tv_confirm")).performClick();
                fail("exit expected");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            } finally {
                System.setSecurityManager(null);
            }
            // Confirm must finish the activity before calling exit.
            assertTrue(activity.isFinishing());
        } finally {
            // Both restorations are needed: the default zone is JVM-wide, and the timer would keep
            // firing into later tests.
            sdk.stopLoopToGetTime();
            TimeZone.setDefault(zone);
        }
    }
}
