// Stand-in for the ad SDK's native ad: the test ad has a headline and no other assets.

package c.c.b.a.e.a;

import android.graphics.drawable.Drawable;

import c.c.b.a.a.n;
import c.c.b.a.a.q.j;

public class p3 extends j {
    private final String headline;
    /** The app icon; b_4 is its drawable. */
    public Image c_4;

    public p3(String headline) {
        this.headline = headline;
    }

    public static class Image {
        public Drawable b_4;
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public String d() {
        return headline;
    }

    public String e() {
        return null;
    }

    public Double f() {
        return null;
    }

    public String g() {
        return null;
    }

    public n h() {
        return new n();
    }
}
