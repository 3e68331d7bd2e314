// Stand-in for the ad SDK's native ad loader, offline: a load is answered on the main looper with a
// test ad that has a headline and no other assets, then the ad listener's d().

package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.e.a.cc2;
import c.c.b.a.e.a.p3;

public class c_2 {
    private final cc2 loader;

    public c_2(Context context, cc2 loader) {
        this.loader = loader;
    }

    /**
     * Never fails here; the SDK's loads can fail.
     */
    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loader.nativeAdListener != null) {
                loader.nativeAdListener.a(new p3("Test Ad"));
            }
            if (loader.adListener != null) {
                loader.adListener.d();
            }
        });
    }
}
