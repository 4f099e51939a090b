/*
 * Runs the app's launch path without a device. The launcher intent builds SplashActivity, and the
 * test waits for it to start the next screen. It then builds StartActivity from that intent, waits
 * for its list and advances the main looper so images can arrive. Finally it prints the title and
 * each row's text, and draws the decor view into a bitmap for the PNG. Native graphics mode and
 * the fixed screen qualifiers give that drawing real pixels at a set size.
 */
package com.belvitor.ringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitor.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the content server stand-in, launches the app as the
 * launcher does, prints what the dashboard shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.belvitor.ringtones", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so this wait can poll it and
        // getNextStartedActivity can still take it.
        Backend.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // StartActivity is built from the exact intent the splash started, keeping any extras it
        // set.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ListView list = start.findViewById(R.id.listview);
        // Waits for both an adapter and at least one laid-out child, since rows must exist before
        // they can be printed or drawn.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Picasso hands loaded icons over after a short delay on the main looper's clock
        for (int i = 0; i < 20; i++) {
            // Twenty rounds move the looper clock forward by 2 seconds in total. Each round also
            // sleeps 50 ms of real time, so work on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Title: " + start.mTitle.getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.tv_VideoTitle);
            // Rows with no tv_VideoTitle view print the view itself instead of failing.
            System.out.println("Row " + i + ": " + (title != null ? title.getText() : row));
        }
        View root = start.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the
        // w411dp-h891dp-xxhdpi qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
