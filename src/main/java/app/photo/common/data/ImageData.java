package app.photo.common.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Pictures shared between screens. */
public class ImageData {
    /** The paths of the saved pictures that the preview screen pages through. */
    public static ArrayList<String> images = new ArrayList<>();

    /** The last saved collage, shared from the share screen. */
    public static Bitmap selected;
}
