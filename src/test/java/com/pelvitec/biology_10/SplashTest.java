/*
 * Confirms that the manifest's launcher is Splash, and that Splash, once set up, starts
 * MainActivity no sooner than two seconds later and then finishes. The test sleeps and polls in
 * wall-clock time instead of advancing the main looper.
 */
package com.pelvitec.biology_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensMainActivityAfterTwoSecondsAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        long start = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Nothing may be started straight after setup.
        assertNull(shadow.peekNextStartedActivity());
        Intent next = null;
        // Polls every 50 ms, with a ten-second cap so that a broken splash fails instead of
        // hanging.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            next = shadow.peekNextStartedActivity();
        }
        assertNotNull(next);
        // Measured from before setup, so the whole delay must be at least 2000 ms.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Gives the splash a moment to call finish after starting the next activity.
        Thread.sleep(200);
        assertTrue(splash.isFinishing());
    }
}
