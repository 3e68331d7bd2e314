/*
 * Inflates its layout and asks AdHelper to load a native ad into the llNativeAd container, passing
 * true.
 */
package com.raldania.pipcamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;

/** Shows a native ad. */
public class MoreAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_app);
        AdHelper.loadNativeAd(this, findViewById(R.id.llNativeAd), true);
    }
}
