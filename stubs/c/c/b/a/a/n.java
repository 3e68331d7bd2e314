package c.c.b.a.a;

/** Stand-in for the ad SDK's video controller: the test ads have no video. */
public class n {

    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
    }

    /** Video events; a() when the video ends. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
