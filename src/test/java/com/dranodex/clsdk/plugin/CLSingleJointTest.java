package com.dranodex.clsdk.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.sdk.DranoDexManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLSingleJointTest {

    @Test
    public void exitWithNoAppWaitingEndsTheGame() {
        // After setup the activity is resumed and not finishing.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // the game's exit call; the ad plugin reports no app waiting to be installed or opened
        DranoDexManager.getInstance().exit();
        // With nothing pending, exit finishes the activity itself.
        assertTrue(activity.isFinishing());
    }
}
