// Stand-in for the ad SDK's ad sizes, in dp; m is the standard banner.

package c.c.b.a.a;

public class e {
    public static final e m = new e(320, 50);

    public final int width;
    public final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
