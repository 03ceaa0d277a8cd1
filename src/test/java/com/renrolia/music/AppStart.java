package com.renrolia.music;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/**
 * The app's start (README): the backend stub, the real Application from the manifest, the
 * launcher activity and the splash delay; prints where it lands and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VeenaApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stub at " + AppHarness.backend().baseUrl());
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Activity landed = AppHarness.follow();
        AppHarness.idleUntil(() -> false, 2000);
        // Picasso fades images in on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        AppHarness.screenshot(landed, png);
        System.out.println("Landed on " + landed.getClass().getName());
        for (String text : AppHarness.texts(landed.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
