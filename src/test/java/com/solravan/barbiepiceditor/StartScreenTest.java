/*
 * Robolectric tests of the start screen against an OkHttp MockWebServer that replaces the
 * more-apps server. Before each test the server starts and ApiClient.BASE_URL points at it, and
 * after each test it shuts down. startWith queues one answer, opens ImageActivity and checks the
 * path and package of the request. It then runs the main looper until the strip gets an adapter or
 * 2 seconds pass. The tests cover a listed answer, error answers, the exit dialog that back opens
 * when there is a list, and the two links together with their toast when no app can open them.
 */
package com.solravan.barbiepiceditor;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solravan.barbiepiceditor.activity.ImageActivity;
import com.solravan.barbiepiceditor.retrofit.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, its more-apps strip, the exit dialog and the links. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Two apps under the developer "Dev", so the title must read "More By Dev" and the strip must
     * hold two cells.
     */
    static final String TWO_APPS = "{\"developer\":\"Dev\",\"data\":["
            + "{\"name\":\"One\",\"applink\":\"https://store.example/one\",\"icon\":\"\"},"
            + "{\"name\":\"Two\",\"applink\":\"https://store.example/two\",\"icon\":\"\"}]}";

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and its own
     * queue of answers.
     */
    MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        // This must happen before the activity is created, because ApiClient.getClient reads
        // BASE_URL each time it builds a client. url("/") gives the trailing slash that Retrofit
        // requires of a base URL.
        ApiClient.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the screen with the given answer and lets the main looper run until it has arrived. */
    ImageActivity startWith(MockResponse answer) throws Exception {
        // The answer is queued before the screen starts, because the screen sends its request
        // while it starts.
        server.enqueue(answer);
        ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
        // takeRequest with no timeout blocks until a request arrives. The query must carry the
        // app's own package name.
        assertEquals("/moreapps?package=com.solravan.barbiepiceditor", server.takeRequest().getPath());
        RecyclerView strip = activity.findViewById(R.id.recentrecyclerview);
        // The answer is posted to the main looper, which runs nothing unless idled. After an error
        // answer the adapter stays null, so the loop waits the full 2 seconds.
        for (long end = System.currentTimeMillis() + 2000; strip.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void startAsksForAccessAndListsTheApps() throws Exception {
        ImageActivity activity = startWith(new MockResponse().setBody(TWO_APPS));

        // The screen must have asked for both camera and storage access at start. containsAll
        // allows it to ask for more.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals("More By Dev", ((TextView) activity.findViewById(R.id.moreByTxt)).getText().toString());
        RecyclerView strip = activity.findViewById(R.id.recentrecyclerview);
        assertEquals(2, strip.getAdapter().getItemCount());

        // The strip has no children until it is measured and laid out, so getChildAt(1) would be
        // null without these two lines.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        assertEquals("Two", ((TextView) strip.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        strip.getChildAt(1).performClick();
        // A tap on the second cell must open that app's applink.
        assertEquals("https://store.example/two", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void errorAnswerLeavesTheStripEmptyAndBackCloses() throws Exception {
        ImageActivity activity = startWith(new MockResponse().setResponseCode(404));

        // An error answer never sets an adapter on the strip.
        assertNull(((RecyclerView) activity.findViewById(R.id.recentrecyclerview)).getAdapter());
        // With no list, back finishes at once and shows no dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheListAsksInADialog() throws Exception {
        ImageActivity activity = startWith(new MockResponse().setBody(TWO_APPS));

        // With a list, back opens the exit dialog instead of finishing.
        activity.onBackPressed();
        RecyclerView grid = activity.getWindow().getDecorView().findViewById(R.id.recyclerviewMoreDialog);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The dialog's grid must use three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        activity.getWindow().getDecorView().findViewById(R.id.tvNo).performClick();
        // Idling lets the dismissal run, so the dialog's grid is gone from the window afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.recyclerviewMoreDialog));

        // A second back opens the dialog again, and Yes must finish the screen.
        activity.onBackPressed();
        activity.getWindow().getDecorView().findViewById(R.id.tvYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenThePolicyAndTheStore() throws Exception {
        // A 500 answer leaves no list, which shows that the links do not depend on the more-apps
        // answer.
        ImageActivity activity = startWith(new MockResponse().setResponseCode(500));

        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.photoappmaker.example/privacypolicy/Barbiee_Photo_Editor.html", policy.getDataString());
        activity.findViewById(R.id.txtmoreapp).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity matches. The test expects the screen to answer with this toast, whose text
        // starts with a space.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
