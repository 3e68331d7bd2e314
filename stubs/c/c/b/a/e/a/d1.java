// Stand-in for the ad SDK's wrapper of native ad options.

package c.c.b.a.e.a;

import c.c.b.a.a.q.c_2;

public class d1 {
    public final c_2 a;

    public d1(c_2 options) {
        this.a = options;
    }
}
