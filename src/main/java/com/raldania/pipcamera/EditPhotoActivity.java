/*
 * Runs the photo editing screen: it shows one photo, lets stickers be layered over it, offers
 * albums of images in a tabbed pager, and saves the composed layer as a PNG before handing off to
 * the share screen. The photo comes either from a file path in the launching intent, loaded with
 * Glide, or, when the intent has no extras, from the static imageBytes, imageRotation and
 * sessionConfig fields, decoded and downsampled to the screen here. setupContent, called from
 * onCreate, gathers albums from external storage and assets, binds views and listeners and builds
 * the pager, and reloadAlbums repeats the album part later. Saving runs through ShareTask, whose
 * result flows into SharePhotoActivity and comes back through onActivityResult.
 */
package com.raldania.pipcamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import b.s.w;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pip.app.AlbumFragment;
import com.pip.app.PhotoLayoutListener;
import com.pip.app.ShareAdListener;
import com.pip.app.TargetLayoutListener;
import app.ads.AdHelper;
import com.pip.app.model.Album;
import com.pip.app.session.SessionConfig;
import com.pip.app.sticker.StickerView;
import com.pip.app.util.Constants;
import app.photo.common.data.ImageData;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Most state lives in public fields shared with the nested tasks and adapter, so a field set in
 * one method, such as savedFileName or composedBitmap, is read later by another.
 */
public class EditPhotoActivity extends AppCompatActivity {

    /**
     * Set by applyFrame to the bitmap it masks and reused there for the background layer; being
     * static, it outlives this instance.
     */
    public static Bitmap blurSource;
    public ImageView frameImage;
    public AlbumPagerAdapter pagerAdapter;
    public ArrayList<Album> albums = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabs;
    public StickerView activeSticker;
    public ArrayList<View> stickerViews;
    public ImageView photoView;
    public RelativeLayout contentRoot,backgroundLayer;
    /**
     * Target size for the frame mask in applyFrame, passed in by ApplyFrameTask; nothing in this
     * class assigns them.
     */
    public int frameHeight, frameWidth;

    /**
     * Selects both the mask in Constants.frameMasks and the overlay in Constants.frameOverlays, so
     * entries at the same index in those two arrays belong together.
     */
    public static int frameIndex;
    /**
     * Static inputs for the no-extras path of setupContent: the encoded image, the session whose
     * portrait flag is written there, and the rotation in degrees applied after decoding. They
     * must be set before the activity starts without extras.
     */
    public  static byte[] imageBytes;
    public  static SessionConfig sessionConfig;
    public static int imageRotation;

    public ImageView backButton, nextButton;
    public ProgressBar progressBar;
    public AVLoadingIndicatorView saveLoader;
    /**
     * Filled by captureCollage and read by ApplyFrameTask.onPostExecute.
     */
    public Bitmap composedBitmap;
    /**
     * Name, not path, of the last PNG; the full path is Constants.savePath plus this name, which
     * ShareTask passes to the share screen.
     */
    public String savedFileName;
    /**
     * Holds the "path" extra when the intent has extras; saveCollage then reuses its file name.
     */
    public String imagePath = "";

    public int blurRadius = 25;

    /**
     * Each sticker fills contentRoot and is centred in it. The new sticker becomes the only one in
     * edit, because the previous active one is switched off first. stickerViews is created at the
     * end of setupContent, so this must not run before that.
     */
    public void addSticker(Bitmap bitmap) {
        Log.e("stickerview",""+bitmap);
        StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {

        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentRoot.addView(stickerView, params);

        this.stickerViews.add(stickerView);
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        this.activeSticker.setInEdit(true);
    }

    /**
     * All the saving happens in onPreExecute on the main thread, doInBackground returns null, and
     * onPostExecute branches on whether a file came back.
     */
    public class ShareTask extends AsyncTask<String, Void, Bitmap> {

        public File savedFile;

        @Override
        public void onPreExecute() {
            saveLoader.b();
            // The views are drawn on the main thread, as views must be.
            savedFile = saveCollage();
        }

        @Override
        public Bitmap doInBackground(String... args) {
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // On failure the next button and progress bar go back to how onResume leaves them, so
            // the user can try again.
            if (savedFile == null) {
                saveLoader.a();
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(EditPhotoActivity.this, "The picture could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // When an interstitial is shown, ShareAdListener takes over the hand-off; otherwise
            // the share screen opens with request code 1, which onActivityResult answers by
            // finishing this screen with RESULT_OK.
            if (AdHelper.showInterstitial(EditPhotoActivity.this,true)) {
                AdHelper.interstitialAd.a(new ShareAdListener(EditPhotoActivity.this));
            } else {
                saveLoader.a();
                Intent intent = new Intent(EditPhotoActivity.this, SharePhotoActivity.class);
                intent.putExtra("img", Constants.savePath + savedFileName);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Draws the current layer into composedBitmap in onPreExecute, then in onPostExecute uses it
     * as the contentRoot background and as the source for applyFrame, so it depends on
     * captureCollage having set composedBitmap first.
     */
    public class ApplyFrameTask extends AsyncTask<String, Void, Bitmap> {


        @Override
        public void onPreExecute() {
            saveLoader.b();
            captureCollage();
        }

        @Override
        public Bitmap doInBackground(String... args) {
            return null;
        }

        @Override
        @SuppressLint({"NewApi", "WrongConstant"})
        public void onPostExecute(Bitmap result) {
            saveLoader.a();
            contentRoot.setBackground(new BitmapDrawable(getResources(),composedBitmap));
            photoView.setVisibility(View.GONE);
            applyFrame(Constants.frameMasks[frameIndex], frameWidth, frameHeight,composedBitmap);
        }
    }


    /**
     * The mode depends on whether the launching intent has extras: with extras the photo is loaded
     * from the "path" extra, without them the static imageBytes are decoded here. Storage albums
     * come first in the list and asset albums after, and tab i shows album i.
     */
    public void setupContent() {
        if (getIntent().getExtras() != null) {
            imagePath = getIntent().getStringExtra("path");
        } else {
            if (sessionConfig == null) {
                // Nothing to edit, for example after the process was restored.
                finish();
                return;
            }
        }

        // Every subdirectory N of this folder that holds files somewhere under N/N_img/ becomes
        // one album named N; a subdirectory with nothing there is skipped.
        String storageDir = String.valueOf(Environment.getExternalStorageDirectory());
        File dir = new File(storageDir + "/.UNZIPPIPCAM/PIPIMAGE/");

        if (dir.exists()) {
            File[] subdirs = dir.listFiles();
            if (subdirs.length > 0) {
                for (File f : subdirs) {
                    if (f.isDirectory()) {
                        ArrayList<String> thumbPaths = new ArrayList<>();
                        Album album = new Album();
                        String path = f.getPath();
                        String name = f.getName();
                        File thumbDir = new File(path + "/" + name + "_img/");
                        final List<File> fileList = listFilesRecursively(thumbDir);

                        if (fileList.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                thumbPaths.add(fileList.get(i).getPath());
                            }
                            album.name = f.getName();
                            album.path = f.getPath();
                            album.images = thumbPaths;
                            albums.add(album);
                        }
                    }
                }
            }
        }

        loadAssetAlbums();

        saveLoader = findViewById(R.id.img_save_loader);
        frameImage = findViewById(R.id.ivImage);
        contentRoot = findViewById(R.id.rl_content_root);
        backgroundLayer = findViewById(R.id.rl_content_root1);
        photoView = findViewById(R.id.photo);

        backButton = findViewById(R.id.image_back);
        nextButton = findViewById(R.id.image_next);

        progressBar = findViewById(R.id.progressBar);

        // Returns RESULT_OK with refresh set to "0", the same result onBackPressed gives once the
        // pager is hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("refresh", "0");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays hidden and the progress bar shown until ShareTask fails or
                // onResume runs again. The active sticker leaves edit mode before the layer is
                // drawn into the file.
                nextButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                new ShareTask().execute();
            }
        });

        if (getIntent().getExtras() == null) {
            Log.e("intent ","empty");
            Bitmap _bmp;
            int width;
            // The check at the top guarantees sessionConfig is non-null here, since it finishes
            // the activity when there are no extras and no session.
            sessionConfig.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            int rotation = imageRotation;
            ImageView imageView = photoView;
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;
            // This first decode only reads the image size into outWidth and outHeight; the pixels
            // are decoded again below with a sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inMutable = true;
            options.inBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            _bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            Log.e("iniBitmap",""+_bmp.getWidth()+"***"+_bmp.getHeight());
            double imageHeight = options.outHeight;
            double imageWidth = options.outWidth;
            Log.e("comp",""+imageHeight+"***"+imageWidth);

            // Two estimates of the downsample factor follow. For a 1080x1920 screen and a
            // 4000x3000 image, maxPixelCount = ceil(sqrt(12000000 / 2073600)) = ceil(2.41) = 3,
            // and inSampleSize = min(floor(3000/1080), floor(4000/1080)) = min(2, 3) = 2.
            long pixelsCount =  screenWidth *  screenHeight;

            int maxWidth = Math.min(screenHeight,screenWidth);

            Log.e("comp",""+pixelsCount+"***"+maxWidth);
            int maxPixelCount;
            // A negative count or width falls back to fixed values instead of feeding the square
            // root or the division.
            if (pixelsCount < 0) {
                 maxPixelCount = 1;
            } else {
                maxPixelCount = (int)Math.ceil(Math.sqrt((imageHeight * imageWidth) / pixelsCount));
            }
            int inSampleSize;
            if (maxWidth < 0) {
                inSampleSize = 128;
            } else {
                inSampleSize = (int) Math.min(Math.floor(imageHeight / maxWidth), Math.floor(imageWidth / maxWidth));
            }
            Log.e("comp",""+inSampleSize+"***"+maxPixelCount);

            // The width-based estimate replaces the pixel-based one when it is at least as big. On
            // a 720x1280 screen the same image gives ceil(3.61) = 4 and min(4, 5) = 4, so 4 is
            // kept; in the 1080 example 2 is less than 3, and 3 stays.
            if (inSampleSize >= maxPixelCount) {
                if (pixelsCount < 0 && maxWidth < 0) {
                    maxPixelCount = 1;
                } else if (maxWidth >= 0) {
                    maxPixelCount = inSampleSize;
                }
            }

            // round the sample size up to a multiple of 8, or to a power of two when small
            int sampleSize = 1;
            // For example, 3 becomes 4 through 1, 2, 4; 8 stays 8 because it takes the doubling
            // branch; 9 and 10 both become 16.
            if (maxPixelCount > 8) {
                sampleSize = ((maxPixelCount + 7) / 8) * 8;
            } else {
                while (sampleSize < maxPixelCount) {
                    sampleSize <<= 1;
                }
            }

            options.inSampleSize = sampleSize;
            options.inScaled = true;
            width = options.outWidth;
            // With inScaled, the decoder scales the sampled image by inTargetDensity / inDensity,
            // which aims at the screen width: 4000 px sampled by 4 gives 1000, then times
            // 4320/4000 gives 1080.
            options.inDensity = width;
            options.inTargetDensity = options.inSampleSize * screenWidth;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            // Rotation is in degrees; the unrotated bitmap is recycled once the rotated copy
            // exists, so only one copy stays in memory.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            // The photo is mirrored left to right before it is shown.
            imageView.setImageBitmap(flipHorizontal(bitmap));
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this, imageView));
        } else {
            // With extras the image loads asynchronously, so the photo view stays empty until
            // onResourceReady, which then registers TargetLayoutListener.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(imagePath);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    photoView.setImageBitmap(bitmap);
                    photoView.getViewTreeObserver().addOnGlobalLayoutListener(new TargetLayoutListener(EditPhotoActivity.this));
                }
            });
        }

        viewPager = findViewById(R.id.viewpager);
        // A limit equal to the album count keeps every page alive, so no album fragment is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(albums.size());
        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        // Each tab gets a custom view from getTabView for the same position, and tab 0's view is
        // marked selected, which expects at least one album.
        tabs = (TabLayout) findViewById(R.id.tabs);

        if (tabs != null) {
            tabs.setupWithViewPager(viewPager);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }

            TabLayout.Tab tab = tabs.getTabAt(0);
            tab.getCustomView().setSelected(true);
        }

        contentRoot.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                    // The pager hides only when a sticker existed to be taken out of edit.
                    if (v.getVisibility() == View.VISIBLE) {
                        viewPager.setVisibility(View.GONE);
                    }
                }
            }
        });
        stickerViews = new ArrayList<>();

        // Selecting or reselecting a tab brings back the pager that a content click or the back
        // key hid.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if(viewPager.getVisibility()!=View.VISIBLE){
                    viewPager.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Rebuilds the album list from scratch with the same rules as setupContent. The old adapter is
     * notified while it reads the new list through the outer field, then a new adapter replaces it
     * and the tabs are rebuilt; as in setupContent, tab 0 needs at least one album.
     */
    public void reloadAlbums(){
        albums = new ArrayList<>();
        String storageDir = String.valueOf(Environment.getExternalStorageDirectory());
        File dir = new File(storageDir + "/.UNZIPPIPCAM/PIPIMAGE/");

        if (dir.exists()) {
            File[] subdirs = dir.listFiles();
            if (subdirs.length > 0) {
                for (File f : subdirs) {
                    if (f.isDirectory()) {
                        ArrayList<String> thumbPaths = new ArrayList<>();
                        Album album = new Album();
                        String path = f.getPath();
                        String name = f.getName();
                        File thumbDir = new File(path + "/" + name + "_img/");
                        final List<File> fileList = listFilesRecursively(thumbDir);

                        if (fileList.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                thumbPaths.add(fileList.get(i).getPath());
                            }
                            album.name = f.getName();
                            album.path = f.getPath();
                            album.images = thumbPaths;
                            albums.add(album);
                        }
                    }
                }
            }
        }

        loadAssetAlbums();

        pagerAdapter.notifyDataSetChanged();

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(albums.size());

        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabs =  findViewById(R.id.tabs);

        if (tabs != null) {
            tabs.setupWithViewPager(viewPager);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }

            TabLayout.Tab tab = tabs.getTabAt(0);
            tab.getCustomView().setSelected(true);
        }

    }

    /**
     * Appends one album per folder in Constants.assetFolders; a folder that lists nothing or
     * throws IOException is skipped without an error. Images become android_asset URIs, which
     * Glide can load, and the album path is the fixed string "0" instead of a directory.
     */
    public void loadAssetAlbums() {
        for (int i = 0; i < Constants.assetFolders.length; i++) {
            String[] imgList = null;

            try {
                imgList = getAssets().list(Constants.assetFolders[i]);
                if (imgList.length <= 0) {
                    imgList = null;
                }
            } catch (IOException e) {
                imgList = null;
            }
            if (imgList == null) {
                continue;
            }
            ArrayList<String> thumbPaths = new ArrayList<>();
            Album album = new Album();

            album.name = Constants.assetFolders[i];
            album.path = "0";
            for (String img : imgList) {
                thumbPaths.add("file:///android_asset/" + Constants.assetFolders[i] + "/" + img);
            }
            album.images = thumbPaths;
            albums.add(album);
        }
    }

    /**
     * Depth-first walk that returns only files, never directories; a directory that cannot be
     * listed or does not exist yields an empty list. Order follows File.listFiles, which does not
     * sort.
     */
    public final List<File> listFilesRecursively(File dir) {
        ArrayList<File> fList = new ArrayList<>();
        File[] arr = dir.listFiles();
        if (arr == null) {
            return fList;
        }

        for (File f : arr) {
            if (f.isDirectory()) {
                fList.addAll(listFilesRecursively(f));
            } else {
                fList.add(f);
            }
        }
        return fList;
    }

    @SuppressLint("NewApi")
    public void applyFrame(int idx, int width, int height, Bitmap srcBitmap) {
        blurSource = srcBitmap;
        Bitmap frame = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), idx), width, height, true);

        Bitmap result = Bitmap.createBitmap(frame.getWidth(),frame.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        tempCanvas.drawBitmap(srcBitmap, new Matrix(), null);
        tempCanvas.drawBitmap(frame, new Matrix(), paint);

        paint.setXfermode(null);

        backgroundLayer.setBackground(new BitmapDrawable(getResources(),w.a(blurSource,blurRadius)));

        contentRoot.setBackground(new BitmapDrawable(getResources(),result));
        frameImage.setVisibility(View.VISIBLE);
        // The overlay is chosen by frameIndex, not by idx, so callers must pass the mask from the
        // same index, as ApplyFrameTask does.
        frameImage.setBackgroundResource(Constants.frameOverlays[frameIndex]);

    }

    /**
     * preScale(-1, 1) negates x, and createBitmap shifts the mirrored result back into its bounds.
     * The copy is stamped with the default 160 dpi density, so views scale it as a medium-density
     * bitmap.
     */
    public Bitmap flipHorizontal(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        Bitmap dst = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                reloadAlbums();
            } else if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.INVISIBLE);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupContent, which looks up every view by id.
        setContentView(R.layout.activity_edit_photo);

        AdHelper.showInterstitial(EditPhotoActivity.this,false);

        setupContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The apply item runs the same save flow as the next button but leaves the button and
        // progress bar as they are; every item returns true.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.iv_apply) {
            if (this.activeSticker != null) {
                this.activeSticker.setInEdit(false);
            }
            new ShareTask().execute();
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the next button after a save flow, for example on return from the share screen
        // or an interstitial.
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Draws backgroundLayer into composedBitmap at its laid-out size; Bitmap.createBitmap throws
     * if that width or height is zero, so layout must have run. It also picks a millisecond time
     * stamp name and requests media scans for that path.
     */
    public File captureCollage() {
        File dir = new File(Constants.savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        RelativeLayout rl_frame = (RelativeLayout) this.findViewById(R.id.rl_content_root1);
        composedBitmap = Bitmap.createBitmap(rl_frame.getWidth(),rl_frame.getHeight(), Bitmap.Config.ARGB_8888);
        rl_frame.draw(new Canvas(composedBitmap));

        savedFileName = System.currentTimeMillis() + ".png";

        File file = new File(Constants.savePath + savedFileName);

        if (file.exists()) {
            file.delete();
        }

        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        sendBroadcast(mediaScanIntent);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getAbsolutePath()))));

        return file;
    }

    /**
     * Saves the background layer as PNG and keeps the same bitmap in ImageData.selected for other
     * screens. Returns null when the file could not be written.
     */
    public File saveCollage() {
        RelativeLayout rl_frame = (RelativeLayout) this.findViewById(R.id.rl_content_root1);
        Bitmap bitmap = Bitmap.createBitmap(rl_frame.getWidth(),rl_frame.getHeight(), Bitmap.Config.ARGB_8888);
        rl_frame.draw(new Canvas(bitmap));


        // Set before the write, so ImageData.selected holds this bitmap even when saving fails.
        ImageData.selected = bitmap;

        // With extras the source file's name is reused, so saving the same picture twice replaces
        // the earlier PNG; without extras a millisecond time stamp keeps names apart.
        if (getIntent().getExtras() == null) {
            savedFileName = System.currentTimeMillis() + ".png";
        } else {
            savedFileName = new File(imagePath).getName();
        }

        File file = new File(Constants.savePath + savedFileName);

        if (file.exists()) {
            file.delete();
        }

        // try-with-resources closes the stream on every path; any exception returns null before
        // the scan broadcasts, and ShareTask treats that as failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Two scan requests go out, one for the storage root and one for the new file, so it can
        // appear in gallery apps.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        sendBroadcast(mediaScanIntent);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getAbsolutePath()))));

        return file;
    }

    /**
     * Serves one AlbumFragment per album by index into the outer albums field, so getCount and
     * getItem read whatever list albums currently refers to.
     */
    public class AlbumPagerAdapter extends FragmentStatePagerAdapter {


        public View getTabView(final int position) {

            Log.e("position",""+position);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);

            // The icon is the album's last image; every album is built with at least one image, so
            // that index is valid. The application context ties the load to the app's lifecycle,
            // not this activity's.
            Glide.with(getApplicationContext())
                    .load(albums.get(position).images.get(albums.get(position).images.size()-1)).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view.findViewById(R.id.ivIcon));

            return view;
        }


        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Fragment getItem(int position) {
            return AlbumFragment.newInstance(albums.get(position).images);
        }
    }
}
