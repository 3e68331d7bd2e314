// Stand-in for the ad SDK's interstitial, offline: a load is answered on the main looper and tells
// the listener d(); showing a loaded ad opens and closes it at once (e(), then a()) and leaves none
// loaded.

package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    public final Ad a = new Ad();
    private b_2 adListener;

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    public class Ad {
        private boolean loaded;

        public boolean b() {
            return loaded;
        }

        /**
         * Here the ad closes at once; in the SDK the user closes it.
         */
        public void c() {
            if (!loaded) return;
            loaded = false;
            if (adListener != null) {
                adListener.e();
                adListener.a();
            }
        }

        public void a(d.Params request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (adListener != null) {
                    adListener.d();
                }
            });
        }
    }
}
