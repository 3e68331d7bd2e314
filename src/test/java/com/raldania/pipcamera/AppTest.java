package com.raldania.pipcamera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.ads.AdHelper;
import app.photo.common.data.FrameData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test in the app's host with no ad loaded yet and the media store registered. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() {
        AdHelper.interstitialAd = null;
        AdHelper.nativeAd = null;
        // Pictures saved by earlier tests would change listings and names, so the folder is
        // emptied; mkdirs keeps listFiles from returning null.
        File saved = new File(FrameData.savePath);
        saved.mkdirs();
        for (File file : saved.listFiles()) {
            file.delete();
        }
        // Registers the provider under the "media" authority so media store calls work in tests.
        Robolectric.setupContentProvider(media.MediaStoreProvider.class, "media");
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms idle plus a 10 ms sleep, about 20 s, before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            // The sleep gives background threads real time, because idling only advances the main
            // looper's clock.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }

    /** Loads an interstitial, as the screens before this one do. */
    static void loadInterstitial(Context context) {
        AdHelper.showInterstitial(context, false);
        idleUntil(() -> AdHelper.interstitialAd.a.b());
    }

    /** A picture with a red left half and a blue right half. */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    static File writePng(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
