package com.pip.app;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.raldania.pipcamera.EditPhotoActivity;

/** Once the photo view has its size, takes it as the frame size and applies the frame. */
public class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EditPhotoActivity activity;
    private final ImageView imageView;

    public PhotoLayoutListener(EditPhotoActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes before the view is sized are skipped; the listener stays until both sides
        // are non-zero.
        if (imageView.getWidth() == 0 || imageView.getHeight() == 0) return;
        // Removed before applying, so the frame is applied only once.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.frameWidth = imageView.getWidth();
        activity.frameHeight = imageView.getHeight();
        activity.new ApplyFrameTask().execute();
    }
}
