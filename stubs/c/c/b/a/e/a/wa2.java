// Stand-in for the ad SDK's wrapper of an ad listener.

package c.c.b.a.e.a;

import c.c.b.a.a.b_2;

public class wa2 {
    public final b_2 a;

    public wa2(b_2 listener) {
        this.a = listener;
    }
}
