/*
 * Checks the launch path: the package's launcher intent resolves to AppSplashActivity, which shows
 * the portrait splash drawable as its layout background, then starts MainActivity and finishes
 * itself after a delay on the main looper.
 */
package com.ny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppSplashActivityTest {

    @Test
    public void launcherShowsTheSplashThenStartsMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppSplashActivity.class.getName(), launcher.getComponent().getClassName());
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class, launcher).setup().get();
        assertEquals(R.drawable.splash_portrait,
                shadowOf(splash.findViewById(R.id.layout_splash).getBackground()).getCreatedFromResId());

        // Robolectric's main looper runs only tasks due within the idled time, so no started
        // activity after 1000 ms shows the handover is scheduled later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Another 100 ms, 1100 ms in all, must reach the handover, so its delay lies above 1000 ms
        // and at most 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
