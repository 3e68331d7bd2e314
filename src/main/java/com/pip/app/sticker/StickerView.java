/*
 * Draws one bitmap at the view's centre, shifted by a drag offset, with an optional 4 px white
 * outline. getStickerBounds is the single source of that rectangle: drawing, hit testing and
 * outside callers all use it, so it follows the view's size. A gesture is claimed only if its down
 * lands inside the rectangle; returning false lets the parent offer it to other views.
 */
package com.pip.app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker bitmap, centred in the view at first; a one-finger drag on it moves it, and touches
 * off it go on to the views under it. While in edit it has a border.
 */
public class StickerView extends View {
    private final Paint borderPaint = new Paint();
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * offsetX and offsetY are the drag shift from centre; lastX and lastY are the previous event's
     * point.
     */
    private float offsetX, offsetY, lastX, lastY;
    private OperationListener operationListener;

    /** Told of the user's operations on the sticker. */
    public interface OperationListener {
    }

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public RectF getStickerBounds() {
        // Needs a bitmap. A 100 px bitmap in a 300 px wide view with no offset gives left = 100.
        float left = (getWidth() - bitmap.getWidth()) / 2f + offsetX;
        float top = (getHeight() - bitmap.getHeight()) / 2f + offsetY;
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF bounds = getStickerBounds();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (inEdit) {
            canvas.drawRect(bounds, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Declining the down means no later events of that gesture come here.
                if (bitmap == null || !getStickerBounds().contains(event.getX(), event.getY())) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event: a drag from x 150 to 170 adds 20 to
                // offsetX.
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                invalidate();
                break;
        }
        // Set after every handled event, the down included, so the first move is measured from the
        // touch point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
