/*
 * Lists seven status categories and opens StatusGrid for the one tapped. The category key is
 * passed under "url_path", and StatusGrid maps it to an image count and a URL path. onCreate wires
 * the toolbar back arrow and the row listeners, calls GoogleInterstital, and requests a Facebook
 * native ad that fills native_ad_container once it loads. The rows and the ad are independent, so
 * taps work whether or not the ad ever arrives.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.elneren.maxplayer.video.player.hd.R;

import java.util.ArrayList;
import java.util.List;

public class StatusMain extends LocalActivity implements View.OnClickListener {


    /**
     * One row per category; each uses this activity as its click listener.
     */
    LinearLayout ll_english, ll_hindi, ll_gujrati, ll_love, ll_hug, ll_gu_romance, ll_importent_thing;
    InterstitialAd interstitialAd;
    private LinearLayout llroot;
    private Toolbar toolbar;

    /**
     * Opens this screen from any caller that has a Context; no extras are needed.
     */
    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, StatusMain.class));
    }

    private void initUi() {
        setSupportActionBar(toolbar);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);

        toolbar = findViewById(R.id.toolbar);

        //Add Back Button On ToolBar
        setSupportActionBar(toolbar);
        // The up arrow is routed through onBackPressed so it behaves like the system back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        initUi();

        llroot = findViewById(R.id.llroot);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));

        ll_english = findViewById(R.id.ll_english);
        ll_hindi = findViewById(R.id.ll_hindi);
        ll_gujrati = findViewById(R.id.ll_gujrati);
        ll_love = findViewById(R.id.ll_love);
        ll_hug = findViewById(R.id.ll_hug);
        ll_gu_romance = findViewById(R.id.ll_gu_romance);
        ll_importent_thing = findViewById(R.id.ll_importent_thing);


        ll_english.setOnClickListener(this);
        ll_hindi.setOnClickListener(this);
        ll_gujrati.setOnClickListener(this);
        ll_love.setOnClickListener(this);
        ll_hug.setOnClickListener(this);
        ll_gu_romance.setOnClickListener(this);
        ll_importent_thing.setOnClickListener(this);
        GoogleInterstital();
        //FB NativeAds
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        // The listener captures nativeAd, which is why it is final, and builds the ad's views only
        // in onAdLoaded. Errors are just logged, which leaves the container empty.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Fb Error", "fb native Error" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null) {
                    return;
                }

                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(StatusMain.this);
                // The view is inflated with attachToRoot false and then added explicitly. That way
                // inflate returns the ad layout itself, whose children are looked up below.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                // The text fields are filled straight from the loaded ad's metadata, while the
                // icon and media are downloaded separately.
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into its own container outside the inflated ad layout.
                AdChoicesView adChoicesView = new AdChoicesView(StatusMain.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button are registered for clicks; the
                // icon, media and body text stay passive.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every row starts StatusGrid with a key it recognizes. The gujrati row sends "whatsup",
        // which StatusGrid maps to 606 images; "Hindi" maps to 60.
        switch (v.getId()) {
            case R.id.ll_english:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "English");
                // Started for a result under Constant.STATUS_GRID_REQUEST_CODE.
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);
                break;
            case R.id.ll_hindi:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "Hindi");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);

                break;

            case R.id.ll_gujrati:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "whatsup");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);

                break;
            case R.id.ll_love:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "love");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);
                break;
            case R.id.ll_hug:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "hug");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);

                break;
            case R.id.ll_gu_romance:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "gujrati_romance");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);
                break;
            case R.id.ll_importent_thing:
                intent = new Intent(getActivity(), StatusGrid.class);
                intent.putExtra("url_path", "importent_things");
                startActivityForResult(intent, Constant.STATUS_GRID_REQUEST_CODE);
                break;
        }
    }


}
