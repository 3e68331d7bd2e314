/*
 * Drives the launcher screen through each of its three buttons and follows each flow into the
 * screen it opens. answer clicks a button, takes the start-for-result request that click raised
 * and feeds it back RESULT_OK with a chosen result intent. Each test then reads the next started
 * activity from the shadow, builds that activity from the same intent and checks what it shows, so
 * a flow passes only if both screens hand over correctly.
 */
package com.raldania.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import app.photo.common.data.FrameData;
import app.photo.common.data.ImageData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The app's start: each of the launcher's flows, as a user runs it. */
public class HomeActivityTest extends AppTest {

    /**
     * Built through setup(), so the activity is created, started and resumed before any click;
     * JUnit makes a new test instance, and so a new activity, per test.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /**
     * Precondition: the click must start an activity for result, or the request is null and the
     * next step throws; the answer goes back with the request's own intent so the shadow can pair
     * it with its request code.
     */
    private Intent answer(int button, Intent result) {
        home.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        return request.intent;
    }

    @Test
    public void galleryPickOpensThePipScreenOnIt() throws Exception {
        // A width of 200 lets the check below tell this picture apart once loaded.
        File picture = writePng(new File(home.getCacheDir(), "picked.png"), halves(200, 100));
        Intent request = answer(R.id.btn_gallery, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PIPCameraActivity.class.getName(), started.getComponent().getClassName());
        PIPCameraActivity pip = Robolectric.buildActivity(PIPCameraActivity.class, started).setup().get();
        // The picture reaches originalBitmap after the activity is set up, so the test idles until
        // it is set before measuring it.
        idleUntil(() -> pip.originalBitmap != null);
        assertEquals(200, pip.originalBitmap.getWidth());
        assertNotNull(pip.previewView.getDrawable());
    }

    @Test
    public void cameraCaptureOpensTheEditorMirrored() {
        // The capture comes back as a Bitmap in the "data" extra.
        Intent request = answer(R.id.btn_camera, new Intent().putExtra("data", halves(64, 48)));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), started.getComponent().getClassName());
        // No extras at all, so the captured picture reaches the editor by some route other than
        // this intent.
        assertNull(started.getExtras());
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        // Pixel (2, 24) is two in from the left at mid-height of the 64 by 48 capture; it must be
        // strongly blue and weakly red.
        assertTrue(Color.blue(shown.getPixel(2, 24)) > 200 && Color.red(shown.getPixel(2, 24)) < 60);
    }

    @Test
    public void myPhotosPagesTheSavedPicturesNewestFirst() throws Exception {
        File older = writePng(new File(FrameData.savePath, "1.png"), halves(20, 20));
        File newer = writePng(new File(FrameData.savePath, "2.png"), halves(20, 20));
        // Explicit times of 1000 and 2000 ms keep the two files, written moments apart, from tying
        // on modification time.
        older.setLastModified(1000);
        newer.setLastModified(2000);

        home.findViewById(R.id.btn_my_photos).performClick();
        // The click fills the static ImageData.images list before starting the preview, newest
        // first.
        assertEquals(newer.getPath(), ImageData.images.get(0));
        Intent started = shadowOf(home).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // The expected 2 requires savePath to hold only the two pictures written above.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
