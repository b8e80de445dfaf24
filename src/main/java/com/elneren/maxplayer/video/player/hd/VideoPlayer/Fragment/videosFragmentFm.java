/*
 * Shows a vertical list of videos and handles playing, multi-selecting and deleting them, and sets
 * up banner and interstitial ads when the view is built. onCreateView fills the static videos list
 * from a folder path argument or from the dashboard's full list, then hands that list to the
 * adapter. A confirmed single tap goes through the gesture listener to onClick, which plays the
 * tapped video unless an action mode is open. A long press opens that action mode, where taps
 * toggle selection. Deleting removes rows from the adapter and deletes the IDs on a background
 * task, then asks DashboardActivity to reload. Ad choice depends on minutes since a stored time
 * and on a stored flag.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.Fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.elneren.maxplayer.video.player.hd.CommonUtils.Utility;
import com.elneren.maxplayer.video.player.hd.Ideas.Utils;
import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity.DashboardActivity;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity.VideoPlayerActivitiy;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Adapter.VideosAdapter;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.ModalBeanData.Video;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.StaticDataUtils.GetDatUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class videosFragmentFm extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {

    /**
     * Tag for the Log calls in onCreateView.
     */
    public static final String TAG = "VideosFragmentFm";

    /**
     * Static, so every instance shares one list and each onCreateView replaces it. The adapter is
     * built on it, and the delete handler looks up selected adapter positions in it.
     */
    public static List<Object> videos = new ArrayList<Object>();

    private Context context;

    private View view;

    /**
     * Adapter that also keeps the selection state used by action mode: toggleSelection,
     * getSelectedItems, getSelectedItemCount and clearSelections.
     */
    private VideosAdapter SRKVideosAdapter;
    private RecyclerView mRecyclerViewVideos;

    /**
     * Kept for onResume, which uses folder_name from it as the title. A null value means the
     * fragment shows all videos.
     */
    private Bundle folderArguments;

    /**
     * Non-null only while the contextual action bar is open. onClick reads it to choose between
     * toggling selection and playing, and onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;
    /**
     * Receives every touch on the list from onInterceptTouchEvent and reports taps and long
     * presses to RecyclerViewOnGestureListener.
     */
    private GestureDetectorCompat gestureDetector;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdView mAdViewBottom;

    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Both settings and value are set in the first try block of onCreateView. value holds the
     * ADCOUNTFIRST flag, or null if it was never stored.
     */
    SharedPreferences settings;
    String value;
    AdView adView;
    LinearLayout adContainer;
    public videosFragmentFm() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so the instance shows DashboardActivity.allVideos and the all-videos
     * title.
     */
    public static videosFragmentFm newInstance() {
        return new videosFragmentFm();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_videos_fm, container, false);

        // A folder_path argument selects one folder's videos through GetDatUtility. Without
        // arguments, the list the dashboard already holds is reused.
        folderArguments = this.getArguments();
        if (folderArguments != null) {
            videos = new GetDatUtility(getActivity()).fetchVideosByFolder(folderArguments.getString("folder_path"));
        } else {

            videos = DashboardActivity.allVideos;
        }

        SRKVideosAdapter = new VideosAdapter(context, videos);

        mRecyclerViewVideos = view.findViewById(R.id.mRecyclerViewVideos);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewVideos.setLayoutManager(llm);
        mRecyclerViewVideos.setHasFixedSize(true);
        mRecyclerViewVideos.setAdapter(SRKVideosAdapter);

        mRecyclerViewVideos.setLayoutManager(new LinearLayoutManager(context));
        // Routes list touches to onInterceptTouchEvent, which feeds the gesture detector created
        // next.
        mRecyclerViewVideos.addOnItemTouchListener(this);

        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());
        adContainer = view.findViewById(R.id.banner_container);

        try {

            adContainer = view.findViewById(R.id.banner_container);
            mAdViewBottom = view.findViewById(R.id.adView);

            // The last stored LAST_TIME string, or a fixed fallback when none is stored.
            // getMinutesBetweenDates returns 0 for a string it cannot parse, and that steers the
            // choice below to its first branch.
            String dayThen = Utils.getPref(getActivity(), "LAST_TIME", "2018-03-28 12:43:00");
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // The current time is formatted with the same DATE_FORMAT, so both strings are parsed
            // the same way.
            String TODAY_DATE = dateFormat.format(new Date());


            Log.e(TAG, "TODAY DATE --:" + TODAY_DATE);
            Log.e(TAG, "dayThen --:" + dayThen);
            // For example, a stored 10:00:00 and a current 10:00:45 on the same day give 0
            // minutes. A stored 10:00:00 and a current 10:05:10 give 5.
            diffMinutes = getMinutesBetweenDates(dayThen, TODAY_DATE);
            Log.e(TAG, "diffMinutes --:" + diffMinutes);
            // Private ADCOUNT preferences. The ADCOUNTFIRST entry in them picks which ad pair is
            // shown below.
            settings = getActivity().getSharedPreferences("ADCOUNT", Context.MODE_PRIVATE);
            value = settings.getString("ADCOUNTFIRST", null);
            System.out.println("SharedPreferences............................" + value);


        } catch (Exception e) {
            System.out.println("Alex Morgan..................PMF." + e.toString());

        }
        // Any exception in this block is printed and skips the rest of the ad setup, but the
        // inflated view is still returned.
        try {
            // The first branch runs when under one minute has passed since LAST_TIME, or when the
            // stored flag is anything but "SECOND". If the first try threw before diffMinutes was
            // set, diffMinutes keeps its default 0 and this branch is taken.
            if (diffMinutes < 1 || !"SECOND".equals(value)) {
                if (mAdViewBottom != null) {
                    mAdViewBottom.destroy();
                }
                mAdViewBottom.setVisibility(View.GONE);
                // First branch: a Facebook banner goes into banner_container and an AdMob
                // interstitial is requested.
                facebookBanner();
                setAdmobInterstitial(getActivity());
                System.out.println("ADS Show In..........................Second2");

            } else {
                // Second branch: a Facebook interstitial and the AdMob bottom banner. Writing
                // FIRST here means the next onCreateView reads a value other than SECOND and takes
                // the first branch.
                ShowInterStialFB();
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("ADCOUNTFIRST", "FIRST");
                editor.commit();
                editor.apply();


                mAdViewBottom.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                // The listener only logs. A failed banner load leaves the view as it is.
                mAdViewBottom.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("GO", "--Google banner  onAdLoaded Bottom");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("GO", "--Google banner  onAdFailedToLoad" + i);
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("GO", "--Google banner  onAdOpened");
                    }


                    @Override
                    public void onAdLeftApplication() {
                        Log.e("GO", "--Google banner  onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("GO", "--Google banner  onAdClosed");
                    }
                });

                mAdViewBottom.loadAd(adRequest);
                System.out.println("ADS Show In..........................Second");
            }
            // Runs after either branch, so the bottom AdMob view ends up visible whenever the
            // device is online. This includes the first branch, which hid it a few lines earlier.
            if (Utility.isInternetConnected(getActivity()) == true) {
                mAdViewBottom.setVisibility(View.VISIBLE);
            } else {
                mAdViewBottom.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            System.out.println("Alex Morgan..................PMF." + e.toString());

        }
        return view;
    }

    /**
     * Builds a Facebook interstitial from the fb_Interstial string resource and loads it. The ad
     * is shown from onAdLoaded, so it appears as soon as loading finishes. Load errors are only
     * logged, and exceptions while building it are printed.
     */
    private void ShowInterStialFB() {
        try {

            interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_Interstial));
            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("fb", "FB FULL onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("fb", "FB FULL onInterstitialDismissed");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("fb", "FB FULL Error: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e("fb", "FB FULL onAdLoaded");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e("fb", "FB FULL  onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("fb", "FB FULL  onLoggingImpression");
                }
            });

            interstitialAd.loadAd();
        } catch (Exception e) {
            System.out.println("Alex Morgan..................PMF." + e.toString());
        }
    }

    /**
     * The final local variable has the same name as the field, so the field is not set here.
     * showInterstitial reads the field, not this ad.
     */
    private void setAdmobInterstitial(Context mContext) {

        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.admob_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, and only if isLoaded confirms it is ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Closing the action mode when the fragment pauses runs onDestroyActionMode, which clears
        // the selection.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the host is DashboardActivity. The title is the folder name when opened
        // for a folder, otherwise the all-videos string.
        if (folderArguments != null) {
            ((DashboardActivity) getActivity()).setActionBarTitle(folderArguments.get("folder_name").toString());
        } else {
            ((DashboardActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.all_videos));
        }
    }

    @Override
    public void onClick(View v) {
        // v is null when a tap lands outside every row, because onSingleTapConfirmed passes the
        // result of findChildViewUnder straight in.
        if (v != null) {
            switch (v.getId()) {
                case R.id.video_item:

                    int idx = mRecyclerViewVideos.getChildAdapterPosition(v);

                    if (actionMode != null) {
                        myToggleSelection(idx);
                        actionMode.invalidate();

                        // Deselecting the last selected row closes the mode, so the next tap plays
                        // instead of selecting.
                        if (SRKVideosAdapter.getSelectedItemCount() == 0) {
                            actionMode.finish();
                        }
                    } else {
                        // Without an action mode, a tap plays the video at that adapter position.
                        playVideo(idx);
                    }
                    break;
            }
        }
    }

    private void playVideo(int position) {
        // The isAdded check avoids starting an activity from a detached fragment.
        // getChildAdapterPosition can return a negative NO_POSITION, and the check below filters
        // it out.
        if (isAdded()) {

            if (position >= 0) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivitiy.class);
                Bundle info = new Bundle();
                info.putInt("video_index", position);
                // String concatenation passes the list in its toString form. The receiving
                // activity gets the index and this string inside the video_info bundle.
                info.putString("video_list", videos + "");

                intent.putExtra("video_info", info);
                startActivity(intent);
            }

        }

    }

    private void myToggleSelection(int idx) {
        SRKVideosAdapter.toggleSelection(idx);
        // Updates the bar title with the new count through the selected_count format string.
        actionMode.setTitle(getString(R.string.selected_count, SRKVideosAdapter.getSelectedItemCount()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees every event, and returning false never intercepts, so the list keeps
        // scrolling normally and onTouchEvent below is not called.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * Turns confirmed single taps into onClick calls and long presses into the start of action
     * mode.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * onSingleTapConfirmed fires only once a double tap is ruled out, so plain taps reach
         * onClick with a short delay.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View view = mRecyclerViewVideos.findChildViewUnder(e.getX(), e.getY());
            onClick(view);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            View view = mRecyclerViewVideos.findChildViewUnder(e.getX(), e.getY());
            // A long press while the mode is already open, or on empty space, does nothing.
            // Further selection in the mode is done with taps.
            if (actionMode != null) {
                return;
            }

            if (view == null) {
                return;
            }

            // Start the CAB using the ActionMode.Callback defined above
            actionMode = getActivity().startActionMode(videosFragmentFm.this);
            int idx = mRecyclerViewVideos.getChildAdapterPosition(view);
            myToggleSelection(idx);
            super.onLongPress(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
        // Returning true keeps the mode open with the menu_videos items.
        mode.getMenuInflater().inflate(R.menu.menu_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {

        // The first menu item is shown only when exactly one row is selected. A count of zero
        // changes nothing here, and onClick closes the mode in that case.
        if (SRKVideosAdapter.getSelectedItemCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (SRKVideosAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final android.view.ActionMode mode, MenuItem item) {

        // Positions are read when the item is clicked. The delete confirmation below uses this
        // snapshot even if the selection changes while the dialog is open.
        final List<Integer> selectedItemPositions = SRKVideosAdapter.getSelectedItems();
        int idx;
        switch (item.getItemId()) {
            case R.id.menu_delete:

                LayoutInflater li = LayoutInflater.from(getActivity());
                View dialogView = li.inflate(R.layout.srk_dialog_box_delete, null);

                TextView message = dialogView.findViewById(R.id.message);
                TextView title_text = dialogView.findViewById(R.id.title_text);
                title_text.setText(getResources().getString(R.string.delete_video));
                message.setText(getResources().getString(R.string.this_will_delete_video));

                Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                final Dialog deleteDialog = new Dialog(getActivity());
                deleteDialog.setContentView(dialogView);
                deleteDialog.show();

                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Long> videosSelected = new ArrayList<Long>();
                        // The loop walks the list from its end. If the positions are ascending,
                        // removing a later row cannot shift earlier ones still to be read. For
                        // example, with [2, 5], row 5 goes first and row 2 still points at the
                        // same video. Each ID is read from videos before its row is removed.
                        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                            int position = selectedItemPositions.get(i);
                            Video video = (Video) videos.get(position);
                            videosSelected.add(video.get_ID());
                            SRKVideosAdapter.removeItem(position);
                        }
                        // Storage deletion runs off the main thread. Finishing the mode clears the
                        // selection through onDestroyActionMode.
                        new AsyncDeleteVideos().execute(videosSelected);
                        deleteDialog.dismiss();
                        mode.finish();
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog. The action mode and the selection stay as
                        // they were.
                        deleteDialog.dismiss();
                    }
                });
                return true;

            case R.id.menu_play:
                // Plays the first selected position.
                idx = selectedItemPositions.get(0);
                playVideo(idx);
                return true;

            default:
                // Returning false tells the framework the item was not handled here.
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        // Clears selection highlights, redraws the list, then nulls actionMode so taps play videos
        // again.
        SRKVideosAdapter.clearSelections();
        refreshAdapter();
        actionMode = null;
    }

    public void refreshAdapter() {
        // Redraws every row, since it does not say which items changed.
        SRKVideosAdapter.notifyDataSetChanged();
    }

    /**
     * params[0] holds the video IDs to delete. Deletion runs on a worker thread, and the dashboard
     * reload runs on the main thread afterwards.
     */
    public class AsyncDeleteVideos extends AsyncTask<List<Long>, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Long>... params) {
            GetDatUtility db = new GetDatUtility(getActivity());
            // Uses getActivity() as the context for GetDatUtility while on the worker thread.
            db.deleteVideos(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // A fragment that has left its activity has no dashboard to reload.
            if (getActivity() != null)
                ((DashboardActivity) getActivity()).loadVideosAndFoldersList(true);
        }
    }

    public void showInterstitial() {
        // Reads the mInterstitialAd field, which the shown code never assigns.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Day-month-year with a 24-hour clock. onCreateView formats the current time with it, and
     * getMinutesBetweenDates parses both of its inputs with it.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    /**
     * Defaults to 0 until onCreateView computes it, so the first ad branch is chosen when that
     * computation fails.
     */
    long diffMinutes;

    /**
     * Returns whole minutes from past to date. For example, 10:00:00 to 11:30:59 on the same
     * day gives 90, because TimeUnit.convert truncates. An earlier date gives a negative value,
     * and a string that does not parse gives 0.
     */
    public static long getMinutesBetweenDates(String past, String date) {
        long timeDiff = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date dateCurrent = myFormat.parse(past);
            Date date2Current = myFormat.parse(date);
            timeDiff = getUnitBetweenDates(dateCurrent, date2Current, TimeUnit.MINUTES);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeDiff;
    }

    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {

        // Millisecond difference, end minus start. convert truncates toward zero, so 90,000 ms
        // gives 1 minute and -90,000 ms gives -1.
        long timeDiff = endDate.getTime() - startDate.getTime();
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);

    }

    private void facebookBanner() {
        // When online, creates a 50-dp Facebook banner from the fb_Banner string, adds it to
        // banner_container and loads it. The listener only logs. When offline, the whole container
        // is hidden. Each call adds one more AdView to the container.
        if (Utility.isInternetConnected(getActivity())) {
            adView = new AdView(getActivity(), getString(R.string.fb_Banner), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();

            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("fb", "--fbbanner  onError" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.e("fb", "--fbbanner  onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("fb", "--fbbanner  onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    Log.e("fb", "--fbbanner  onLoggingImpression");
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
}
