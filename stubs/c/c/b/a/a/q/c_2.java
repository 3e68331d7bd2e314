// Stand-in for the ad SDK's native ad options, built by a_2.

package c.c.b.a.a.q;

public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
