package c.c.b.a.e.a;

/** Stand-in for the ad SDK's mediation adapter creator; the test ads need no adapter. */
public class s9 {
}
