// Stand-in for the ad SDK's initialization listener, told the status of each ad adapter.

package c.c.b.a.a.t;

import java.util.Map;

public interface c_2 {
    void a(Map<String, Object> adapterStatus);
}
