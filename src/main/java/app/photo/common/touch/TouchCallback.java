package app.photo.common.touch;

import android.view.MotionEvent;
import android.view.View;

/** Told of each touch that an ImageTouchListener handles. */
public interface TouchCallback {
    /**
     * Called after the listener has applied the event to the image matrix.
     */
    void onTouch(View view, MotionEvent motionEvent);
}
