/*
 * Shows the app's interstitial, native and banner ads, checks for a network, and plays a small
 * bounce animation on views. All state is static and shared across callers. nativeAd caches the
 * last native ad delivered, and interstitialAd is built on first use and then reused. The native
 * loader's listener writes the adShowing field, but the showing methods only read their own
 * parameter of that name. loadNativeAd either requests a new native ad and fills the root when it
 * arrives, or reuses the cached one through populateNativeAdView.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.c.b.a.a.b_2;
import c.c.b.a.a.f;
import c.c.b.a.a.i;
import c.c.b.a.a.n;
import c.c.b.a.a.q.c_2;
import c.c.b.a.a.q.j;
import c.c.b.a.e.a.cc2;
import c.c.b.a.e.a.d1;
import c.c.b.a.e.a.p3;
import c.c.b.a.e.a.s9;
import c.c.b.a.e.a.vb2;
import c.c.b.a.e.a.w3;
import c.c.b.a.e.a.wa2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.raldania.pipcamera.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class AdHelper {
	/**
	 * Set only by loadNativeAd's listener. While it is non-null, a loadNativeAd call with a
	 * non-null root reuses it and makes no new request.
	 */
	public static j nativeAd;

	/**
	 * A single instance shared by every bounceView call. The overshoot carries the scale past 1
	 * before it settles.
	 */
	public static Interpolator overshootInterpolator = new OvershootInterpolator();

	/**
	 * Snaps the view to 90% scale, then animates back to full size over 40 ms. A null view is
	 * ignored.
	 */
	public static void bounceView(View view) {
		if(view == null) return;
		view.setScaleY(0.9f);
		view.setScaleX(0.9f);
		view.animate().scaleY(1).scaleX(1).setDuration(40).setInterpolator(overshootInterpolator).start();
	}

	/**
	 * Binds each asset view by id from the inflated native_ad layout, then fills each one from the
	 * ad. The headline is set unconditionally. Body, call to action, price, store, rating and
	 * advertiser are made INVISIBLE when their getter returns null, so they keep their space; the
	 * icon uses GONE and collapses.
	 */
	public static void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
		// Set the media view.
		adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.d());

		// Hide the views of assets the ad does not provide.
		if (nativeAd.b() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.b());
		}

		if (nativeAd.c() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.c());
		}

		// Reads the icon through the p3 field c_4, so any j that is not a p3 raises
		// ClassCastException here.
		p3 nativeAdImpl = (p3) nativeAd;
		if (nativeAdImpl.c_4 == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c_4.b_4);
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.e() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.e());
		}

		if (nativeAd.g() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.g());
		}

		if (nativeAd.f() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.f().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.a() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Attach the native ad to the populated view.
		adView.setNativeAd(nativeAd);

		// Get the video controller for the ad.
		n vc = nativeAd.h();

		// A callback is registered only when vc.a() returns true, and its body does nothing.
		if (vc.a()) {
			vc.a(new n.a_2() {
				@Override
				public void a() {
				}
			});
		}
	}

	/**
	 * Set false by the native listener's a(int) and c() and true by its d(). The adShowing
	 * parameters of showInterstitial and loadNativeAd shadow this field.
	 */
	public static boolean adShowing = false;
	/**
	 * Returns true only when asked to show and the ad reports loaded. Every other path issues a
	 * fresh load request with the test device added and returns false. With adShowing false the ad
	 * is never shown, only requested.
	 */
	public static boolean showInterstitial(Context context, boolean adShowing) {
		Log.e("adssahdsajd"," dsas --- " + context + " ffff "+ adShowing);
		// Created lazily from the application context of the first context passed in and then
		// reused for the life of the process.
		if(interstitialAd==null){
			interstitialAd = new i(context.getApplicationContext());
			interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
		}
		if(adShowing) {
			if (interstitialAd.a.b()) {
				Log.e("interstitialads", context+" ads loaded... ");

				// For an Activity, a non-cancelable LoadingDialog appears first, and 800 ms later,
				// on the UI thread, it is dismissed and the ad shown. If the dialog setup throws,
				// the ad is shown at once. Any other context shows it at once. True is returned
				// before the delayed show runs.
				if (context instanceof Activity) {
					// Show a short loading dialog before the ad
					Activity activity = (Activity) context;
					try {
					    LoadingDialog loader = new LoadingDialog();
                        loader.setCancelable(false);
                        loader.show(activity.getFragmentManager(),"");

                        // The no-argument Handler binds to the calling thread's looper. On a
                        // thread without one the constructor throws, and the catch below shows the
                        // ad immediately.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> activity.runOnUiThread(() -> {
                            loader.dismiss();
                            interstitialAd.a.c();
                        }),800);
                    }catch (Exception e){
						e.printStackTrace();
						interstitialAd.a.c();
					}
				} else{
					interstitialAd.a.c();
				}
				return true;
			} else {
				// InterstitialAd has not been loaded yet
				Log.e("interstitialads",context+" ads not loaded... ");
				c.c.b.a.a.d.a_2 requestBuilder = new c.c.b.a.a.d.a_2();
				// Register the test device
				requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
				interstitialAd.a.a(requestBuilder.a().a);
			}
		} else{
			// When not asked to show, a load is requested even if one is already loaded; the check
			// only decides whether to log.
			if (!interstitialAd.a.b()) {
				Log.e("interstitialads",context+" ads not loaded... ");
			}
			// Request ad
			c.c.b.a.a.d.a_2 requestBuilder = new c.c.b.a.a.d.a_2();
			// Register the test device
			requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
			interstitialAd.a.a(requestBuilder.a().a);
		}
		return false;
	}

	public static i interstitialAd;

	/**
	 * Requests a native ad or reuses the cached one. Any exception, including one from inflating
	 * or populating on the cached path, is caught and printed.
	 */
	public static void loadNativeAd(Activity mActivity, LinearLayout adRoot,boolean adShowing) {
		try{
			// A null root forces a new request even when an ad is cached, and the loaded ad is
			// then only cached.
			if(nativeAd == null || adRoot == null) {
				Objects.requireNonNull(mActivity, "context cannot be null");
				cc2 adLoaderBuilder = vb2.j.b.a(mActivity, "YOUR_NATIVE_AD_UNIT_ID", new s9());
				// Caches the ad and makes the root visible even when adShowing is false. It
				// replaces the root's children with a populated native_ad view only when adShowing
				// is true.
				j.a_2 nativeAdListener = nativeAd -> {
					Log.e("onUnifiedNativeAdLoaded", " native ad loaded " + nativeAd);
					AdHelper.nativeAd = nativeAd;
					if(adRoot != null) {
						adRoot.setVisibility(View.VISIBLE );
						if(adShowing) {
							try {
								UnifiedNativeAdView adView = (UnifiedNativeAdView) mActivity.getLayoutInflater()
										.inflate(R.layout.native_ad, null);
								adView.isHardwareAccelerated();

								populateNativeAdView(nativeAd, adView);
								adRoot.removeAllViews();
								adRoot.addView(adView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
				try {
					adLoaderBuilder.a(new w3(nativeAdListener));
				} catch (RemoteException e) {
					Log.w("Ads", "Failed to add google native ad listener", e);
				}
				b_2 adListener = new b_2() {
					public void a(int i) {
						Log.i("onAdFailedToLoad", "" + i);
						AdHelper.adShowing = false;
					}

					public void c() {
						AdHelper.adShowing = false;
					}

					public void e() {
					}

					public void d() {
						AdHelper.adShowing = true;
					}

					public void a() {
					}

					public void k() {
						super.k();
					}

					public void b() {
						super.b();
					}
				};

				try {
					adLoaderBuilder.b(new wa2(adListener));
				} catch (RemoteException e) {
					Log.w("Ads", "Failed to set AdListener.", e);
				}
				c_2 adOptions = new c_2.a_2().a();
				try {
					adLoaderBuilder.a(new d1(adOptions));
				} catch (RemoteException e) {
					Log.w("Ads", "Failed to specify native ad options", e);
				}
				// If K0() throws, adLoader stays null, and the call at 274 throws a
				// NullPointerException that the outer catch absorbs, so no request is made.
				c.c.b.a.a.c_2 adLoader = null;
				try {
					adLoader = new c.c.b.a.a.c_2(mActivity, adLoaderBuilder.K0());
				} catch (RemoteException e) {
					Log.e("Ads", "Failed to build AdLoader.", e);
				}
				c.c.b.a.a.d.a_2 requestBuilder = new c.c.b.a.a.d.a_2();
				// Register the test device
				requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
				adLoader.a(requestBuilder.a());
			} else {
				// No request is made on this path; with adShowing false the call does nothing at
				// all.
				if(adShowing) {
					UnifiedNativeAdView adView = (UnifiedNativeAdView) mActivity.getLayoutInflater()
							.inflate(R.layout.native_ad, null);
					adView.isHardwareAccelerated();

					populateNativeAdView(nativeAd, adView);
					adRoot.removeAllViews();
					adRoot.addView(adView);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true at once for an active network that is connected or connecting. If the active
	 * network is null or not connected, it scans all networks and returns true only for a WIFI or
	 * MOBILE one that is both connected and available. When the active network is connected but
	 * not available, an HTTP probe decides.
	 */
	public static Boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		 if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		}
		 if ((activeNetworkInfo == null || 
		!activeNetworkInfo.isConnected()) || !connectivityManager.getActiveNetworkInfo().isAvailable()) {
			if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
				NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
				int length = netInfo.length;
				int i = 0;
				while (i < length) {
					NetworkInfo ni = netInfo[i];
					System.out.println("get network type :::" + ni.getTypeName());
					if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
						return true;
					}
					i++;
				}
				return false;
			}
			// Waits at most 3000 ms to connect. It returns true only on a 200 response; any other
			// code or an IOException gives false.
			try {
				HttpURLConnection urlc = (HttpURLConnection) new URL("http://www.google.com").openConnection();
				urlc.setConnectTimeout(3000);
				urlc.connect();
				if (urlc.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				return true;
			}
			catch (MalformedURLException e) {
				e.printStackTrace();
				return false;
			}
			catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Replaces the root's contents with a new banner, requests it with a plain request that has no
	 * test device, and attaches it. The listener hides txtNoSpace when d() fires; the other
	 * callbacks do nothing.
	 */
	public static void loadBannerAd(Activity mActivity,LinearLayout adRoot) {

		TextView txtnospace = mActivity.findViewById(R.id.txtNoSpace);
		adRoot.removeAllViews();
        f adView = new f(mActivity);
        adView.setAdSize(c.c.b.a.a.e.m);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.a((new c.c.b.a.a.d.a_2().a()));
		adRoot.addView(adView);
		adView.setAdListener(new b_2() {
	        public void a(int i) {
			}
			public void e() {
			}
	        public void d() {
	        	txtnospace.setVisibility(View.GONE);
	        }
	        public void a() {
			}
			public void c() {
			}
		});
	}
}
