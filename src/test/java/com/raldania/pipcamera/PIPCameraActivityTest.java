/*
 * Exercises the picture-in-picture screen on a 400 by 300 picture saved under FrameData.savePath
 * and passed as the "path" extra. The before step waits for the bitmap load; then imageView holds
 * the framed, blurred composite and previewView the movable photo. Tests check the frame's alpha
 * mask and switching frames from the list, cover scaling in scaleBitmap, drag and pinch on
 * previewView, and the Next, Back and editor-result paths. The interstitial in AdHelper is either
 * the one loaded at setup or a fresh i with nothing loaded.
 */
package com.raldania.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.photo.common.data.FrameData;

import c.c.b.a.a.i;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

public class PIPCameraActivityTest extends AppTest {

    /**
     * Rebuilt before every test by openOnAPhoto.
     */
    private PIPCameraActivity pip;

    @Before
    public void openOnAPhoto() throws Exception {
        File picture = writePng(new File(FrameData.savePath, "photo.png"), halves(400, 300));
        Intent intent = new Intent().putExtra("path", picture.getPath());
        pip = Robolectric.buildActivity(PIPCameraActivity.class, intent).setup().get();
        idleUntil(() -> pip.originalBitmap != null);
    }

    /**
     * Takes image pixel coordinates, not screen ones; 0 is fully transparent and 255 fully opaque.
     */
    private int alphaAt(int x, int y) {
        return Color.alpha(((BitmapDrawable) pip.imageView.getDrawable()).getBitmap().getPixel(x, y));
    }

    @Test
    public void frameZeroCutsItsWindowOutOfTheBlurredCopyAndATapAppliesAnother() {
        // The circle window shows the sharp photo; its corners keep the blurred copy.
        assertEquals(0, alphaAt(150, 150));
        assertEquals(255, alphaAt(70, 70));
        RecyclerView frames = pip.recyclerView;
        // One list row per entry of FrameData.frameThumbs.
        assertEquals(FrameData.frameThumbs.length, frames.getAdapter().getItemCount());

        // Clicking the second row applies frame 1: afterwards (70, 70) is cut out too while (20,
        // 20) stays opaque.
        frames.getChildAt(1).performClick();
        assertEquals(0, alphaAt(70, 70));
        assertEquals(255, alphaAt(20, 20));
    }

    @Test
    public void blurredCopyMixesTheHalvesAtTheirBorder() {
        Bitmap result = ((BitmapDrawable) pip.imageView.getDrawable()).getBitmap();
        // The photo is 400 wide at the frame's scale, so its halves meet at x = 200.
        int atBorder = result.getPixel(200, 10);
        assertTrue(Color.red(atBorder) > 40 && Color.blue(atBorder) > 40);
    }

    @Test
    public void scalingCoversAnUprightOrAWideFrame() {
        pip.sourceBitmap = halves(400, 800);
        // Cover scaling takes the larger ratio: for 400 by 800 into 600 by 900 that is max(1.5,
        // 1.125) = 1.5, giving 600 by 1200.
        Bitmap upright = pip.scaleBitmap(600, 900);
        assertEquals(600, upright.getWidth());
        assertEquals(1200, upright.getHeight());
        pip.sourceBitmap = halves(800, 400);
        // For 800 by 400 the ratios are 0.75 and 2.25, so 2.25 wins and gives 1800 by 900; both
        // results cover the whole target.
        Bitmap wide = pip.scaleBitmap(600, 900);
        assertEquals(1800, wide.getWidth());
        assertEquals(900, wide.getHeight());
    }

    /**
     * Takes x, y pairs, one per pointer, with pointer ids 0, 1 and so on in order, and dispatches
     * the event straight to previewView in view coordinates.
     */
    private void touch(int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int p = 0; p < pointers; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xy[2 * p];
            coords[p].y = xy[2 * p + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After coords come metaState 0, buttonState 0, x and y precision 1, deviceId 0, edgeFlags
        // 0, source 0 and flags 0.
        pip.previewView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragMovesAndPinchZoomsTheSharpPhoto() {
        // values[2] is the x translation and values[0] the x scale of the image matrix.
        float[] values = new float[9];
        pip.previewView.getImageMatrix().getValues(values);
        float x = values[2], scale = values[0];

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_UP, 40, 30);
        pip.previewView.getImageMatrix().getValues(values);
        // The drag moves the finger 30 to the right, so the translation must grow by exactly 30.
        assertEquals(x + 30, values[2], 0.01);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A second finger needs ACTION_POINTER_DOWN with its index 1 shifted into the
        // pointer-index bits; it lands at (150, 100), 50 away from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        pip.previewView.getImageMatrix().getValues(values);
        // Moving the second finger to (200, 100) widens the gap from 50 to 100, so the x scale
        // must double.
        assertEquals(scale * 2, values[0], 0.01);
    }

    private Intent nextOpensTheEditor() {
        pip.findViewById(R.id.image_next).performClick();
        // The editor can be started after the click returns, so the looper is idled until a
        // request is queued.
        idleUntil(() -> shadowOf(pip).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(EditPhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        String path = started.intent.getStringExtra("path");
        // The file must lie at savePath plus the fileName the activity chose, and must be
        // non-empty.
        assertEquals(FrameData.savePath + pip.fileName, path);
        assertTrue(new File(path).length() > 0);
        return started.intent;
    }

    @Test
    public void nextSavesAPngAndOpensTheEditorAfterTheAd() {
        // i.Ad.b() reports the flag set when the load posted at setup has run; showing that ad
        // fires e() and then a() at once.
        assertTrue(AdHelper.interstitialAd.a.b());
        nextOpensTheEditor();
        assertTrue(pip.fileName.endsWith(".png"));
    }

    @Test
    public void nextWithNoAdOpensTheEditorAtOnce() {
        // A fresh i has nothing loaded, so Next cannot show an ad.
        AdHelper.interstitialAd = new i(pip);
        nextOpensTheEditor();
    }

    @Test
    public void backButtonAndBackKeyEndTheScreenWithRefresh() {
        pip.findViewById(R.id.image_back).performClick();
        // Runs all main-looper work posted with a delay of up to 800 ms before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(pip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pip).getResultCode());
        assertEquals("0", shadowOf(pip).getResultIntent().getStringExtra("refresh"));

        // A second activity from the same intent tests the back key, with an unloaded
        // interstitial.
        PIPCameraActivity second = Robolectric.buildActivity(PIPCameraActivity.class, pip.getIntent()).setup().get();
        AdHelper.interstitialAd = new i(second);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("0", shadowOf(second).getResultIntent().getStringExtra("refresh"));
    }

    @Test
    public void editorComingBackOkWithNoDataEndsTheScreen() {
        AdHelper.interstitialAd = new i(pip);
        Intent editor = nextOpensTheEditor();
        // An empty result Intent leaves the screen open; only a null data intent finishes it.
        shadowOf(pip).receiveResult(editor, Activity.RESULT_OK, new Intent());
        assertTrue(!pip.isFinishing());
        shadowOf(pip).receiveResult(editor, Activity.RESULT_OK, null);
        assertTrue(pip.isFinishing());
    }
}
