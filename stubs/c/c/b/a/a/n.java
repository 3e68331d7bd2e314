// Stand-in for the ad SDK's video controller: the test ads have no video.

package c.c.b.a.a;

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
