/*
 * Shows one category of remote status images as a paged grid of six. The category name arrives
 * under the "url_path" extra, and onCreate turns it into a page limit (lastphoto) and a URL
 * prefix. SetImages builds each slot's address from that prefix and the slot's image number, then
 * loads it with Glide. The six slot numbers im1..im6 are shared state for onClick: the paging
 * buttons shift all six together, wrapping around at either end, and tapping an image hands its
 * number and the prefix to StatusWall. Every sixth click also loads and shows a Facebook
 * interstitial when the device is online.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elneren.maxplayer.video.player.hd.R;

public class StatusGrid extends LocalActivity implements View.OnClickListener {

    /**
     * Image numbers currently shown in the six slots, left to right. Every assignment in this
     * class keeps them six consecutive values, and the first page is 1..6.
     */
    int im1, im2, im3, im4, im5, im6;

    /**
     * Tap targets: six image frames that open the full view, plus the next and previous page
     * buttons. All of them use this activity as their click listener.
     */
    FrameLayout frmImage01, frmImage02, frmImage03, frmImage04, frmImage05, frmImage06,frm_next,frm_previous;
    /**
     * progressBar01..06 each track the load of the matching image slot. progressBar00 is only
     * hidden, at the end of onCreate.
     */
    ProgressBar progressBar00, progressBar01, progressBar02, progressBar03, progressBar04, progressBar05, progressBar06;

    private TextView imgNoMedia;
    ImageView img1, img2, img3, img4, img5, img6;

    /**
     * lastphoto is the highest image number in the category, firstphoto the lowest and perframe
     * the page size. lastphoto stays 90 unless onCreate matches a known name. Every value set here
     * is a multiple of 6, so pages line up and the last page is exactly lastphoto-5..lastphoto.
     */
    int lastphoto = 90, firstphoto = 1, perframe = 6;
    InterstitialAd interstitialAd;

    /**
     * First holds the category name from the intent. onCreate then replaces it with the URL prefix
     * that SetImages completes with an image number and that is also passed on to StatusWall.
     */
    String imgurl_name;

    private LinearLayout llroot;
    private Toolbar toolbar;
    /**
     * Counts clicks on any registered view, including paging. It goes back to 0 each time it
     * reaches 6.
     */
    int fbadcount = 0;

    private void initUi() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statsu_grid);

        toolbar = findViewById(R.id.toolbar);

        //Add Back Button on ToolBar
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was just set as the action
        // bar. The navigation listener sends the up arrow through onBackPressed, so the Glide
        // memory clear there also runs for it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initUi();

        llroot = findViewById(R.id.llroot);

        // Created up front but loaded only in LoadFBinterstital, and released in onDestroy.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));
        // The banner is requested only when online. Offline it is set to GONE, so the empty ad
        // slot takes no layout space.
        if (Utils.isInternetConnected(getActivity())) {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {

            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("url_path")) {
            imgurl_name = getIntent().getExtras().getString("url_path");
            // Known category names set the page limit; any other name keeps the default of 90. For
            // example, "Hindi" gives 60 images, which is 10 pages of 6.
            if (imgurl_name.equals("English")) {
                lastphoto = 144;
            } else if (imgurl_name.equals("Hindi")) {
                lastphoto = 60;
            } else if (imgurl_name.equals("hug")) {
                lastphoto = 144;
            } else if (imgurl_name.equals("love")) {
                lastphoto = 90;
            } else if (imgurl_name.equals("whatsup")) {
                lastphoto = 606;
            } else if (imgurl_name.equals("gujrati_romance")) {
                lastphoto = 180;
            } else if (imgurl_name.equals("importent_things")) {
                lastphoto = 300;
            }

            // The prefix stops just before the image number. SetImages appends the number and
            // ").jpg", so image 7 of "love" ends in love/1%20(7).jpg, where %20 is a URL-encoded
            // space.
            imgurl_name = "http://status-images.example/idea/" + imgurl_name + "/1%20(";
        } else {
            finish();
        }

        // Start on the first page, slots 1 to 6.
        im1 = firstphoto;
        im2 = firstphoto + 1;
        im3 = firstphoto + 2;
        im4 = firstphoto + 3;
        im5 = firstphoto + 4;
        im6 = firstphoto + 5;

        imgNoMedia = findViewById(R.id.imgNoMedia);
        frm_next = findViewById(R.id.frm_next);
        frm_previous = findViewById(R.id.frm_previous);

        frmImage01 = findViewById(R.id.frmImage01);
        frmImage02 = findViewById(R.id.frmImage02);
        frmImage03 = findViewById(R.id.frmImage03);

        frmImage04 = findViewById(R.id.frmImage04);
        frmImage05 = findViewById(R.id.frmImage05);
        frmImage06 = findViewById(R.id.frmImage06);

        progressBar00 = findViewById(R.id.progressBar00);
        progressBar01 = findViewById(R.id.progressBar01);
        progressBar02 = findViewById(R.id.progressBar02);
        progressBar03 = findViewById(R.id.progressBar03);
        progressBar04 = findViewById(R.id.progressBar04);
        progressBar05 = findViewById(R.id.progressBar05);
        progressBar06 = findViewById(R.id.progressBar06);

        img1 = findViewById(R.id.image01);
        img2 = findViewById(R.id.image02);
        img3 = findViewById(R.id.image03);
        img4 = findViewById(R.id.image04);
        img5 = findViewById(R.id.image05);
        img6 = findViewById(R.id.image06);


        frm_next.setOnClickListener(this);
        frm_previous.setOnClickListener(this);
        frmImage01.setOnClickListener(this);
        frmImage02.setOnClickListener(this);
        frmImage03.setOnClickListener(this);

        frmImage04.setOnClickListener(this);
        frmImage05.setOnClickListener(this);
        frmImage06.setOnClickListener(this);

        // Images are requested only when online. Offline, the base class's alert shows the
        // no-connection dialog and the grid stays empty until a paging tap, which calls SetImages
        // without checking the connection.
        if (Utils.isInternetConnected(getActivity())) {
            SetImages(im1, im2, im3, im4, im5, im6);
        } else {
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }
        progressBar00.setVisibility(View.GONE);

    }

    //fbAds Destroy code
    @Override

    protected void onDestroy() {

        // Releases the interstitial created in onCreate, whether or not it was ever loaded.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    //FbAds Load Code
    private void LoadFBinterstital() {
        // A progress dialog from the base class stays up while the ad loads; onError and
        // onAdLoaded both dismiss it. The same InterstitialAd object is reused, so its listener is
        // replaced on every call.
        progressDialog(getActivity());
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialogDismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it has loaded, and the dialog is closed afterwards.
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();

                }
                progressDialogDismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous, and the outcome arrives in the listener set above.
        interstitialAd.loadAd();

    }


    
    @Override
    public void onClick(View v) {
        // On the sixth click the ad is loaded only if the device is online, but the counter resets
        // either way. An offline sixth click therefore skips that ad, and counting starts again
        // from zero.
        fbadcount++;
        if (fbadcount == 6) {
            if (Utils.isInternetConnected(getActivity()))
                LoadFBinterstital();
            fbadcount = 0;
        }
        switch (v.getId()) {
            // Each image slot opens StatusWall with two extras: that slot's current image number
            // and the URL prefix built in onCreate.
            case R.id.frmImage01:
                Intent intent = new Intent(getBaseContext(), StatusWall.class);
                intent.putExtra("imgposition", im1);
                intent.putExtra("imgurl_name", imgurl_name);
                startActivity(intent);
                break;
            case R.id.frmImage02:
                Intent intent02 = new Intent(getBaseContext(), StatusWall.class);
                intent02.putExtra("imgposition", im2);
                intent02.putExtra("imgurl_name", imgurl_name);
                startActivity(intent02);
                break;
            case R.id.frmImage03:
                Intent intent03 = new Intent(getBaseContext(), StatusWall.class);
                intent03.putExtra("imgposition", im3);
                intent03.putExtra("imgurl_name", imgurl_name);
                startActivity(intent03);
                break;
            case R.id.frmImage04:
                Intent intent04 = new Intent(getBaseContext(), StatusWall.class);
                intent04.putExtra("imgposition", im4);
                intent04.putExtra("imgurl_name", imgurl_name);
                startActivity(intent04);
                break;
            case R.id.frmImage05:
                Intent intent05 = new Intent(getBaseContext(), StatusWall.class);
                intent05.putExtra("imgposition", im5);
                intent05.putExtra("imgurl_name", imgurl_name);
                startActivity(intent05);
                break;
            case R.id.frmImage06:
                Intent intent06 = new Intent(getBaseContext(), StatusWall.class);
                intent06.putExtra("imgposition", im6);
                intent06.putExtra("imgurl_name", imgurl_name);
                startActivity(intent06);
                break;
            case R.id.frm_next:
                // Advance while the current page is not the last. With lastphoto 90, page 79..84
                // moves to 85..90; from 85..90 (im6 == 90) the else branch wraps back to 1..6.
                if (im6 < lastphoto) {
                    im1 = im1 + perframe;
                    im2 = im2 + perframe;
                    im3 = im3 + perframe;

                    im4 = im4 + perframe;
                    im5 = im5 + perframe;
                    im6 = im6 + perframe;

                    SetImages(im1, im2, im3, im4, im5, im6);
                } else {
                    // Past the last page, wrap to the first one.
                    im1 = firstphoto;
                    im2 = firstphoto + 1;
                    im3 = firstphoto + 2;

                    im4 = firstphoto + 3;
                    im5 = firstphoto + 4;
                    im6 = firstphoto + 5;
                    SetImages(im1, im2, im3, im4, im5, im6);
                }
                break;
            case R.id.frm_previous:
                // Before the first page, wrap to the last one.
                if (im1 - perframe < firstphoto) {
                    // On the first page, im1 - 6 = -5 < 1, so the last page is shown; with
                    // lastphoto 144 that is 139..144. From any other page, all six numbers drop by
                    // 6, for example 7..12 becomes 1..6.
                    im1 = lastphoto - 5;
                    im2 = lastphoto - 4;
                    im3 = lastphoto - 3;

                    im4 = lastphoto - 2;
                    im5 = lastphoto - 1;
                    im6 = lastphoto;
                    SetImages(im1, im2, im3, im4, im5, im6);
                } else {
                    im1 = im1 - perframe;
                    im2 = im2 - perframe;
                    im3 = im3 - perframe;

                    im4 = im4 - perframe;
                    im5 = im5 - perframe;
                    im6 = im6 - perframe;
                    SetImages(im1, im2, im3, im4, im5, im6);
                }
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names, and every caller passes those fields, so
     * both agree. Each slot's spinner is shown first and is hidden by that slot's own Glide
     * listener on success or on failure.
     */
    private void SetImages(int im1, int im2, int im3, int im4, int im5, int im6) {
        progressBar01.setVisibility(View.VISIBLE);
        progressBar02.setVisibility(View.VISIBLE);
        progressBar03.setVisibility(View.VISIBLE);
        progressBar04.setVisibility(View.VISIBLE);
        progressBar05.setVisibility(View.VISIBLE);
        progressBar06.setVisibility(View.VISIBLE);

        // Requests use the application context, so they follow the application's lifecycle rather
        // than this activity's. Returning false from both callbacks leaves Glide's default
        // handling in place, so the image, or any error drawable, still goes into the view.
        Glide.with(getApplicationContext())
                .load(imgurl_name + im1 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar01.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar01.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(img1);
        // Only slot 2 turns off the disk cache, so its image is downloaded again whenever it is
        // not already in memory.
        Glide.with(getApplicationContext())
                .load(imgurl_name + im2 + ").jpg")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar02.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar02.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(img2);

        Glide.with(getApplicationContext())
                .load(imgurl_name + im3 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar03.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar03.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img3);

        Glide.with(getApplicationContext())
                .load(imgurl_name + im4 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar04.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar04.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(img4);

        Glide.with(getApplicationContext())
                .load(imgurl_name + im5 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar05.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar05.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(img5);

        // The last slot follows the same pattern as the others; its spinner is progressBar06.
        Glide.with(getApplicationContext())
                .load(imgurl_name + im6 + ").jpg")
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar06.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar06.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(img6);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, Glide's in-memory cache is cleared so the decoded grid
        // images are not kept once the screen is left.
        Glide.get(getApplicationContext()).clearMemory();
        finish();

    }



}
