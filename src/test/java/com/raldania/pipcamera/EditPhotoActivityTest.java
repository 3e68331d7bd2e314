/*
 * Drives the editor screen end to end under Robolectric: opening from a saved file or from camera
 * bytes, framing, the sticker album tabs, adding and dragging stickers, back presses, saving the
 * collage and the screens after it. Each test starts from AppTest's reset plus a 300x300 red and
 * blue PNG in the save folder. Framing, image loading and saving run off the main thread, so tests
 * wait with idleUntil for a visible effect instead of idling once.
 */
package com.raldania.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.photo.common.data.FrameData;
import app.photo.common.data.ImageData;

import c.c.b.a.a.i;

import com.pip.app.session.SessionConfig;
import com.pip.app.sticker.StickerView;
import com.pip.app.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditPhotoActivityTest extends AppTest {

    private File picture;

    @Before
    public void savePicture() throws Exception {
        // Saved in the save folder, so the collage is later saved as Constants.savePath plus this
        // name, as opensTheShareScreen expects.
        picture = writePng(new File(FrameData.savePath, "framed.png"), halves(300, 300));
    }

    private EditPhotoActivity open(Intent intent) {
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The frame image turning visible marks the end of framing, which first needs layout to
        // size the photo view.
        idleUntil(() -> editor.frameImage.getVisibility() == View.VISIBLE);
        return editor;
    }

    private EditPhotoActivity openOnPicture() {
        return open(new Intent().putExtra("path", picture.getPath()));
    }

    @Test
    public void pathGetsTheMaskBlurredBackgroundAndOverlayAfterLayout() {
        EditPhotoActivity editor = openOnPicture();
        // The layout listener copies the photo view's measured width into frameWidth.
        assertEquals(editor.photoView.getWidth(), editor.frameWidth);
        // Once framed, the photo view is hidden and contentRoot's background carries the masked
        // photo.
        assertEquals(View.GONE, editor.photoView.getVisibility());
        Bitmap masked = ((BitmapDrawable) editor.contentRoot.getBackground()).getBitmap();
        // The circle mask keeps the middle of the photo and drops its corners.
        assertEquals(255, Color.alpha(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)));
        // Pixel (2,2) is in a corner, outside the circle.
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertTrue(editor.backgroundLayer.getBackground() instanceof BitmapDrawable);
        assertTrue(editor.frameImage.getBackground() != null);
    }

    @Test
    public void cameraModeSamplesRotatesAndMirrorsThePhoto() {
        // 2000x1000 on the 320x470 screen is sampled by 4 and scaled to 320x160, then turned.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        halves(2000, 1000).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        EditPhotoActivity.imageBytes = jpeg.toByteArray();
        // A quarter turn swaps the sides, so 320x160 becomes 160x320.
        EditPhotoActivity.imageRotation = 90;
        EditPhotoActivity.sessionConfig = new SessionConfig();

        // Only create runs, so the decoded bitmap is read before any layout or framing.
        ActivityController<EditPhotoActivity> controller = Robolectric.buildActivity(EditPhotoActivity.class).create();
        Bitmap shown = ((BitmapDrawable) controller.get().photoView.getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(320, shown.getHeight());
        // Turned a quarter, the red half is on top; mirrored, it stays there.
        assertTrue(Color.red(shown.getPixel(80, 10)) > 200);
        // The session set above starts with portrait false; create sets it to true.
        assertTrue(EditPhotoActivity.sessionConfig.portrait);
        // The rest of the lifecycle then runs, and the wait shows the camera route also reaches
        // the framed state.
        controller.start().resume().visible();
        idleUntil(() -> controller.get().frameImage.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsListDiskAlbumsThenAssetFoldersAndATapAddsASticker() throws Exception {
        // A disk album is a folder like hats/hats_img under .UNZIPPIPCAM/PIPIMAGE. The empty one
        // below has that folder but no picture, so it adds no tab.
        File album = new File(Environment.getExternalStorageDirectory(), ".UNZIPPIPCAM/PIPIMAGE/hats/hats_img");
        album.mkdirs();
        writePng(new File(album, "hat.png"), halves(40, 40));
        new File(Environment.getExternalStorageDirectory(), ".UNZIPPIPCAM/PIPIMAGE/empty/empty_img").mkdirs();

        EditPhotoActivity editor = openOnPicture();
        // One tab for hats, none for empty, then one per asset folder, with disk albums first.
        assertEquals(1 + Constants.assetFolders.length, editor.tabs.getTabCount());
        assertEquals("hats", editor.albums.get(0).name);
        assertEquals(Constants.assetFolders[0], editor.albums.get(1).name);
        assertTrue(editor.tabs.getTabAt(0).getCustomView().isSelected());

        // The first page is the album's RecyclerView strip; its first child shows hat.png.
        RecyclerView page = (RecyclerView) editor.viewPager.getChildAt(0);
        page.getChildAt(0).performClick();
        // The sticker appears only after Glide has loaded the bitmap, hence the wait on
        // activeSticker.
        idleUntil(() -> editor.activeSticker != null);
        StickerView first = editor.activeSticker;
        assertSame(editor.contentRoot, first.getParent());
        // A second tap on the same image adds another sticker, which becomes active; only the
        // active one draws the outline.
        page.getChildAt(0).performClick();
        idleUntil(() -> editor.activeSticker != first);
        assertEquals(2, editor.stickerViews.size());
        assertTrue(hasBorder(editor.activeSticker));
        assertTrue(!hasBorder(first));

        // A drag on the sticker moves it; a tap off it reaches the picture, which hides the pager.
        float left = editor.activeSticker.getStickerBounds().left;
        // The newest sticker starts centred, so contentRoot's centre hits it and the drag shifts
        // it 20 px in x.
        float x = editor.contentRoot.getWidth() / 2f, y = editor.contentRoot.getHeight() / 2f;
        touch(editor.contentRoot, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.contentRoot, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(editor.contentRoot, MotionEvent.ACTION_UP, x + 20, y + 10);
        assertEquals(left + 20, editor.activeSticker.getStickerBounds().left, 0.01);
        assertEquals(View.VISIBLE, editor.viewPager.getVisibility());
        // (2,2) is off every sticker, so they decline the down and the picture beneath gets the
        // tap.
        touch(editor.contentRoot, MotionEvent.ACTION_DOWN, 2, 2);
        touch(editor.contentRoot, MotionEvent.ACTION_UP, 2, 2);
        idleUntil(() -> editor.viewPager.getVisibility() == View.GONE);
        editor.tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, editor.viewPager.getVisibility());

        // The first back press only hides the pager, as INVISIBLE; the second finishes with
        // refresh set to "0".
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.viewPager.getVisibility());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals("0", shadowOf(editor).getResultIntent().getStringExtra("refresh"));
    }

    @Test
    public void foldersWithNoPicturesGetNoAlbum() throws Exception {
        // A folder without its loose_img subfolder is no album, and an asset folder without
        // pictures gets no tab either.
        new File(Environment.getExternalStorageDirectory(), ".UNZIPPIPCAM/PIPIMAGE/loose").mkdirs();
        String[] folders = Constants.assetFolders;
        // assetFolders is static, so finally restores it even when an assertion fails.
        Constants.assetFolders = new String[] {"dots", "none"};
        try {
            EditPhotoActivity editor = openOnPicture();
            assertEquals(1, editor.tabs.getTabCount());
            assertEquals("dots", editor.albums.get(0).name);
        } finally {
            Constants.assetFolders = folders;
        }
    }

    @Test
    public void withNothingToEditTheEditorCloses() {
        // No session and no path extra leave nothing to edit.
        EditPhotoActivity.sessionConfig = null;
        // A screen that finishes in onCreate goes on to onDestroy, without onResume.
        assertTrue(Robolectric.buildActivity(EditPhotoActivity.class).create().get().isFinishing());
    }

    /** Whether the sticker draws its edit border: white over the left edge of its picture. */
    private static boolean hasBorder(StickerView sticker) {
        // Renders the sticker off screen and reads the pixel at the left edge of its bounds,
        // halfway down. That pixel is white where the outline is drawn and red from the hat
        // picture otherwise.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new android.graphics.Canvas(drawn));
        android.graphics.RectF bounds = sticker.getStickerBounds();
        return drawn.getPixel((int) bounds.left, (int) bounds.centerY()) == Color.WHITE;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant, with no meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The share screen must be started for request code 1 with the saved path under "img", the
     * file must have content, and ImageData.selected must match backgroundLayer's width.
     */
    private void opensTheShareScreen(EditPhotoActivity editor) {
        idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(SharePhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        String path = started.intent.getStringExtra("img");
        assertEquals(Constants.savePath + picture.getName(), path);
        assertTrue(new File(path).length() > 0);
        assertEquals(editor.backgroundLayer.getWidth(), ImageData.selected.getWidth());
    }

    @Test
    public void nextSavesTheCollageAndOpensTheShareScreenAfterTheAd() {
        EditPhotoActivity editor = openOnPicture();
        // Opening the editor has already left an interstitial loaded, so Next goes through the ad
        // before the share screen.
        assertTrue(AdHelper.interstitialAd.a.b());
        editor.nextButton.performClick();
        opensTheShareScreen(editor);
    }

    @Test
    public void doneMenuWithNoAdOpensTheShareScreenAtOnce() {
        EditPhotoActivity editor = openOnPicture();
        // A fresh object in place of the cached interstitial takes the route with no loaded ad,
        // where the share screen opens at once.
        AdHelper.interstitialAd = new i(editor);
        shadowOf(editor).clickMenuItem(R.id.iv_apply);
        opensTheShareScreen(editor);
    }

    @Test
    public void aFailedSaveStaysWithAMessage() {
        EditPhotoActivity editor = openOnPicture();
        AdHelper.interstitialAd = new i(editor);
        // With the picture gone the save folder is empty and can be deleted, so the save has
        // nowhere to write.
        picture.delete();
        new File(Constants.savePath).delete();
        editor.nextButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        // Nothing is started, and Next is shown again for another try.
        assertEquals(null, shadowOf(editor).peekNextStartedActivityForResult());
        assertEquals(View.VISIBLE, editor.nextButton.getVisibility());
    }

    @Test
    public void resultsReloadTheAlbumsOrEndTheEditor() throws Exception {
        EditPhotoActivity editor = openOnPicture();
        // No disk album exists yet, so only asset folders have tabs.
        assertEquals(Constants.assetFolders.length, editor.tabs.getTabCount());
        File album = new File(Environment.getExternalStorageDirectory(), ".UNZIPPIPCAM/PIPIMAGE/new/new_img");
        album.mkdirs();
        writePng(new File(album, "new.png"), halves(40, 40));
        Intent albums = new Intent(Intent.ACTION_VIEW);
        // A result for request code 2 makes the editor read the albums again, now finding new.
        editor.startActivityForResult(albums, 2);
        shadowOf(editor).receiveResult(albums, Activity.RESULT_OK, null);
        assertEquals(1 + Constants.assetFolders.length, editor.tabs.getTabCount());
        assertTrue(!editor.isFinishing());

        AdHelper.interstitialAd = new i(editor);
        editor.nextButton.performClick();
        idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        // An OK result from the share screen ends the editor with RESULT_OK too.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
