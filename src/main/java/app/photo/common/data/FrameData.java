package app.photo.common.data;

import android.os.Environment;

import com.raldania.pipcamera.R;

/**
 * The PIP frames, read in parallel by position: frameImages holds each frame's shape (its opaque
 * part is the sharp window), frameBackgrounds its decoration and frameThumbs its list thumb.
 */
public class FrameData {
    /**
     * The three arrays must keep the same length and order, since index i in each is the same
     * frame.
     */
    public static int[] frameImages = {R.drawable.frame_circle, R.drawable.frame_square};
    public static int[] frameBackgrounds = {R.drawable.frame_circle_bg, R.drawable.frame_square_bg};
    public static int[] frameThumbs = {R.drawable.thumb_circle, R.drawable.thumb_square};

    /** The app's picture folder, ending in a separator. */
    public static String savePath = Environment.getExternalStorageDirectory() + "/PIPCamera/";
}
