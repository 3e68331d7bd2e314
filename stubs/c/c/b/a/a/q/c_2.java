package c.c.b.a.a.q;

/** Stand-in for the ad SDK's native ad options, built by a_2. */
public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
