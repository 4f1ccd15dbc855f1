/*
 * Tests the preview screen AnimationActivity with native graphics and a shadowed media-store image
 * source. setUp writes six coloured 240x320 JPEGs as the chosen pictures, copies the first bundled
 * song into place, and sets Utils as if row 0 had been picked. The tests cover three cases. First,
 * saving the preview as an mkv with video and audio streams. Second, changing the song through
 * Addmusics2 so the lyric lines follow it. Third, the edge cases of an unopenable song, replaying,
 * capturing a frame off the UI thread, an ffmpeg that cannot start, and cleanup on pause.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class AnimationActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        // each test's app has its own AsyncTask thread, as a new process would: a capture left waiting
        // for the last test's main thread must not hold this one up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        Phone.choosePictures();
        // Picture i has red 40*i, green 90 and blue 200-30*i: d0 is rgb(0,90,200) and d5 is
        // rgb(200,90,50), so the red channel tells which picture is on screen.
        for (int i = 0; i < 6; i++) {
            Phone.jpeg(new File(Phone.SDCARD, ".andy/d" + i + ".jpg"), 240, 320, Color.rgb(40 * i, 90, 200 - 30 * i));
        }
        File song = new File(Phone.SDCARD, "Lyricalvideostatus/0.mp3");
        Files.copy(Paths.get("src/main/res/raw/hatte_katte.mp3"), song.toPath());
        Phone.songsPlayable();
        // These three Utils fields must agree: index 0, the raw name hatte_katte and the path of
        // the copied file. The expected lyric lines below are those of this song.
        Utils.songIndex = 0;
        Utils.sMusic = "hatte_katte";
        Utils.savedpath = song.getPath();
    }

    // on the phone the window is laid out before any background result reaches it
    static ActivityController<AnimationActivity> open() {
        // Resume is held back until Phone.idle has run the queued main-thread work, so anything
        // posted during creation reaches an attached, sized window before onResume.
        ActivityController<AnimationActivity> controller = Robolectric.buildActivity(AnimationActivity.class)
                .create().start().postCreate(null).visible();
        Phone.idle();
        return controller.resume();
    }

    static String lines(TextView first, TextView second) {
        // Joins both lyric lines with a comma so one assertEquals checks them together; the
        // expected strings keep the spaces the screen puts around each line.
        return first.getText() + "," + second.getText();
    }

    @Test
    public void thePreviewIsSavedAsAVideoWithTheSong() throws Exception {
        ActivityController<AnimationActivity> controller = open();
        AnimationActivity preview = controller.get();
        TextView fline = preview.findViewById(R.id.fline), sline = preview.findViewById(R.id.sline);
        // The lines are filled in asynchronously, so the test waits for them instead of asserting
        // at once.
        Phone.waitFor(() -> fline.getText().length() > 0);
        assertEquals(" hatte katte line one , sung by the first voice ", lines(fline, sline));
        assertTrue(preview.mediaPlayer.isPlaying());
        // the pictures come in the order they were picked: d0.jpg first
        ImageView first = preview.findViewById(R.id.bigmain);
        Phone.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // d0 has red 0, so a centre pixel within 8 of 0 shows it came first; d1 would read 40.
        assertEquals(0, Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);
        // the third theme fades each picture in over four seconds
        preview.findViewById(R.id.zooms).performClick();
        // Runs one second of main-looper time so the theme change has taken effect before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        preview.findViewById(R.id.saves).performClick();
        // The save runs off the main thread and ends by starting VideoPreview, which is what the
        // wait looks for.
        Phone.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Phone.nextStarted(preview, VideoPreview.class);
        assertEquals("Video Created Successfully...!", ShadowToast.getTextOfLatestToast());
        // The file is named Temps_ followed by digits, with an mkv extension, in the Video folder
        // that MyCreation lists.
        assertTrue(Utils.savedVideoPath.matches("/sdcard/Lyricalvideostatus/Video/Temps_\\d+\\.mkv"));
        assertEquals("video audio", Phone.streams(Utils.savedVideoPath));
        // A luma above 60 rules out a video whose frames came out black.
        assertTrue("the pictures show", Phone.luma(Utils.savedVideoPath, 4) > 60);
        controller.pause();
    }

    @Test
    public void changingTheSongChangesTheLyrics() throws Exception {
        ActivityController<AnimationActivity> controller = open();
        AnimationActivity preview = controller.get();
        preview.findViewById(R.id.changesong).performClick();
        // The request intent is kept before pausing, because receiveResult later needs that same
        // intent to deliver the answer.
        Intent request = shadowOf(preview).peekNextStartedActivityForResult().intent;
        controller.pause();
        Addmusics2 songs = Phone.open(preview, Addmusics2.class);
        // Row 3 is logon_ko_aate_hai; next records it in Utils and finishes Addmusics2 instead of
        // opening another screen.
        shadowOf((ListView) songs.findViewById(R.id.list)).performItemClick(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.nxt).performClick();
        assertTrue(songs.isFinishing());
        assertEquals(3, Utils.songIndex);
        assertEquals("logon_ko_aate_hai", Utils.sMusic);
        assertEquals("/sdcard/Lyricalvideostatus/3.mp3", Utils.savedpath);
        assertTrue(new File(Utils.savedpath).length() > 0);

        // Replays the return from Addmusics2 with RESULT_OK; after resume, the lyric lines must
        // switch to the new song.
        shadowOf(preview).receiveResult(request, Activity.RESULT_OK, null);
        controller.resume();
        TextView fline = preview.findViewById(R.id.fline), sline = preview.findViewById(R.id.sline);
        Phone.waitFor(() -> fline.getText().toString().contains("logon"));
        assertEquals(" logon ko aate hai line one , sung by the first voice ", lines(fline, sline));
        controller.pause();
    }

    // a song the phone cannot open is not played; play after pause keeps one player and one frame
    // capture; a frame taken while the UI thread is busy waits to be drawn; a save whose ffmpeg
    // cannot start says so; leaving the paused preview lets its player and frames go
    @Test
    public void playingAgainCapturingAFrameAndAFailedSave() throws Exception {
        String song = Utils.savedpath;
        // This path has no file, so the preview must open without a player, and toggling play
        // twice must still create none.
        Utils.savedpath = Phone.SDCARD + "/Lyricalvideostatus/missing.mp3";
        ActivityController<AnimationActivity> silent = open();
        silent.get().animplaypause.performClick();
        silent.get().animplaypause.performClick();
        assertNull(silent.get().mediaPlayer);
        // Waits for secondLoadTask to finish before pausing, so this preview's background work is
        // over before the next preview opens.
        Phone.waitFor(() -> silent.get().secondLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        silent.pause();
        // Restored so the second preview opens the real song.
        Utils.savedpath = song;

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<AnimationActivity> controller = open();
        AnimationActivity preview = controller.get();
        // The tasks running before the pause and play; afterwards each must be done or cancelled,
        // so a replay leaves no older capture running.
        AsyncTask<?, ?, ?>[] capturing = {preview.captureTask, preview.finalFramesTask, preview.secondLoadTask};
        preview.animplaypause.performClick();
        preview.animplaypause.performClick();
        for (MediaPlayer player : players) {
            // Only the current player may be STARTED; every earlier one must be END, so a replay
            // releases the player it replaces.
            assertEquals(player == preview.mediaPlayer ? ShadowMediaPlayer.State.STARTED : ShadowMediaPlayer.State.END,
                    shadowOf(player).getState());
        }
        for (AsyncTask<?, ?, ?> task : capturing) {
            assertTrue(task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED);
        }

        View frame = new View(preview);
        frame.setBackgroundColor(Color.RED);
        frame.layout(0, 0, 8, 8);
        Bitmap[] captured = new Bitmap[1];
        // getBitmapFromView is called off the main thread. The 500 ms join gives it time to block
        // while waiting for a draw, Phone.idle then runs the main looper so the draw happens, and
        // the final join collects the bitmap.
        Thread capture = new Thread(() -> captured[0] = preview.getBitmapFromView(frame).copy(Bitmap.Config.ARGB_8888, false));
        capture.start();
        capture.join(500);
        Phone.idle();
        capture.join();
        // The 8x8 red view must come back red at its centre, (4,4).
        assertEquals(Color.RED, captured[0].getPixel(4, 4));

        // With the app's ffmpeg binary deleted, the save must show the failure toast and, two
        // seconds later, must still not have started VideoPreview.
        assertTrue(new File(preview.getFilesDir(), "ffmpeg").delete());
        MyMpegclass.BgMixer save = new MyMpegclass.BgMixer(Phone.SDCARD + "/Lyricalvideostatus/Video/tm.mp4", 30, 0,
                Phone.SDCARD + "/Lyricalvideostatus/Video/Temps_1.mkv", Utils.savedpath, preview);
        save.execute();
        Phone.waitFor(() -> save.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("Video Creation Failed...!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(preview).getNextStartedActivity());
        // the frames' encode says so itself, and starts no mix of a video it did not make
        int dialogs = ShadowDialog.getShownDialogs().size(), toasts = ShadowToast.shownToastCount();
        new Videocommandclass(preview);
        Videocommandclass.BgMixer encode = new Videocommandclass.BgMixer(5, "/global/");
        encode.execute();
        Phone.waitFor(() -> encode.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // paused with its button, then left: the player is let go, and so are the frames taken so far
        preview.animplaypause.performClick();
        // A frame placed in thumbi just before the pause must be gone afterwards, along with any
        // frames the preview wrote.
        Phone.jpeg(new File(Phone.SDCARD, "thumbi/d0.jpg"), 8, 8, Color.RED);
        controller.pause();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        // thumbi must still exist and be empty; list() returning null would throw
        // NullPointerException here.
        assertEquals(0, new File(Phone.SDCARD, "thumbi").list().length);
    }
}
