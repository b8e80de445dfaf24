// The host's part (not the app's): starts the app under Robolectric as Android would, from its
// launcher activity. It grants the storage permissions, registers the media-store stand-in, copies
// the video files of a folder (-Dvideos, default stubs/sample/videos) into external storage with a
// media-store row each, serves a folder of status images (-Dimages, default stubs/sample/images)
// through the status image server stand-in, then prints what the dashboard shows and writes
// target/start.png. Run with: mvn -q -Pstart test
package stubs;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File videos = new File(System.getProperty("videos", "stubs/sample/videos"));
        File images = new File(System.getProperty("images", "stubs/sample/images"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        copyVideos(videos, new File(Environment.getExternalStorageDirectory(), "Movies"));

        StatusImageServer server = new StatusImageServer(images);
        server.useAsProxy();
        try {
            DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            // Only tasks due within one simulated second run here, not on a real clock, so
            // anything posted later stays pending.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            RecyclerView list = activity.findViewById(R.id.mRecyclerViewVideos);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.video_title)).getText()
                        + "  " + ((TextView) row.findViewById(R.id.video_duration)).getText());
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            server.close();
        }
    }

    /** Copies the folder's files under target, keeping subfolders, and adds a media-store row for each. */
    private static void copyVideos(File from, File target) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("No such folder of videos: " + from.getAbsolutePath());
        }
        for (File file : files) {
            File copy = new File(target, file.getName());
            if (file.isDirectory()) {
                copyVideos(file, copy);
            } else {
                copy.getParentFile().mkdirs();
                Files.copy(file.toPath(), copy.toPath());
                // Every row gets a duration of 0, unlike Android's media scanner, which reads each
                // file's real length.
                MediaStoreProvider.addVideo(RuntimeEnvironment.getApplication(), copy, 0);
            }
        }
    }
}
