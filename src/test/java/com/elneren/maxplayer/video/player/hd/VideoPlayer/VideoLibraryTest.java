package com.elneren.maxplayer.video.player.hd.VideoPlayer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.elneren.maxplayer.video.player.hd.CommonUtils.OnClearFromRecentService;
import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity.DashboardActivity;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity.VideoPlayerActivitiy;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Fragment.videosFragmentFm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.MediaStoreProvider;

import static com.elneren.maxplayer.video.player.hd.TestSupport.app;
import static com.elneren.maxplayer.video.player.hd.TestSupport.await;
import static com.elneren.maxplayer.video.player.hd.TestSupport.down;
import static com.elneren.maxplayer.video.player.hd.TestSupport.idle;
import static com.elneren.maxplayer.video.player.hd.TestSupport.setOnline;
import static com.elneren.maxplayer.video.player.hd.TestSupport.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private File beach, party, lesson;

    @Before
    public void setUp() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        beach = video("Camera/beach.mp4", 65000);
        party = video("Camera/party.mp4", 3725000);
        lesson = video("Downloads/lesson.mp4", 1000);
    }

    private static File video(String path, long duration) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaStoreProvider.addVideo(app(), file, duration);
        return file;
    }

    private static DashboardActivity start() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle(0);
        return activity;
    }

    private static RecyclerView list(DashboardActivity activity) {
        return activity.findViewById(R.id.mRecyclerViewVideos);
    }

    private static List<String> rows(DashboardActivity activity, int viewId) {
        List<String> rows = new ArrayList<String>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return rows;
    }

    private static String title(DashboardActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static void tap(DashboardActivity activity, int row) {
        View view = list(activity).getChildAt(row);
        down(list(activity), 10, view.getTop() + 5);
        up(list(activity), 10, view.getTop() + 5);
        idle(400);
    }

    private static void longPress(DashboardActivity activity, int row) {
        View view = list(activity).getChildAt(row);
        down(list(activity), 10, view.getTop() + 5);
        idle(1000);
        up(list(activity), 10, view.getTop() + 5);
        idle(400);
    }

    private static videosFragmentFm fragment(DashboardActivity activity) {
        return (videosFragmentFm) activity.getFragmentManager().findFragmentByTag(videosFragmentFm.TAG);
    }

    private static ActionMode actionMode(DashboardActivity activity) throws Exception {
        Field field = videosFragmentFm.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(fragment(activity));
    }

    private static void choose(DashboardActivity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menuItem(activity, title).getItemId(), 0);
        idle(0);
    }

    private static MenuItem menuItem(DashboardActivity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private static String playedPath(DashboardActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivitiy.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivitiy player = Robolectric.buildActivity(VideoPlayerActivitiy.class, intent).setup().get();
        return shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath();
    }

    @Test
    public void startAsksForStorageThenListsAllVideos() {
        shadowOf(app()).denyPermissions(STORAGE);
        DashboardActivity activity = start();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertNull(fragment(activity));
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        shadowOf(app()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        idle(0);
        assertEquals("All videos", title(activity));
        assertEquals(Arrays.asList("beach", "lesson", "party"), rows(activity, R.id.video_title));
        assertEquals(Arrays.asList("01:05", "00:01", "1:02:05"), rows(activity, R.id.video_duration));
    }

    @Test
    public void folderListsOnlyItsVideos() {
        DashboardActivity activity = start();
        choose(activity, "Camera");
        assertEquals("Camera", title(activity));
        assertEquals(Arrays.asList("beach", "party"), rows(activity, R.id.video_title));
        assertEquals(beach.getParent(), fragment(activity).getArguments().getString("folder_path"));

        choose(activity, "All videos");
        assertEquals(3, rows(activity, R.id.video_title).size());
    }

    @Test
    public void tapPlaysThatVideo() {
        DashboardActivity activity = start();
        tap(activity, 2);
        assertEquals(party.getAbsolutePath(), playedPath(activity));
    }

    @Test
    public void longPressSelectsAndTapsToggle() throws Exception {
        DashboardActivity activity = start();
        longPress(activity, 0);
        ActionMode mode = actionMode(activity);
        assertEquals("1 selected", mode.getTitle().toString());
        assertTrue(list(activity).getChildAt(0).isActivated());
        assertTrue(mode.getMenu().findItem(R.id.menu_play).isVisible());

        tap(activity, 1);
        assertEquals("2 selected", mode.getTitle().toString());
        assertFalse(mode.getMenu().findItem(R.id.menu_play).isVisible());

        tap(activity, 1);
        tap(activity, 0);
        assertNull(actionMode(activity));
        assertFalse(list(activity).getChildAt(0).isActivated());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playFromTheSelection() throws Exception {
        DashboardActivity activity = start();
        longPress(activity, 1);
        fragment(activity).onActionItemClicked(actionMode(activity), actionMode(activity).getMenu().findItem(R.id.menu_play));
        assertEquals(lesson.getAbsolutePath(), playedPath(activity));
    }

    @Test
    public void deleteAsksThenRemovesRowsMediaRowsAndFiles() throws Exception {
        final DashboardActivity activity = start();
        longPress(activity, 0);
        tap(activity, 1);
        MenuItem delete = actionMode(activity).getMenu().findItem(R.id.menu_delete);

        fragment(activity).onActionItemClicked(actionMode(activity), delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete video", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, mediaRows());
        assertTrue(beach.exists() && lesson.exists());

        fragment(activity).onActionItemClicked(actionMode(activity), delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(actionMode(activity));
        idle(1000);
        assertEquals(Arrays.asList("party"), rows(activity, R.id.video_title));
        // The dashboard reloads its folders once the videos are gone: Downloads held only lesson.
        await(() -> menuItem(activity, "Downloads") == null);
        assertEquals(1, mediaRows());
        assertFalse(beach.exists() || lesson.exists());
        assertTrue(party.exists());
        assertNotNull(menuItem(activity, "Camera"));
        assertEquals(1, DashboardActivity.allVideos.size());
    }

    private static int mediaRows() {
        Cursor cursor = app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void bottomBannerShowsOnlineOnly() {
        setOnline(true);
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView).getVisibility());
        setOnline(false);
        DashboardActivity offline = start();
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.banner_container).getVisibility());
    }
}
