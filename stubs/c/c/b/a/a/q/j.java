// Stand-in for the ad SDK's native ad: a() advertiser, b() body, c() call to action, d() headline,
// e() price, f() star rating, g() store, h() video controller; null where the ad has none.

package c.c.b.a.a.q;

import c.c.b.a.a.n;

public abstract class j {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Double f();

    public abstract String g();

    public abstract n h();

    /** Told of each native ad that loads. */
    public interface a_2 {
        void a(j nativeAd);
    }
}
