/*
 * Three int constants named for an indicator view's sizes. The base value is assigned in a static
 * block, and the other two are one and two above it.
 */
package c.e.a;

public final class b_2 {
    public static final int AVLoadingIndicatorView;
    public static final int AVLoadingIndicatorView_Large = 2131820545;
    public static final int AVLoadingIndicatorView_Small = 2131820546;

    static {
        AVLoadingIndicatorView = 2131820544;
    }
}
