/*
 * Robolectric tests of the two ways ImageActivity gets a photo. The camera test points external
 * storage at the parent of DCIM and checks the capture intent and its FileProvider Uri. It
 * recreates the screen while the camera is open, then checks the crop request, a crop answer
 * without "data", and one whose bitmap is saved through the media store. The gallery test checks
 * the album request, its one-image limit and the interstitial request, then a cancelled result and
 * a result carrying one Uri. Both tests end by expecting Constant.imgUri to be set and
 * FrameActivity to be started.
 */
package com.solravan.barbiepiceditor;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sangcomz.fishbun.AlbumActivity;
import com.solravan.barbiepiceditor.activity.FrameActivity;
import com.solravan.barbiepiceditor.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo from the camera, cropped, or from the gallery leads to the frame screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void cameraPhotoIsCroppedAndOpensTheFrames() {
        // As on a device, DCIM/Camera lies in the external storage that the FileProvider shares.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Making DCIM's parent the external storage directory puts DCIM/Camera inside the storage
        // that the screen's FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class).setup();
        ImageActivity activity = controller.get();

        activity.findViewById(R.id.rlcamera).performClick();
        // getNextStartedActivityForResult gives both the intent and its request code, and the
        // later results are routed by that intent.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must carry the app's FileProvider authority, not be a plain file Uri.
        assertEquals("com.solravan.barbiepiceditor.provider", photo.getAuthority());

        // The screen may be recreated while the camera is open.
        ShadowActivity shadow = shadowOf(controller.recreate().get());
        // The recreated instance receives RESULT_OK with null data, as a camera that wrote to
        // EXTRA_OUTPUT answers. This shows that the photo's Uri survives recreation.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The two defaults differ (0 and 1), so the check fails if either extra is missing, and
        // passes only for a square output.
        assertEquals(crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("outputY", 1));
        // Clearing matters for the next assertNull, which must see only activities started after
        // this point.
        shadow.clearNextStartedActivities();

        // A crop app that ignores return-data leaves the user on this screen.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());

        // The device's media store takes the cropped picture.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // After registration, openOutputStream on the saved Uri writes into jpeg, so a non-zero
        // size proves that the bitmap was written out.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(saved, jpeg);
        Bitmap cropped = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // A 50 by 50 bitmap under "data" is the answer of a crop app that honours return-data.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(saved, Constant.imgUri);
        assertTrue(jpeg.size() > 0);
        assertEquals(FrameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPicksOneImageAndOpensTheFrames() {
        ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.rlgallery).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The screen's onActivityResult must get the album answer back under this request code, 2.
        assertEquals(2, album.requestCode);
        // This is cleared before the cancelled result, so the assertNull below sees only what that
        // result starts.
        shadow.clearNextStartedActivities();
        // The default 0 makes a missing picker_count fail the check. A value of 1 limits the album
        // to a single image.
        assertEquals(1, album.intent.getIntExtra("picker_count", 0));
        // A show is requested only when the interstitial is loaded, which InterstitialAdMobModel's
        // constructor arranges. The "Ads" log line is the only sign of it that the test can read.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("interstitial show")));

        // A cancelled album must leave the user on this screen.
        shadow.receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.parse("content://media/external/images/media/7"));
        // The album hands back its choice as an ArrayList of Uri under "intent_path", and the
        // first element becomes Constant.imgUri.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", chosen));
        assertEquals(chosen.get(0), Constant.imgUri);
        assertEquals(FrameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
