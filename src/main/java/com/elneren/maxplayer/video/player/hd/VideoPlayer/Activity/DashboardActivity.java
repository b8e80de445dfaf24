/*
 * Main screen. Once both storage permissions are held, it loads every video from the media store
 * into the shared allVideos list, derives the folder list from their paths and shows the video
 * fragment. The options menu gets one extra item per folder, with the id Menu.FIRST plus that
 * folder's index, so a selected item maps straight back to its entry in folders. If permission is
 * missing, it asks first and loads only when the answer grants both permissions.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.elneren.maxplayer.video.player.hd.CommonUtils.OnClearFromRecentService;
import com.elneren.maxplayer.video.player.hd.Ideas.StatusMain;
import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Fragment.videosFragmentFm;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.ModalBeanData.Video;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.StaticDataUtils.GetDatUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists all videos, and opens one folder's videos or the status images from its
 * menu.
 */
public class DashboardActivity extends AppCompatActivity {

    private static final int REQUEST_STORAGE_PERMISSION = 1;
    /**
     * Both permissions are asked for and checked together; holding only one of them counts as not
     * granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The list the all-videos fragment shows. It is refilled in place, so that fragment keeps
     * seeing it.
     */
    public static List<Object> allVideos = new ArrayList<Object>();

    /**
     * Paths of the distinct folders holding the videos, in the order first met.
     */
    private List<String> folders = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        startService(new Intent(this, OnClearFromRecentService.class));

        // Loading comes before showVideos, so the new fragment finds allVideos already filled.
        if (hasStoragePermission()) {
            loadVideosAndFoldersList(false);
            showVideos(null);
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
        }
    }

    private boolean hasStoragePermission() {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a denial nothing is loaded and no fragment is added, so the screen stays empty
        // until the activity is created again.
        if (requestCode == REQUEST_STORAGE_PERMISSION && hasStoragePermission()) {
            loadVideosAndFoldersList(false);
            showVideos(null);
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Reloads all videos and their folders. With refresh, the shown list is redrawn too.
     */
    public void loadVideosAndFoldersList(boolean refresh) {
        allVideos.clear();
        allVideos.addAll(new GetDatUtility(this).fetchAllVideos());
        folders.clear();
        // Folders follow the title order of the query. For example, /m/a.mp4, /d/b.mp4 and
        // /m/c.mp4 give [/m, /d]; the third video adds nothing because /m is already listed.
        for (Object video : allVideos) {
            String folder = new File(((Video) video).getData()).getParent();
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
        }
        if (refresh) {
            // The fragment is looked up by the tag that showVideos adds it under. If none is
            // attached, only the data and the menu change.
            videosFragmentFm fragment = (videosFragmentFm) getFragmentManager().findFragmentByTag(videosFragmentFm.TAG);
            if (fragment != null) {
                fragment.refreshAdapter();
            }
        }
        // Makes the menu get rebuilt from the new folders list.
        invalidateOptionsMenu();
    }

    /**
     * Without arguments the fragment lists all videos; with folder_path and folder_name, only that
     * folder's.
     */
    private void showVideos(Bundle arguments) {
        videosFragmentFm fragment = videosFragmentFm.newInstance();
        fragment.setArguments(arguments);
        // replace swaps out whatever fragment is in the container, so fragments never stack up,
        // and no back stack entry is added.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, videosFragmentFm.TAG).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        for (int i = 0; i < folders.size(); i++) {
            // Item n gets the id Menu.FIRST + n and the folder's last path segment as its title,
            // so two folders with the same name show identical titles.
            menu.add(Menu.NONE, Menu.FIRST + i, Menu.NONE, new File(folders.get(i)).getName());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_all_videos) {
            showVideos(null);
        } else if (id == R.id.menu_status_images) {
            StatusMain.startActivity(this);
        } else if (id >= Menu.FIRST && id < Menu.FIRST + folders.size()) {
            File folder = new File(folders.get(id - Menu.FIRST));
            Bundle arguments = new Bundle();
            arguments.putString("folder_path", folder.getPath());
            arguments.putString("folder_name", folder.getName());
            showVideos(arguments);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
