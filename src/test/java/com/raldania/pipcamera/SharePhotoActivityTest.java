package com.raldania.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.photo.common.data.FrameData;
import app.photo.common.data.ImageData;

import c.c.b.a.a.i;

import app.ads.AdHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

public class SharePhotoActivityTest extends AppTest {

    private SharePhotoActivity share;
    private String path;

    @Before
    public void openOnASavedCollage() throws Exception {
        // The gallery copy the four app buttons send depends on this bitmap;
        // noGalleryCopyGivesAMessage sets it to null to reach the failure toast.
        ImageData.selected = halves(60, 40);
        path = writePng(new File(FrameData.savePath, "collage.png"), ImageData.selected).getPath();
        share = Robolectric.buildActivity(SharePhotoActivity.class, new Intent().putExtra("img", path)).setup().get();
    }

    private Intent tap(int button) {
        share.findViewById(button).performClick();
        // Null if the click started nothing, in which case the next check throws.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        return sent;
    }

    @Test
    public void showsThePictureAtImg() {
        idleUntil(() -> share.previewImage.getDrawable() != null);
        assertEquals(60, ((BitmapDrawable) share.previewImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void appButtonsSendAMediaStoreCopyAndWhatsAppThePath() throws Exception {
        int[] buttons = {R.id.lout_insta, R.id.lout_twitter, R.id.lout_facebook, R.id.lout_more};
        // The last button sets no package, so any app that takes ACTION_SEND can answer it.
        String[] packages = {"com.instagram.android", "com.twitter.android", "com.facebook.katana", null};
        for (int b = 0; b < buttons.length; b++) {
            Intent sent = tap(buttons[b]);
            assertEquals(packages[b], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The "media" authority means the picture was inserted into the media store, and its
            // stream must yield at least one byte.
            assertEquals("media", stream.getAuthority());
            try (InputStream in = share.getContentResolver().openInputStream(stream)) {
                assertTrue(in.read() >= 0);
            }
            // The shared text must contain the app_name string.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.app_name)));
        }
        Intent whatsapp = tap(R.id.lout_whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // This button sends Uri.parse of the plain file path, not a media store copy.
        assertEquals(Uri.parse(path), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppGivesTheToast() {
        // With checkActivities on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, which the screen turns into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.lout_insta).performClick();
        assertEquals("Not any app to handle this function", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noGalleryCopyGivesAMessage() {
        ImageData.selected = null;
        for (int button : new int[] {R.id.lout_insta, R.id.lout_twitter, R.id.lout_facebook, R.id.lout_more}) {
            // Reset for each button, so each check sees that click's toast and not one left over.
            ShadowToast.reset();
            share.findViewById(button).performClick();
            assertEquals("The picture could not be added to the gallery", ShadowToast.getTextOfLatestToast());
        }
        // None of the four clicks may have started an activity.
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void homeAndBackOpenHomeActivity() {
        // With an ad loaded, the home button starts HomeActivity only after the ad's posted
        // callbacks, hence the idle wait.
        loadInterstitial(share);
        share.findViewById(R.id.image_home).performClick();
        idleUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // With a fresh i that has nothing loaded, the back key starts HomeActivity without any
        // wait.
        AdHelper.interstitialAd = new i(share);
        share.onBackPressed();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
