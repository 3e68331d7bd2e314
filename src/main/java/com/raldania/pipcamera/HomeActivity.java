/*
 * Starts the app's three routes. A gallery pick sends the chosen content URI, as a string, to the
 * PIP camera screen. A camera capture turns the returned bitmap into JPEG bytes and hands them to
 * the editor through its static fields, not the intent. The saved-photos button fills the shared
 * ImageData list from the save folder, then opens the preview screen.
 */
package com.raldania.pipcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.common.data.FrameData;
import app.photo.common.data.ImageData;

import com.pip.app.session.SessionConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

/** The launcher: a picture from the gallery, a photo from the camera, or the saved pictures. */
public class HomeActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;
    public static final int CAPTURE_IMAGE = 2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);

        findViewById(R.id.btn_gallery).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.btn_camera).setOnClickListener(view ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE));
        findViewById(R.id.btn_my_photos).setOnClickListener(view -> {
            File[] files = new File(FrameData.savePath).listFiles();
            // Cleared first so repeat visits do not pile up entries; a missing folder makes
            // listFiles return null, leaving the list empty.
            ImageData.images.clear();
            if (files != null) {
                // Newest first: the comparator swaps a and b, so larger lastModified values sort
                // earlier.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    ImageData.images.add(file.getPath());
                }
            }
            startActivity(new Intent(this, PhotoPreviewActivity.class));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || intent == null) return;
        if (requestCode == PICK_IMAGE) {
            startActivity(new Intent(this, PIPCameraActivity.class).putExtra("path", intent.getData().toString()));
        } else if (requestCode == CAPTURE_IMAGE) {
            // The "data" extra is the small bitmap that the camera returns when no output file is
            // given; quality 100 keeps JPEG loss lowest.
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ((Bitmap) intent.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            EditPhotoActivity.imageBytes = jpeg.toByteArray();
            // These statics persist between launches, so each is set here rather than left from an
            // earlier session.
            EditPhotoActivity.imageRotation = 0;
            EditPhotoActivity.sessionConfig = new SessionConfig();
            startActivity(new Intent(this, EditPhotoActivity.class));
        }
    }
}
