/*
 * Robolectric tests for the helper classes. Each test gets a local HTTP server that answers /json
 * with a JSON body containing an HTML entity, /missing with a 404 and any other path with plain
 * text, and counts the responses it finishes; answers collects whatever the request callbacks
 * receive. The other tests cover file sharing, preferences, date math, folder creation,
 * connectivity checks and two custom views, using static helpers from TestSupport.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.maxplayer.video.player.hd.Ideas.Constant;
import com.elneren.maxplayer.video.player.hd.Ideas.StatusMain;
import com.elneren.maxplayer.video.player.hd.Ideas.Utils;
import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Fragment.videosFragmentFm;
import com.elneren.maxplayer.video.player.hd.model.ModelVideoList;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elneren.maxplayer.video.player.hd.TestSupport.app;
import static com.elneren.maxplayer.video.player.hd.TestSupport.await;
import static com.elneren.maxplayer.video.player.hd.TestSupport.idle;
import static com.elneren.maxplayer.video.player.hd.TestSupport.server;
import static com.elneren.maxplayer.video.player.hd.TestSupport.setOnline;
import static com.elneren.maxplayer.video.player.hd.TestSupport.storage;
import static com.elneren.maxplayer.video.player.hd.TestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private HttpServer http;
    private final List<Object> answers = new ArrayList<Object>();
    /**
     * volatile because the server thread increments it while the test thread polls it in await.
     */
    private volatile int served;

    @Before
    public void setUp() throws Exception {
        http = server("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The /json body carries an escaped ampersand, so the tests can see whether the
            // handlers unescape it.
            byte[] body = path.equals("/json") ? "{\"name\":\"Tom &amp; Jerry\"}".getBytes() : "plain text".getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
            // Counted after the body is closed, so when served reaches a number, that many
            // responses have been fully sent.
            served++;
        });
    }

    @After
    public void tearDown() {
        // Stops with no delay, so each test ends its own server.
        http.stop(0);
    }

    @Test
    public void jsonHandlersHandOnOnlyParsedObjects() throws Exception {
        RequestHandlerNew.getInstance().makeRequest(url(http, "/json"), (status, headers, json) -> answers.add(json));
        RequestHandlerUpdate.getInstance().makeRequest(url(http, "/json"), (status, headers, json) -> answers.add(json));
        // Both handlers call back asynchronously, so the test waits for the two answers before
        // reading them.
        await(() -> answers.size() == 2);
        for (Object answer : answers) {
            // The &amp; in the served body arrives as a plain &, so the handlers turn the entity
            // into & before the callback sees the object.
            assertEquals("Tom & Jerry", ((JSONObject) answer).getString("name"));
        }

        answers.clear();
        for (String path : new String[]{"/text", "/missing"}) {
            RequestHandlerNew.getInstance().makeRequest(url(http, path), (status, headers, json) -> answers.add(json));
            RequestHandlerUpdate.getInstance().makeRequest(url(http, path), (status, headers, json) -> answers.add(json));
        }
        // The two /json requests plus four more make six. Once all six are sent, the loop below
        // gives the callbacks about 200 ms to arrive.
        await(() -> served == 6);
        for (int i = 0; i < 20; i++) {
            idle(10);
            Thread.sleep(10);
        }
        // Neither a plain-text body nor a 404 reaches the callback at all.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void rawHandlerHandsOnTheBody() throws Exception {
        // This handler passes the body on as a String instead of parsing it.
        RequestHandlerUpdate4.getInstance().makeRequest(url(http, "/text"), (status, headers, body) -> answers.add(body));
        await(() -> answers.size() == 1);
        assertEquals("plain text", answers.get(0));
    }

    private static ModelVideoList video(String url) {
        ModelVideoList video = new ModelVideoList();
        video.setVideourl(url);
        return video;
    }

    @Test
    public void shareCopiesTheCachedVideoToMp4() throws Exception {
        File cache = new File(storage(), "Status/VidStatus/image_catch");
        cache.mkdirs();
        Files.write(new File(cache, "my%20clip").toPath(), "video".getBytes());
        SharingImage sharing = new SharingImage(app());

        // The cached file is named after the URL's file name, with its space encoded as %20 and
        // .mp4 dropped; the copy is made beside it with .mp4 appended.
        File copy = sharing.inilizeOnShare(video("my clip.mp4"));
        assertEquals(new File(cache, "my%20clip.mp4"), copy);
        assertEquals("video", new String(Files.readAllBytes(copy.toPath())));
        // With no cached file under that name, the result is null instead of a file.
        assertNull(sharing.inilizeOnShare(video("other.mp4")));
        // A copy that fails (the .mp4 is a folder) gives no file to share.
        Files.write(new File(cache, "broken").toPath(), "video".getBytes());
        new File(cache, "broken.mp4").mkdir();
        assertNull(sharing.inilizeOnShare(video("broken.mp4")));
    }

    @Test
    public void targetedShareSendsTheFileOrSaysTheAppIsMissing() throws Exception {
        File file = new File(storage(), "clip.mp4");
        file.createNewFile();
        Activity activity = Robolectric.setupActivity(Activity.class);
        SharingImage sharing = new SharingImage(activity);

        // Targets the messaging app by package and sends the file as a content URI from the app's
        // provider, not as a file path.
        sharing.whatsappShare(file);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elneren.maxplayer.video.player.hd.provider", stream.getAuthority());

        // From here on, startActivity fails when no installed activity can take the intent, as
        // happens when the app is not installed.
        shadowOf(app()).checkActivities(true);
        sharing.hikeShare(file);
        // Nothing is started; a toast names the missing app instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Hike Messanger have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookShareOffersTheFacebookApps() throws Exception {
        File file = new File(storage(), "clip.mp4");
        file.createNewFile();
        // Two apps accept video/mp4 sends, and only one of them is in the package that
        // facebookShare looks for.
        for (String packageName : new String[]{"com.facebook.katana", "com.example.other"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".Share";
            // Registered for the same action and type that facebookShare queries, so the package
            // manager returns both apps.
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), info);
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        new SharingImage(activity).facebookShare(file);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's main intent goes to the matching app and the other app is dropped, which
        // leaves no extra initial intents.
        assertEquals("com.facebook.katana", target.getPackage());
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void preferencesKeepTheirKeysApart() {
        Preferance.setLike(app(), "7", true);
        // A like stored for id 7 leaves its dislike unset and id 8 untouched. The last like and
        // the last dislike both default to the string 0.
        assertTrue(Preferance.getLike(app(), "7"));
        assertFalse(Preferance.getdisLike(app(), "7"));
        assertFalse(Preferance.getLike(app(), "8"));
        assertEquals("0", Preferance.getLastLike(app(), "7"));
        assertEquals("0", Preferance.getLastDisLike(app(), "7"));

        SessionManager session = new SessionManager(app());
        assertFalse(session.has("name"));
        // An empty value still counts as present, so has checks for the key and not for a
        // non-empty value.
        session.setStringPreferences("name", "");
        assertTrue(session.has("name"));
        session.clear();
        assertFalse(session.has("name"));
    }

    @Test
    public void datesFormatAndBadInputGivesEmpty() {
        // The date is parsed with the first pattern and printed with the second; text that does
        // not parse gives an empty string.
        assertEquals("31/01/2024", Utils.format("2024-01-31", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals("", Utils.format("yesterday", "yyyy-MM-dd", "dd/MM/yyyy"));

        // The patterns are day first: 02-02 minus 01-02 is one day, or 1440 minutes, not a month.
        // From 10:00:00 to 11:30:59 is 5459 s, which truncates to 90 minutes.
        assertEquals(90, videosFragmentFm.getMinutesBetweenDates("01-02-2024 10:00:00", "01-02-2024 11:30:59"));
        assertEquals(-1440, videosFragmentFm.getMinutesBetweenDates("02-02-2024 10:00:00", "01-02-2024 10:00:00"));
        // An unparseable date gives 0 rather than an exception.
        assertEquals(0, videosFragmentFm.getMinutesBetweenDates("later", "01-02-2024 10:00:00"));
    }

    @Test
    public void createDirNeedsTheStoragePermission() throws Exception {
        File folder = new File(storage(), "fashionhub");
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission no folder is made, and the empty string comes back.
        assertEquals("", Utils.CreateDir(activity, true));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(folder.getAbsolutePath(), Utils.CreateDir(activity, true));
        assertTrue(folder.isDirectory());

        // A folder that can't be made (a link to itself) brings up the scan dialog, whose Scan
        // button asks for a media scan.
        for (File file : folder.listFiles()) {
            // The folder has to be emptied first because File.delete only removes empty
            // directories.
            file.delete();
        }
        folder.delete();
        try {
            // The link's target is its own relative name, so it resolves to itself and the
            // directory can never be created at that path.
            Files.createSymbolicLink(folder.toPath(), folder.toPath().getFileName());
            assertEquals("", Utils.CreateDir(activity, true));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            // The scan request names the storage root.
            assertEquals(Collections.singleton(Constant.storagePath), ShadowMediaScannerConnection.getSavedPaths());
            // The Scan button only requests the scan and opens no screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removes the link so that later tests do not find it.
            folder.delete();
        }
    }

    @Test
    public void connectivityChecksFollowTheNetwork() {
        for (boolean online : new boolean[]{true, false}) {
            // All three connectivity checks must report the state that setOnline sets, both online
            // and offline.
            setOnline(online);
            assertEquals(online, Utility.isInternetConnected(app()));
            assertEquals(online, Utils.isInternetConnected(app()));
            assertEquals(online, new SpecialMethods(app()).isNetworkConnected());
        }
    }

    @Test
    public void squareImageViewIsAsTallAsItIsWide() {
        SquareImageView view = new SquareImageView(app());
        // The width spec is 300 and the height spec is 100, both exact. The view still measures
        // 300 tall, so its height follows its width and ignores its own spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void speedyLayoutManagerSmoothScrollsToThePosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        SpeedyLinearLayoutManager manager = new SpeedyLinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 100 rows of 100 px each, so position 80 starts 8000 px down the list.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        activity.setContentView(list);
        // Gives the list its first layout before the scroll starts.
        idle(100);
        list.smoothScrollToPosition(80);
        // Smooth scrolling is animated, so the test idles with a budget of 5000 before it checks
        // where the list ended.
        idle(5000);
        // The test passes as long as row 80 is fully on screen; it does not have to be at the top.
        assertTrue(manager.findLastCompletelyVisibleItemPosition() >= 80);
    }

    @Test
    public void clickableBackgroundComesFromTheTheme() {
        StatusMain activity = Robolectric.setupActivity(StatusMain.class);
        // The returned id must be the theme's own selectableItemBackgroundBorderless resource,
        // non-zero and loadable as a drawable.
        int background = Utility.getClickableBGBorderLessIfGreaterThen21(activity);
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
        assertNotEquals(0, background);
        assertEquals(value.resourceId, background);
        assertNotNull(ContextCompat.getDrawable(activity, background));
    }
}
