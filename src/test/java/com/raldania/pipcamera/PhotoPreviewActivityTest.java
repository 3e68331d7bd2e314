/*
 * Opens the saved-pictures pager on two listed pictures at position 1, then checks paging and the
 * gift button and menu item. Both gift entries must lead to MoreAppActivity, with the interstitial
 * either loaded by loadInterstitial or replaced by a fresh i that has nothing loaded.
 * ImageData.images is static and outlives each test, so the before step clears it first.
 */
package com.raldania.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import app.ads.AdHelper;
import app.photo.common.data.FrameData;
import app.photo.common.data.ImageData;

import c.c.b.a.a.i;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PhotoPreviewActivityTest extends AppTest {

    private PhotoPreviewActivity preview;

    @Before
    public void openOnTwoPictures() throws Exception {
        // Without clearing, entries left by earlier tests would shift the positions these tests
        // rely on.
        ImageData.images.clear();
        ImageData.images.add(writePng(new File(FrameData.savePath, "1.png"), halves(20, 20)).getPath());
        ImageData.images.add(writePng(new File(FrameData.savePath, "2.png"), halves(20, 20)).getPath());
        // Position 1 selects the second picture, 2.png.
        preview = Robolectric.buildActivity(PhotoPreviewActivity.class, new Intent().putExtra("position", 1)).setup().get();
    }

    @Test
    public void pagesFromPosition() {
        assertEquals(1, preview.viewPager.getCurrentItem());
        // Page images appear after setup, so the test waits for the pager's second child to get a
        // drawable before paging.
        idleUntil(() -> ((ImageView) preview.viewPager.getChildAt(1)).getDrawable() != null);
        preview.viewPager.setCurrentItem(0);
        // Moving the pager to page 0 must be reflected in current_position at once.
        assertEquals(0, preview.current_position);
    }

    private void giftOpensMoreApps() {
        preview.giftButton.performClick();
        // With an ad loaded, MoreAppActivity starts only after the ad's callbacks run, so the
        // looper is idled until a start is queued.
        idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftButtonOpensMoreAppsAfterTheAd() {
        loadInterstitial(preview);
        giftOpensMoreApps();
    }

    @Test
    public void giftButtonWithNoAdOpensMoreAppsAtOnce() {
        AdHelper.interstitialAd = new i(preview);
        giftOpensMoreApps();
    }

    @Test
    public void giftMenuOpensMoreAppsAfterTheAdOrWithTheToast() {
        loadInterstitial(preview);
        shadowOf(preview).clickMenuItem(R.id.iv_gift);
        idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // A fresh i has nothing loaded, so the menu item falls back to the toast.
        AdHelper.interstitialAd = new i(preview);
        shadowOf(preview).clickMenuItem(R.id.iv_gift);
        assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        // MoreAppActivity is still started alongside the toast.
        assertEquals(MoreAppActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
