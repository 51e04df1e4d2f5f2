/*
 * Checks that ResourceUtil.getStyleableId finds a styleable by name in the context's package and
 * returns 0 for a name that package does not have.
 */
package com.dranodex.clsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    @Test
    public void styleableComesFromThePackagesGeneratedClassAndAnUnknownNameGivesZero() {
        // This app declares no styleable; the framework's package has them.
        Context framework = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        Object view = ResourceUtil.getStyleableId(framework, "View");
        assertTrue(view instanceof int[] && ((int[]) view).length > 0);
        // A boxed 0 is compared with the returned Object, so an unknown name must give an Integer
        // zero, not null or an empty array.
        assertEquals(0, ResourceUtil.getStyleableId(framework, "NoSuchStyleable"));
    }
}
