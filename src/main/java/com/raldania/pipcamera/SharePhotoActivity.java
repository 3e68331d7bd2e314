/*
 * Shows the image at the "img" extra path and offers several ways to share a picture. Three
 * fixed-package buttons and the "more" button insert ImageData.selected into the media store, then
 * send the returned content URI with ACTION_SEND. Another fixed-package button sends imagePath
 * parsed as a URI instead. Each send adds a text extra built by u.a from the app name. Home and
 * system back set RESULT_OK and start HomeActivity, possibly after an interstitial; the back
 * button just finishes.
 */
package com.raldania.pipcamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.AdHelper;
import app.photo.common.data.ImageData;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import c.c.b.b.w.u;

public class SharePhotoActivity extends AppCompatActivity {

    /*Layout for the each social media share*/
    public LinearLayout facebookLayout;
    public LinearLayout instaLayout;
    public LinearLayout moreLayout;
    public LinearLayout twitterLayout;
    public LinearLayout whatsappLayout;

    public String imagePath;
    public ImageView previewImage;
    public ImageView backButton, homeButton;

    /**
     * No target package is set, so the system resolves which app handles the send. Any failure to
     * find one is reported by toast.
     */
    public void shareImage(Context context, String imageUri) {
        // imageUri is null if insertImage failed; then there is nothing to share.
        if (imageUri == null) {
            Toast.makeText(context, "The picture could not be added to the gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(imageUri);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // A new task is needed because context may be the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", u.a(getApplicationContext().getString(R.string.app_name)));
        intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // ActivityNotFoundException is caught, so having no handler shows a toast instead of
            // crashing.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Not any app to handle this function", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // This activity is not finished here. It sets RESULT_OK and starts HomeActivity, inside
        // the ad listener when an interstitial is shown.
        if (AdHelper.showInterstitial(this, true)) {
            AdHelper.interstitialAd.a(new c.c.b.a.a.b_2() {
                @Override
                public void a() {
                    AdHelper.showInterstitial(SharePhotoActivity.this, false);
                    SharePhotoActivity.this.setResult(Activity.RESULT_OK);
                    Intent intent = new Intent(SharePhotoActivity.this, HomeActivity.class);
                    SharePhotoActivity.this.startActivity(intent);
                }
            });
        } else {
            setResult(Activity.RESULT_OK);
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        initViews();
        // Loaded after initViews, once the content view and its other views are set up.
        AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llAdBanner));
    }


    public void initViews() {

        imagePath = getIntent().getStringExtra("img");

        // Prefixing with "" makes a missing extra log as the text "null" instead of throwing.
        Log.e("path", "" + imagePath);

        previewImage = (ImageView) findViewById(R.id.ivImg);

        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(imagePath);
        // NONE skips the disk cache and true the memory cache, so a re-saved file at the same path
        // is reloaded.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                previewImage.setImageBitmap(bitmap);
            }
        });

        instaLayout = (LinearLayout) findViewById(R.id.lout_insta);
        twitterLayout = (LinearLayout) findViewById(R.id.lout_twitter);
        facebookLayout = (LinearLayout) findViewById(R.id.lout_facebook);
        whatsappLayout = (LinearLayout) findViewById(R.id.lout_whatsapp);
        moreLayout = (LinearLayout) findViewById(R.id.lout_more);
        backButton = (ImageView) findViewById(R.id.image_back);
        homeButton = (ImageView) findViewById(R.id.image_home);

        // Finishes without the ad check or the HomeActivity start that home goes through.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes home through onBackPressed, so it gets the same ad branching and
                // HomeActivity start.
                onBackPressed();
            }
        });

        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds a new gallery entry titled "title" from ImageData.selected, not
                // from imagePath; a null return means the insert failed.
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), ImageData.selected, "title", null);
                if (inserted == null) {
                    Toast.makeText(getApplicationContext(), "The picture could not be added to the gallery", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.parse(inserted);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // setPackage limits the send to one app. If it is missing, startActivity throws
                // ActivityNotFoundException, which the catch turns into a toast.
                intent.setPackage("com.instagram.android");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", u.a(getApplicationContext().getString(R.string.app_name)));
                intent.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this function", Toast.LENGTH_SHORT).show();
                }
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the previous button, with only the target package changed.
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), ImageData.selected, "title", null);
                if (inserted == null) {
                    Toast.makeText(getApplicationContext(), "The picture could not be added to the gallery", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.parse(inserted);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.twitter.android");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", u.a(getApplicationContext().getString(R.string.app_name)));
                intent.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this function", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same insert-then-send steps again, with another fixed package.
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), ImageData.selected, "title", null);
                if (inserted == null) {
                    Toast.makeText(getApplicationContext(), "The picture could not be added to the gallery", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.parse(inserted);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.facebook.katana");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", u.a(getApplicationContext().getString(R.string.app_name)));
                intent.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this function", Toast.LENGTH_SHORT).show();
                }
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other fixed-package buttons, this one skips the media store insert
                // and sends imagePath parsed as is.
                Uri uri = Uri.parse(imagePath);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", u.a(getApplicationContext().getString(R.string.app_name)));
                intent.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this function", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // insertImage's result, which may be null, goes straight to shareImage, which
                // handles null before building the intent.
                shareImage(getApplicationContext(), MediaStore.Images.Media.insertImage(getContentResolver(), ImageData.selected, "title", null));
            }
        });
    }
}
