package com.pip.app;

import com.raldania.pipcamera.EditPhotoActivity;

/** The PhotoLayoutListener of the editor's photo view, once the picked photo has loaded. */
public class TargetLayoutListener extends PhotoLayoutListener {

    /**
     * Measures photoView, so the frame takes the photo view's size.
     */
    public TargetLayoutListener(EditPhotoActivity activity) {
        super(activity, activity.photoView);
    }
}
