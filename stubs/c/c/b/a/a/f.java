// Stand-in for the ad SDK's banner view, offline: a load is answered on the main looper after the
// call returns, filling the view with a blank test ad and telling the listener d().

package c.c.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    private e adSize = e.m;
    private b_2 adListener;

    public f(Context context) {
        super(context);
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    /**
     * Ignored in this stub; the ad SDK sends it with each load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            View blankAd = new View(getContext());
            blankAd.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(blankAd, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            if (adListener != null) {
                adListener.d();
            }
        });
    }
}
