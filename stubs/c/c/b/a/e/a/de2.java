// Stand-in for the ad SDK's initializer: there are no adapters to start, so it is ready at once.

package c.c.b.a.e.a;

import android.content.Context;

import c.c.b.a.a.t.c_2;

import java.util.Collections;

public class de2 {
    private static final de2 instance = new de2();

    public static de2 b() {
        return instance;
    }

    public void a(Context context, String applicationCode, c_2 listener) {
        if (listener != null) {
            listener.a(Collections.emptyMap());
        }
    }
}
