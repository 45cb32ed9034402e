package com.fenrania.mixpiles_lot;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Every Activity of the manifest opens (setup()) under Robolectric after the app's start, without a missing view or resource. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {
    @Test
    public void everyActivityOpens() throws Exception {
        AppRun.start();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.fenrania.mixpiles_lot", PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            } catch (Throwable e) {
                failures.append(info.name).append(": ").append(e).append(Arrays.toString(Arrays.copyOf(e.getStackTrace(), 4))).append('\n');
            }
        }
        assertEquals(41, activities.length);
        assertEquals("", failures.toString());
    }
}
