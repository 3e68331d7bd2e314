/*
 * Pages through ImageData.images with a ViewPager, starting at the "position" extra (0 if absent),
 * and records the visible page in current_position. A gift button and a gift menu item both open
 * MoreAppActivity; when AdHelper shows an interstitial, the launch waits for the ad listener's
 * a(). Back and the back button just finish.
 */
package com.raldania.pipcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.photo.common.adapter.PreviewPagerAdapter;
import app.ads.AdHelper;
import app.photo.common.data.ImageData;

import androidx.appcompat.app.AppCompatActivity;

public class PhotoPreviewActivity extends AppCompatActivity {
    public ImageView giftButton;
    public ImageView backButton;

    /**
     * Starts at the intent value and is updated by onPageSelected.
     */
    public int current_position;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        // Finishes directly; unlike the gift actions, no interstitial is tried.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_view_);

        current_position = getIntent().getIntExtra("position", 0);

        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.image_back);
        giftButton = findViewById(R.id.image_gift);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper.showInterstitial(PhotoPreviewActivity.this, true)) {
                    AdHelper.interstitialAd.a(new c.c.b.a.a.b_2() {
                        @Override
                        public void a() {
                            AdHelper.showInterstitial(PhotoPreviewActivity.this, false);
                            startActivity(new Intent(PhotoPreviewActivity.this, MoreAppActivity.class));
                        }
                    });
                    // Returning stops a second launch while the ad listener is pending.
                    return;
                }
                startActivity(new Intent(PhotoPreviewActivity.this, MoreAppActivity.class));
            }
        });

        viewPager.setAdapter(new PreviewPagerAdapter(this, ImageData.images));

        // Called after setAdapter, since the pager has no pages before that. An out-of-range value
        // is clamped to the last page, and a negative one to page 0.
        viewPager.setCurrentItem(current_position);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                current_position = position;
            }
        });

        AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llAdBanner));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated gift_menu visible.
        getMenuInflater().inflate(R.menu.gift_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.iv_gift) {
            if (AdHelper.showInterstitial(this, true)) {
                AdHelper.interstitialAd.a(new c.c.b.a.a.b_2() {
                    @Override
                    public void a() {
                        AdHelper.showInterstitial(PhotoPreviewActivity.this, false);
                        startActivity(new Intent(PhotoPreviewActivity.this, MoreAppActivity.class));
                    }
                });
            } else {
                // This message is shown whenever no interstitial is available, whatever the actual
                // reason; the more-apps screen opens all the same, as from the gift button.
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection...", Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, MoreAppActivity.class));
            }
        }
        // True is returned for every item, so items other than iv_gift also count as handled with
        // no action.
        return true;
    }
}
