/*
 * Robolectric tests of the frame screen and the editor. The first initialises
 * Constant.imageLoader, opens FrameActivity and checks that its strip holds 15 frames. It then
 * checks that Next starts MainActivity with the chosen frame under "Drawable", that a tap on a
 * cell changes both that frame and the large preview, and that back finishes the screen. The
 * second writes a small PNG and stores its Uri in Constant.imgUri before it builds MainActivity.
 * It then checks both image views, and that pause and resume set and clear the application's
 * isPaused flag.
 */
package com.solravan.barbiepiceditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solravan.barbiepiceditor.activity.FrameActivity;
import com.solravan.barbiepiceditor.activity.MainActivity;
import com.solravan.barbiepiceditor.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a frame, and the editor that shows it over the photo. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Test
    public void nextSendsTheFrameOnScreen() {
        // The start screen initialises the shared image loader before this screen opens.
        Constant.imageLoader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // setupActivity takes the screen through create, start and resume, so the strip and its
        // adapter exist.
        FrameActivity activity = Robolectric.setupActivity(FrameActivity.class);
        RecyclerView strip = activity.findViewById(R.id.mRecycleview);
        assertEquals(15, strip.getAdapter().getItemCount());

        // Nothing has been tapped yet, so the chosen frame is still the first one, and Next must
        // send R.drawable.a1.
        activity.findViewById(R.id.txNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.a1, next.getIntExtra("Drawable", 0));

        // Under Robolectric the strip has no size until it is measured and laid out, and with no
        // laid-out cells findViewHolderForAdapterPosition would return null. The 2000-pixel width
        // leaves room for the cells up to position 2.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 300);
        // Position 2 is zero-based, so this taps the third cell, whose frame is a3.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivImage).performClick();
        activity.findViewById(R.id.txNext).performClick();
        assertEquals(R.drawable.a3, shadowOf(activity).getNextStartedActivity().getIntExtra("Drawable", 0));
        // getCreatedFromResId shows that the preview ImageView was set from the a3 resource
        // itself, not just from some drawable.
        assertEquals(R.drawable.a3, shadowOf(((ImageView) activity.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Native graphics lets Bitmap.compress below write real PNG data that setImageURI can decode
     * into a drawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorShowsTheFrameOverThePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // MainActivity reads Constant.imgUri in onCreate, so it must be set before the activity is
        // built.
        Constant.imgUri = Uri.fromFile(photo);
        // The extra key must match the "Drawable" key that MainActivity reads. With any other key
        // the frame view would get 0 and show nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Drawable", R.drawable.a5);
        // setup() runs create, start and resume, so isPaused is already false when the checks
        // begin.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();

        assertNotNull(((ImageView) activity.findViewById(R.id.ivPhoto)).getDrawable());
        assertEquals(R.drawable.a5, shadowOf(((ImageView) activity.findViewById(R.id.ivFrameOver)).getDrawable()).getCreatedFromResId());
        // MyApplication.getInstance() works here because Robolectric creates the application and
        // runs its onCreate, which sets the instance.
        controller.pause();
        assertTrue(MyApplication.getInstance().isPaused);
        controller.resume();
        assertFalse(MyApplication.getInstance().isPaused);
    }
}
