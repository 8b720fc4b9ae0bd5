package com.sellara.sonswhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sellara.sonswhatsapp.views.activities.SoundListingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Android host's part, played by Robolectric: the application from the manifest is already
 * created by the runner; this launches an activity from an intent through create, start and
 * resume, tells the media player what each sound is, and lets background work finish.
 */
public final class AppHost {

    /** Each packaged sound plays for this long (the host knows its media; Robolectric does not). */
    public static final int SOUND_DURATION_MS = 1500;

    private AppHost() {
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /** Starts the activity that the manifest registers for the intent, as the Android host does. */
    @SuppressWarnings("unchecked")
    public static SoundListingActivity launch(Intent intent) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_DURATION_MS, 0));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity in the manifest for " + intent);
        }
        Class<SoundListingActivity> type = (Class<SoundListingActivity>) Class.forName(found.get(0).activityInfo.name);
        SoundListingActivity activity = Robolectric.buildActivity(type, intent)
                .create().start().resume().visible().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until the activity's background loads have been shown. */
    public static void settle(Activity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.loading_view);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (loading.getVisibility() != View.VISIBLE) {
                break;
            }
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the grid's fade-in run, then draws the window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
