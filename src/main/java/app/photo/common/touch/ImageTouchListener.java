/*
 * Turns touches on an ImageView into panning and pinch-zoom of its image matrix. Each gesture
 * rebuilds the matrix from a snapshot taken when it began, so error does not build up across
 * moves. The first touch also switches the view to matrix scaling while keeping its current look.
 * Every event is consumed and passed to the callback afterwards, whatever its action.
 */
package app.photo.common.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the image of its ImageView with one finger and zooms it with two, through the image
 * matrix, starting from the matrix that the view shows; each event then goes to the callback.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final TouchCallback callback;
    /**
     * matrix is the live transform; startMatrix is the snapshot that each ACTION_MOVE starts again
     * from.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startDistance, midX, midY;
    private int pointers;

    public ImageTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Runs only on the first touch: copying getImageMatrix before the switch keeps the
                // picture where the old scale type drew it.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                pointers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger snapshots the current matrix, so a zoom continues from any drag
                // done before it.
                startMatrix.set(matrix);
                startDistance = distance(event);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                pointers = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (pointers == 1) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (pointers == 2 && startDistance > 0) {
                    // The branch needs startDistance above 0, because fingers at one point would
                    // divide by zero. Fingers 100 px apart that spread to 150 give 1.5, scaled
                    // around their starting midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                }
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // With pointers at 0, later moves add no translate or scale on top of startMatrix.
                pointers = 0;
                break;
        }
        callback.onTouch(view, event);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
