/*
 * Shows one image at a time from a numbered online series and lets the user step forward and back
 * through it, wrapping at both ends. It can also save the shown image to external storage and then
 * hand it to a set-as chooser or a share dialog. onCreate reads the series prefix and start
 * position from the intent, picks the series length, wires the views and loads the first image
 * with Glide. Clicks either change imgposition and reload, or start a DownloadFileFromURL task
 * through SaveImage. That task's onPostExecute reads flagsetwall, imagpathwall and imageName,
 * which were set just before, to decide what follows once the file is written.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elneren.maxplayer.video.player.hd.CommonUtils.ManagerDW;
import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.ZoomData.ImageMatrixTouchHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusWall extends LocalActivity implements View.OnClickListener {

    ImageView imgSetAsWallpaper, imgDownload, imgShare;
    ImageView img_next, img_previous, action_bar_icon_downloand;
    FrameLayout frmSetAsWallpaper, frmDownload, frmdelete;
    /**
     * url is rebuilt from imgurl_name and imgposition before each load or save. dirPath and
     * imageName name the last saved file, which the delete button removes, and imagpathwall is
     * their joined path handed to the post-download action.
     */
    String url, dirPath, imageName, imgurl_name, imagpathwall;
    ImageView imgFullPhoto;
    /**
     * Selects what follows a successful download: 0 only saves, 1 opens a set-as chooser, 2 opens
     * the share dialog. onPostExecute resets it to 0 after acting.
     */
    int flagsetwall = 0;
    /**
     * imgposition is the 1-based number of the shown image. lastphoto is the highest number in the
     * current series, 90 unless onCreate matches the prefix. adcount is the number of clicks since
     * the last interstitial call.
     */
    int imgposition = 0, lastphoto = 90, adcount = 0;
    /**
     * Target of the download; SaveImage sets it just before starting the task that writes it.
     */
    File fileimg;
    InterstitialAd interstitialAd;
    ProgressBar progress00;
    private LinearLayout llroot, llBottom;

    private Toolbar toolbar;
    private void initUi() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_wallpaper);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation listener routes the up arrow through onBackPressed, so leaving that way
        // also clears Glide's memory cache.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initUi();
        llroot = findViewById(R.id.llroot);
        llBottom = findViewById(R.id.llBottom);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing position defaults to 0, which Checkposition below turns into the last
            // image of the series.
            imgposition = extras.getInt("imgposition",0);
            imgurl_name = getIntent().getExtras().getString("imgurl_name");
        }

        // The first matching substring wins, so the order of these checks matters for a prefix
        // that contains more than one of them. A prefix matching none keeps the default of 90. The
        // chosen value bounds navigation in Checkposition.
        if (imgurl_name.contains("English")) {
            lastphoto = 144;
        } else if (imgurl_name.contains("Hindi")) {
            lastphoto = 60;
        } else if (imgurl_name.contains("hug")) {
            lastphoto = 144;
        }else if (imgurl_name.contains("love")) {
            lastphoto = 90;
        } else if (imgurl_name.contains("whatsup")) {
            lastphoto = 606;
        } else if (imgurl_name.contains("gujrati_romance")) {
            lastphoto = 180;
        }  else if (imgurl_name.contains("importent_things")) {
            lastphoto = 300;
        }

        // The interstitial object is created up front but is only loaded by LoadFBinterstital.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Interstial));
        // The banner is added only when a connection exists at creation; otherwise its container
        // is hidden so it takes no space.
        if (Utils.isInternetConnected(getActivity())) {
            AdView adView = new AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        } else
            findViewById(R.id.banner_container).setVisibility(View.GONE);


        imgFullPhoto = findViewById(R.id.imgFullPhoto);
        imgFullPhoto.setOnTouchListener(new ImageMatrixTouchHandler(this));
        imgSetAsWallpaper = findViewById(R.id.imgSetAsWallpaper);
        imgDownload = findViewById(R.id.imgDownload);
        imgShare = findViewById(R.id.imgShare);
        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);

        action_bar_icon_downloand = findViewById(R.id.action_bar_icon_downloand);
        action_bar_icon_downloand.setOnClickListener(this);

        frmSetAsWallpaper = findViewById(R.id.frmSetAsWallpaper);
        frmDownload = findViewById(R.id.frmDownload);
        frmdelete = findViewById(R.id.frmdelete);
        frmdelete.setOnClickListener(this);
        // Delete starts hidden and appears only after a successful download of the shown image;
        // navigating hides it again.
        frmdelete.setVisibility(View.GONE);
        img_next.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        frmSetAsWallpaper.setOnClickListener(this);
        frmDownload.setOnClickListener(this);
        progress00 = findViewById(R.id.progress00);

        // Runs before the URL is built, so a start position of 0 or one above lastphoto is already
        // wrapped. For example, 0 in a 60-image series loads image 60.
        Checkposition(imgposition);
        url = imgurl_name + imgposition + ").jpg";

        // Set Image into ImageView
        if (Utils.isInternetConnected(getActivity())) {
            url = imgurl_name + imgposition + ").jpg";
            SetImage(url);
        } else
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));


        // Cleared so that onPostExecute takes no follow-up action until SaveImage sets a fresh
        // path.
        imagpathwall = null;
    }

    /**
     * Shows the progress dialog while an interstitial loads and shows the ad as soon as it
     * arrives. Both the loaded and the error callbacks dismiss the dialog.
     */
    private void LoadFBinterstital() {
        progressDialog(getActivity());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialogDismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd.isAdLoaded()) {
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
        interstitialAd.loadAd();
    }

    /**
     * Keeps the shown position in the series: 0 (before the first image) wraps to the last, and
     * past the last wraps to the first.
     */
    private void Checkposition(int imgposition) {
        // Reads the parameter but writes the field, so callers pass the field after changing it.
        // Example with lastphoto 90: previous from 1 gives 0, which becomes 90; next from 90 gives
        // 91, which becomes 1. Values inside 1..lastphoto are left unchanged.
        if (imgposition == 0) {
            this.imgposition = lastphoto;
        }
        if (imgposition > lastphoto) {
            this.imgposition = 1;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops Glide's memory cache after leaving, releasing the decoded images held there.
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }

    // Set Image into ImageView
    private void SetImage(String imageUrl) {
        // A separate spinner from progress00, which tracks downloads.
        final ProgressBar progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // Loads through the application context, so the request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide carry on with its default
                        // handling of the target; the listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgFullPhoto);
    }

    @Override
    public void onClick(View v) {
        // Every click on any wired view counts toward the interstitial. On the sixth, if a
        // connection exists, GoogleInterstital is called and the count starts over.
        adcount++;
        if (adcount == 6) {
            if (Utils.isInternetConnected(getActivity())) {
                GoogleInterstital();
                adcount = 0;
            }
        }
        // The three save actions differ only in flagsetwall: 2 for the toolbar icon (share), 0 for
        // download, 1 for set as wallpaper.
        switch (v.getId()) {
            case R.id.action_bar_icon_downloand:
                if (Utils.isInternetConnected(getActivity())) {
                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    // Setting the flag after SaveImage has started the task still works, because
                    // onPostExecute is posted to the UI thread and cannot run before this click
                    // handler returns.
                    flagsetwall = 2;
                } else
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                break;
            case R.id.frmDownload:
                if (Utils.isInternetConnected(getActivity())) {
                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    flagsetwall = 0;
                } else
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                break;
            case R.id.frmSetAsWallpaper:
                if (Utils.isInternetConnected(getActivity())) {
                    url = imgurl_name + imgposition + ").jpg";
                    SaveImage(url);
                    flagsetwall = 1;
                } else
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                break;
            case R.id.frmdelete:
                // dirPath is null until the first save, so delete does nothing before then. It
                // removes only the most recently saved file.
                if (dirPath != null) {
                    File filepresent = new File(dirPath + "/" + imageName);
                    filepresent.delete();
                    frmDownload.setVisibility(View.VISIBLE);
                    frmdelete.setVisibility(View.GONE);
                    alert.showAlertToast(getActivity(), getString(R.string.Deleted_successfully));
                }
                break;
            case R.id.img_next:
                // Next and previous do not check the connection; a failed load just hides the
                // spinner through SetImage's listener.
                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);
                // Example: at 144 in a 144-image series this becomes 145, and Checkposition wraps
                // it to 1 before the URL is built.
                imgposition++;
                Checkposition(imgposition);
                url = imgurl_name + imgposition + ").jpg";
                SetImage(url);
                break;
            case R.id.img_previous:
                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);
                imgposition--;
                Checkposition(imgposition);
                url = imgurl_name + imgposition + ").jpg";
                SetImage(url);
                break;
            default:
                break;
        }
    }

    // Save Image Process
    private void SaveImage(String imageUrl) {
        // A second-resolution timestamp plus the position keeps names distinct across saves.
        // imgposition follows a literal 0, so position 7 ends in _07.jpg and position 12 ends in
        // _012.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // CreateDir returns an empty string when storage is not mounted, the write permission is
        // missing or the folder cannot be created.
        dirPath = Utils.CreateDir(getActivity(), true);
        imageName = "fashionhub" + "_" + timeStamp + "_0" + imgposition + ".jpg";
        fileimg = new File(dirPath + "/" + imageName);
        imagpathwall = dirPath + "/" + imageName;
        new DownloadFileFromURL().execute(imageUrl);
    }

    /**
     * Writes one image URL to fileimg off the UI thread and stays registered with ManagerDW while
     * it runs. doInBackground returns null on success or the exception text on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Registered here and removed at the start of onPostExecute, whatever the outcome.
            ManagerDW.getInstance().addDownload(this);
            progress00.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // This first connection is used only for the content length; the bytes are read
                // through a second stream opened by openStream.
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                // Both streams are closed on every path, errors included.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(fileimg)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent done: for example, 51200 of 204800 bytes gives 25.
                        // onProgressUpdate ignores these values.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A failed or partial download leaves no file behind and is reported as failed.
                fileimg.delete();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String error) {
            // Runs on the UI thread. error is null after a success and describes a failed
            // download otherwise. After a success it swaps download for delete, then handles the
            // pending action once and resets the flag so later downloads do not repeat it.
            ManagerDW.getInstance().removeDownload(this);
            progress00.setVisibility(View.GONE);
            if (error != null) {
                alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                return;
            }
            alert.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));
            frmDownload.setVisibility(View.GONE);
            frmdelete.setVisibility(View.VISIBLE);
            // Null only until the first SaveImage call in this activity, because onCreate clears
            // it.
            if (imagpathwall != null) {
                if (flagsetwall == 1) {
                    flagsetwall = 0;
                    setAsWallPaper(imagpathwall);
                }
                if (flagsetwall == 2) {
                    flagsetwall = 0;
                    ChangeConstants.shareImageDialog(getActivity(), imagpathwall, imageName);
                }
            }
        }
    }

    /**
     * Acts only when imgpath is an existing regular file. It asks the media scanner to index the
     * file and, once scanned, offers apps that accept image data through a Set as chooser; any
     * thrown exception shows the load-failure toast.
     */
    public void setAsWallPaper(String imgpath) {
        try {
            File imgsdpath = new File(imgpath);
            if (imgsdpath.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{imgsdpath.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri picUri) {
                                try {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // ACTION_ATTACH_DATA with the image Uri lists apps
                                                // that can take the image, and the mimeType extra
                                                // passes the same type a second time as an extra.
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(picUri, "image/*");
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                            } catch (Exception e) {
                                                try {
                                                    // Falls back to a plain image viewer if the chooser
                                                    // cannot start. A failure here is ignored, so the
                                                    // user sees nothing.
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(picUri, "image/*");
                                                    startActivity(intent);
                                                } catch (Exception e1) {
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                                }
                            }
                        });
            }
        } catch (Exception e) {
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }
}
