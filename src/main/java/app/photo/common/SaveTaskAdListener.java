/*
 * In a(), calls AdHelper.showInterstitial with false, then starts the editor for result with
 * request code 1, passing the saved file's path under "path".
 */
package app.photo.common;

import android.content.Intent;

import app.ads.AdHelper;
import app.photo.common.data.FrameData;

import c.c.b.a.a.b_2;

import com.raldania.pipcamera.EditPhotoActivity;
import com.raldania.pipcamera.PIPCameraActivity;

/** When the ad after saving closes, opens the editor on the saved picture. */
public class SaveTaskAdListener extends b_2 {
    private final PIPCameraActivity activity;

    public SaveTaskAdListener(PIPCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AdHelper.showInterstitial(activity, false);
        Intent intent = new Intent(activity, EditPhotoActivity.class);
        // FrameData.savePath ends in a separator, so appending fileName gives the full path;
        // fileName is read at call time, so it must already be set.
        intent.putExtra("path", FrameData.savePath + activity.fileName);
        activity.startActivityForResult(intent, 1);
    }
}
