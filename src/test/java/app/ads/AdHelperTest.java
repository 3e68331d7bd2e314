/*
 * Exercises AdHelper under Robolectric with the ad classes of the test build. The main looper is
 * driven by hand, so each asynchronous step can be checked before and after it runs. Tests cover
 * the banner on the share screen, the interstitial's load-then-show order, the cached native ad on
 * the more-apps screen, the network check and the bounce animation.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldania.pipcamera.MoreAppActivity;
import com.raldania.pipcamera.R;
import com.raldania.pipcamera.SharePhotoActivity;

import c.c.b.a.a.b_2;
import c.c.b.a.e.a.p3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Before
    public void noAdsYet() {
        AdHelper.interstitialAd = null;
        AdHelper.nativeAd = null;
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks due within the given time and moves Robolectric's clock
        // forward; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerLoadHidesTheNoSpaceText() {
        SharePhotoActivity screen = Robolectric.buildActivity(SharePhotoActivity.class).create().get();
        TextView noSpace = screen.findViewById(R.id.txtNoSpace);
        assertEquals(View.VISIBLE, noSpace.getVisibility());
        // The banner's load finishes only when the looper runs, and that is when the text is
        // hidden.
        idle(0);
        assertEquals(View.GONE, noSpace.getVisibility());
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.llAdBanner)).getChildCount());
    }

    @Test
    public void interstitialShowsAfterTheLoadingDialogAndThenTheClosingListenerRuns() {
        SharePhotoActivity screen = Robolectric.buildActivity(SharePhotoActivity.class).setup().get();
        // With nothing cached, the first call returns false; the load it starts completes on the
        // next idle.
        assertFalse(AdHelper.showInterstitial(screen, true));
        idle(0);
        assertTrue(AdHelper.interstitialAd.a.b());

        boolean[] closed = {false};
        // Now loaded, the call returns true. The listener is registered before idling, so it is in
        // place when the ad closes.
        assertTrue(AdHelper.showInterstitial(screen, true));
        AdHelper.interstitialAd.a(new b_2() {
            @Override
            public void a() {
                closed[0] = true;
            }
        });
        idle(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading Ad...", ((TextView) loading.findViewById(com.karumi.dexter.R.id.text)).getText().toString());
        // The loading dialog shows first. The listener has not run at 0 ms but has run by 800 ms,
        // when the dialog is gone.
        assertFalse(closed[0]);
        idle(800);
        assertTrue(closed[0]);
        assertFalse(loading.isShowing());
        // The check that held after loading fails once the ad has closed.
        assertFalse(AdHelper.interstitialAd.a.b());
    }

    @Test
    public void moreAppsShowsTheNativeAdAndReusesItAfterwards() {
        MoreAppActivity first = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        idle(0);
        assertEquals("Test Ad", ((TextView) first.findViewById(R.id.ad_headline)).getText().toString());
        // Only the headline is filled; the other slots are hidden, the icon as GONE and the rest
        // as INVISIBLE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ad_stars).getVisibility());
        assertTrue(AdHelper.adShowing);

        p3 cached = (p3) AdHelper.nativeAd;
        // No idle here: the second screen shows the headline at once and holds the same object, so
        // the cached ad is reused, not reloaded.
        MoreAppActivity second = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("Test Ad", ((TextView) second.findViewById(R.id.ad_headline)).getText().toString());
        assertSame(cached, AdHelper.nativeAd);
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(AdHelper.isNetworkAvailable(context));
        // Robolectric reports a connection by default, so both the network list and the active
        // info are cleared to make the check fail.
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(AdHelper.isNetworkAvailable(context));
    }

    @Test
    public void bounceViewEndsAtFullSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        AdHelper.bounceView(view);
        // Straight after the call the view is at 0.9; 100 ms of looper time bring both axes back
        // to 1.
        assertEquals(0.9f, view.getScaleX(), 0.001);
        idle(100);
        assertEquals(1f, view.getScaleX(), 0.001);
        assertEquals(1f, view.getScaleY(), 0.001);
    }
}
