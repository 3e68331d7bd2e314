/*
 * Shows the picture named by the intent's "path" extra in a preview view with a touch listener.
 * Behind a frame, it shows a copy of that picture scaled to the frame, passed through w.a with
 * blurRadius, and cut by the frame image. Glide's load callback stores originalBitmap, fills the
 * frame list and applies frame 0; selectFrame applies another index of the FrameData arrays
 * through the same applyFrame. The next button writes a snapshot of layout "rl" to a PNG under
 * FrameData.savePath and then opens EditPhotoActivity with request code 1, or lets
 * SaveTaskAdListener take over when an interstitial is shown. Back and the back button return
 * RESULT_OK with a "refresh" extra of "0".
 */
package com.raldania.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.common.SaveTaskAdListener;
import app.photo.common.adapter.FrameAdapter;
import app.ads.AdHelper;
import app.photo.common.data.FrameData;
import app.photo.common.touch.ImageTouchListener;
import app.photo.common.touch.TouchCallback;

import androidx.appcompat.app.AppCompatActivity;
import b.s.w;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import c.c.b.a.a.t.c_2;
import c.c.b.a.e.a.de2;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;

public class PIPCameraActivity extends AppCompatActivity {

    /**
     * originalBitmap keeps the loaded picture across frame changes. sourceBitmap, frameBitmap and
     * maskBitmap are temporaries that applyFrame recycles and nulls before it returns.
     * resultBitmap stays on screen until the next applyFrame recycles it.
     */
    public Bitmap sourceBitmap, originalBitmap, frameBitmap, maskBitmap, resultBitmap, savedBitmap;
    public int blurRadius = 25;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AVLoadingIndicatorView saveLoader;
    public ProgressBar progressBar;
    public ImageView frameImageView, backButton;
    /**
     * Last saved file name
     */
    public String fileName;

    public ImageView imageView, previewView;
    public ImageView nextButton;
    public String path;
    /**
     * Handed to the ImageTouchListener that is set on previewView once Glide delivers the picture.
     */
    public TouchCallback touchHandler = new TouchCallback() {
        public void onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {

            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pip_camera);
        c_2 listener = status -> {};
        de2.b().a(this, null, listener);
        // This call passes false, as the ad-closed callbacks do. The back and save paths pass true
        // and branch on whether an interstitial was shown.
        AdHelper.showInterstitial(this, false);
        // Must come after setContentView, because initViews looks up its views in
        // activity_pip_camera.
        initViews();
    }

    /**
     * Reads and replaces the field sourceBitmap, so a caller sets it first (applyFrame copies
     * originalBitmap into it). The return value is that new field value.
     */
    public Bitmap scaleBitmap(int targetWidth, int targetHeight) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Scale factor keeps the aspect ratio and is the smallest that covers the frame: a 400x800
        // source with a 600x900 frame gives scale = 600/400 = 1.5, so the result is 600x1200.
        float scale = Math.max((float) targetWidth / width, (float) targetHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The whole source is scaled with no crop and no bilinear filtering (filter false). Any
        // excess is cut only later, when the result is drawn on the frame-sized canvas.
        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, false);
        return sourceBitmap ;
    }

    /**
     * The imageView parameter is used only for setScaleType; the composite is set on the field
     * this.imageView. Steps: drop the old result, decode the frame, make an empty frame-sized
     * result, draw the processed picture, then punch the frame out of it.
     */
    public void applyFrame(ImageView imageView, int frameId, int frameBackgroundId) {
        frameImageView.setBackgroundResource(frameBackgroundId);

        try {
            // On the first call resultBitmap is still null, so recycle throws and the catch only
            // prints the trace; the same holds for the other temporaries.
            resultBitmap.recycle();
            resultBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            frameBitmap.recycle();
            frameBitmap = null;
        } catch (Exception e) {

        }

        /*Reading Full image from drawable and storing into bitmap Object*/
        frameBitmap = BitmapFactory.decodeResource(getResources(), frameId);

        /*Creating mutable Bitmap object with empty*/
        resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        /*Scaling original Bitmap to the frame size and processing it with the radius*/
        sourceBitmap = originalBitmap;
        // The frame size drives the scale. With a 600x900 frame the picture is first scaled to
        // cover 600x900, and only then goes through w.a.
        maskBitmap = w.a(scaleBitmap(frameBitmap.getWidth(), frameBitmap.getHeight()), blurRadius);

        /*Creating canvas object*/
        Canvas c = new Canvas(resultBitmap);
        /*Creating paint object that cuts the frame shape out*/
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent: each pixel's alpha
        // becomes Da times (1 - Sa). Opaque parts of the frame image become holes, and transparent
        // parts keep the picture.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        /*Drawing the processed image, then cutting the frame shape out of it*/
        c.drawBitmap(maskBitmap, 0, 0, null);
        c.drawBitmap(frameBitmap, 0, 0, paint);

        paint.setXfermode(null);

        /*Setting result Bitmap into ImageView*/
        this.imageView.setImageBitmap(resultBitmap);

        /*setting scaleType for Preview ImageView*/
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        /*Clearing temporary bitmap object*/
        try {
            // The pixels are already copied into resultBitmap, so the frame, scaled picture and
            // processed copy can all be released here.
            frameBitmap.recycle();
            frameBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sourceBitmap.recycle();
            sourceBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            maskBitmap.recycle();
            maskBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Select and apply frame on preview image from frame id and frame back*/
    public void selectFrame(int position) {
        // position indexes frameImages and frameBackgrounds in parallel. An index outside either
        // array throws ArrayIndexOutOfBoundsException.
        applyFrame(imageView, FrameData.frameImages[position], FrameData.frameBackgrounds[position]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The editor started with request code 1 ends this screen only when it returns OK with no
        // data.
        if (resultCode == RESULT_OK && requestCode == 1 && intent == null) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        /*When the ad helper returns TRUE the closing work runs in the ad listener*/
        if (AdHelper.showInterstitial(this, true)) {
            // When the ad listener's a() runs, it repeats the else branch's cleanup and finish
            // after calling showInterstitial with false.
            AdHelper.interstitialAd.a(new c.c.b.a.a.b_2() {
                @Override
                public void a() {
                    AdHelper.showInterstitial(PIPCameraActivity.this, false);
                    /*Clear image by set it to null and freed the memory*/
                    imageView.setImageBitmap(null);
                    frameImageView.setImageBitmap(null);
                    previewView.setImageBitmap(null);
                    System.gc();

                    /*Close current activity*/
                    setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", "0"));
                    finish();
                }
            });
        } else {
            /*Clear image by set it to null and freed the memory*/
            imageView.setImageBitmap(null);
            frameImageView.setImageBitmap(null);
            previewView.setImageBitmap(null);
            System.gc();

            /*Close current activity*/
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", "0"));
            finish();
        }
    }

    @Override
    public void onDestroy() {

        // The image views are only detached here; savedBitmap is recycled only when it was set.
        imageView.setImageBitmap(null);
        frameImageView.setImageBitmap(null);
        previewView.setImageBitmap(null);
        try {
            if (savedBitmap != null) {
                savedBitmap.recycle();
                savedBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes what the next button's click set, so returning from the editor shows the button
        // again.
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Saves what layout rl currently draws, at its laid-out pixel size, rather than any of the
     * bitmaps. Before layout, a zero width or height makes createBitmap throw.
     */
    public File saveImage() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        Bitmap bitmap = Bitmap.createBitmap(rl.getWidth(), rl.getHeight(), Bitmap.Config.ARGB_8888);
        rl.draw(new Canvas(bitmap));

        File dir = new File(FrameData.savePath);
        // The mkdirs result is not checked. If the folder is missing, opening the stream fails and
        // the method returns null.
        dir.mkdirs();
        // The name is the current millisecond count plus ".png". It is kept on the activity so the
        // task can rebuild the editor path.
        this.fileName = System.currentTimeMillis() + ".png";

        File file = new File(dir, this.fileName);

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure null is returned, so callers can tell it from success.
            return null;
        }
        // The scan is requested once the file is written.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String str, Uri uri) {
            }
        });
        return file;
    }

    public void initViews() {
        this.path = getIntent().getStringExtra("path");

        backButton = (ImageView) findViewById(R.id.image_back);
        nextButton = (ImageView) findViewById(R.id.image_next);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageView = (ImageView) findViewById(R.id.imageview_id);
        previewView = (ImageView) findViewById(R.id.iv_mov);
        frameImageView = (ImageView) findViewById(R.id.mFrameIv);
        saveLoader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        recyclerView = (RecyclerView) findViewById(R.id.gridFrame);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llAdBanner));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad branching as onBackPressed, but the image views are not cleared before
                // finishing.
                if (AdHelper.showInterstitial(PIPCameraActivity.this, true)) {
                    AdHelper.interstitialAd.a(new c.c.b.a.a.b_2() {
                        @Override
                        public void a() {
                            AdHelper.showInterstitial(PIPCameraActivity.this, false);
                            Intent intent = new Intent();
                            intent.putExtra("refresh", "0");
                            PIPCameraActivity.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                    // Returning here stops the non-ad finish below from running while the ad is
                    // up.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                PIPCameraActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button blocks repeat taps until onResume or a failed save shows it
                // again.
                nextButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                new SaveImageTask().execute();
            }
        });

        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(path);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                PIPCameraActivity.this.recyclerView.setLayoutManager(PIPCameraActivity.this.layoutManager);
                PIPCameraActivity.this.recyclerView.setAdapter(new FrameAdapter(PIPCameraActivity.this  , FrameData.frameThumbs));
                previewView.setImageBitmap(bitmap);
                previewView.setOnTouchListener(new ImageTouchListener(touchHandler));
                // The untouched Glide bitmap; every later applyFrame starts again from it.
                originalBitmap = bitmap;
                applyFrame(imageView , FrameData.frameImages[0] , FrameData.frameBackgrounds[0]);
            }
        });
    }

    /**
     * Saving runs on the main thread, which draws the view; the editor path is rebuilt from
     * savePath and fileName of the enclosing activity.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Set in onPreExecute; null means saveImage failed.
         */
        public File savedFile;

        @Override
        public Bitmap doInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PIPCameraActivity.this.saveLoader.a();
            if (savedFile == null) {
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PIPCameraActivity.this, "The picture could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            // When an ad is shown, the next step is left to SaveTaskAdListener.
            if (AdHelper.showInterstitial(PIPCameraActivity.this, true)) {
                AdHelper.interstitialAd.a(new SaveTaskAdListener(PIPCameraActivity.this));
            } else {
                Intent intent = new Intent(PIPCameraActivity.this, EditPhotoActivity.class);
                // savePath and fileName are joined with no separator, while saveImage uses new
                // File(dir, name). The two match only if savePath ends in a separator.
                intent.putExtra("path", FrameData.savePath + fileName);
                // Request code 1 is the one onActivityResult checks before it finishes this
                // screen.
                PIPCameraActivity.this.startActivityForResult(intent, 1);
            }

        }

        @Override
        public void onPreExecute() {
            PIPCameraActivity.this.saveLoader.b();
            // saveImage runs here, before doInBackground, so savedFile is set by the time
            // onPostExecute reads it.
            savedFile = PIPCameraActivity.this.saveImage();
        }
    }
}
