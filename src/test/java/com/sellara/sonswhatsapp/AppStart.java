package com.sellara.sonswhatsapp;

import com.sellara.sonswhatsapp.views.activities.SoundListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in its host (README: the start command), not a test: it launches the launcher
 * activity and saves a screenshot of the main screen as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        File png = AppHost.screenshot(activity, new File("target/screenshot.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
