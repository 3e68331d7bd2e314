// Stand-in for the ad SDK's wrapper of a native ad listener.

package c.c.b.a.e.a;

import c.c.b.a.a.q.j;

public class w3 {
    public final j.a_2 a;

    public w3(j.a_2 listener) {
        this.a = listener;
    }
}
