/*
 * In a(), calls AdHelper.showInterstitial with false, calls a() on the activity's saveLoader, then
 * starts the share screen for result with request code 1, passing the collage path under "img".
 */
package com.pip.app;

import android.content.Intent;

import app.ads.AdHelper;

import c.c.b.a.a.b_2;

import com.pip.app.util.Constants;
import com.raldania.pipcamera.EditPhotoActivity;
import com.raldania.pipcamera.SharePhotoActivity;

/** When the ad after saving the collage closes, opens the share screen on it. */
public class ShareAdListener extends b_2 {
    private final EditPhotoActivity activity;

    public ShareAdListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AdHelper.showInterstitial(activity, false);
        activity.saveLoader.a();
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        // Constants.savePath is FrameData.savePath, which ends in a separator.
        intent.putExtra("img", Constants.savePath + activity.savedFileName);
        activity.startActivityForResult(intent, 1);
    }
}
