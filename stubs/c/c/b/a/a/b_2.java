// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt): a() when an ad closes,
// a(int) when a load fails, d() when one loads, e() when one opens; b(), c() and k() are its other
// events.

package c.c.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void k() {
    }
}
