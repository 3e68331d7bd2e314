package c.c.b.a.a.t;

import java.util.Map;

/** Stand-in for the ad SDK's initialization listener, told the status of each ad adapter. */
public interface c_2 {
    void a(Map<String, Object> adapterStatus);
}
