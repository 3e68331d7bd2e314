// Stand-in for the ad SDK's ad request, built by a_2; a holds its settings.

package c.c.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d {
    public final Params a;

    d(Params params) {
        this.a = params;
    }

    /** The settings of a request: d holds the test device ids. */
    public static class Params {
        public final Set<String> d = new HashSet<>();
    }

    public static class a_2 {
        public final Params a = new Params();

        public d a() {
            return new d(a);
        }
    }
}
