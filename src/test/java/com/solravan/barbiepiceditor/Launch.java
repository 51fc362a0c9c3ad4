/*
 * Starts the app through the launch intent that the manifest declares, instead of naming an
 * activity class, so a change to the launcher entry is followed. It then runs the main looper
 * until the more-apps strip has an adapter or 10 seconds pass, runs it one more second, and prints
 * the strip's item count. Finally it lays out the whole window at 1080 by 1920, draws it into a
 * bitmap and writes it as a PNG.
 */
package com.solravan.barbiepiceditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and draws its start screen to target/start-screen.png. Needs the
 * more-apps stand-in on localhost:8080; run alone with mvn test -Dtest=Launch (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void startScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line would then fail with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Lets the main looper run until the more-apps answer has arrived, then a second more for
        // the icons.
        RecyclerView strip = activity.findViewById(R.id.recentrecyclerview);
        // The network answer is posted to the main looper, which runs nothing under Robolectric
        // unless idled. If no answer arrives, the adapter stays null and the loop uses its whole
        // 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; strip.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A strip with no adapter is reported as 0 apps instead of failing, so the picture is
        // still drawn.
        System.out.println("apps in the strip: " + (strip.getAdapter() == null ? 0 : strip.getAdapter().getItemCount()));

        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 1080 by 1920 whatever its content asks for.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path is resolved from the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
