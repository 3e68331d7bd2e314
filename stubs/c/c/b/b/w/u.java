// Stand-in for an obfuscated share-text helper: the text sent with a shared picture.

package c.c.b.b.w;

public class u {

    public static String a(String appName) {
        return "Made with " + appName;
    }
}
