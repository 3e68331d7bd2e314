// Stand-in for the ad SDK's mediation adapter creator; the test ads need no adapter.

package c.c.b.a.e.a;

public class s9 {
}
