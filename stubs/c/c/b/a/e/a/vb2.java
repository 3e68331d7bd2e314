// Stand-in for the ad SDK's client registry: j.b makes native ad loader builders.

package c.c.b.a.e.a;

import android.content.Context;

public class vb2 {
    public static final vb2 j = new vb2();

    public final Clients b = new Clients();

    public static class Clients {
        public cc2 a(Context context, String adUnitId, s9 adapter) {
            return new cc2();
        }
    }
}
