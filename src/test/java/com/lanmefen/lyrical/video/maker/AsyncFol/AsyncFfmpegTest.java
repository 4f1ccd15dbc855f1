/*
 * Runs the two ffmpeg tasks of AsyncFol against real media in a work folder under Phone.SDCARD,
 * after loading the ffmpeg binary through FFmpeg.getInstance. Each helper clears the shared
 * results list, starts a task whose callback adds one entry, and waits until an entry appears, so
 * each test reads the outcome of its own run. AsyncImagetoVideo must call finish for a good
 * command and onError for a bad one. AsyncVideoAudioMerge must hand back the output path,
 * reporting progress along the way, or null when the output cannot be written.
 */
package com.lanmefen.lyrical.video.maker.AsyncFol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.lanmefen.lyrical.video.maker.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AsyncFfmpegTest {
    Context context = RuntimeEnvironment.getApplication();
    File dir;
    /**
     * Written by the task callbacks and read by the waiting test thread; each helper clears it
     * before starting a run.
     */
    final ArrayList<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        dir = new File(Phone.SDCARD, "Lyricalvideostatus/work");
        dir.mkdirs();
        FFmpeg.getInstance(context).loadBinary(new LoadBinaryResponseHandler());
    }

    void imagesToVideo(String... command) throws InterruptedException {
        results.clear();
        new AsyncImagetoVideo(context, command, new AsyncImagetoVideo.OnExecuteFinish() {
            @Override
            public void finish() {
                results.add("finish");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        }).execute();
        Phone.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void imagesBecomeAVideoAndBadArgumentsAreAnError() throws Exception {
        // Writes four 64x48 test-pattern frames, img1.jpg to img4.jpg, the numbered pattern the
        // command then reads back at 4 frames a second.
        Phone.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=4", "-frames:v", "4", dir + "/img%d.jpg");
        String video = dir + "/images.mp4";
        imagesToVideo("-framerate", "4", "-i", dir + "/img%d.jpg", "-pix_fmt", "yuv420p", video);
        assertEquals("[finish]", results.toString());
        assertEquals("video", Phone.streams(video));

        // No file matches missing%d.jpg, so ffmpeg fails and only onError is reported.
        imagesToVideo("-i", dir + "/missing%d.jpg", dir + "/none.mp4");
        assertEquals("[error]", results.toString());
    }

    void merge(String video, String output, ArrayList<Long> progress) throws InterruptedException {
        results.clear();
        // Passes the video path, "0", the bundled song read straight from the source tree, 2, the
        // output path and the callback, in that order.
        new AsyncVideoAudioMerge(context, video, "0", "src/main/res/raw/hatte_katte.mp3", 2, output,
                new AsyncVideoAudioMerge.OnAudioMerge() {
                    @Override
                    public void OnVideoMake(String outputPath) {
                        results.add(outputPath);
                    }

                    @Override
                    public void progressUpdate(long percent) {
                        progress.add(percent);
                    }
                }).execute();
        Phone.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void theSongIsMergedIntoTheVideo() throws Exception {
        String video = Phone.video(new File(dir, "silent.mp4")).getPath();
        // Gives the shadow MediaPlayer a 2000 ms duration for the silent video, because
        // Robolectric knows no media of its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        String output = dir + "/merged.mp4";
        ArrayList<Long> progress = new ArrayList<>();
        merge(video, output, progress);
        assertEquals(output, results.get(0));
        assertEquals("video audio", Phone.streams(output));
        // At least one progress value must fall between 1 and 100; the failure message lists them
        // all.
        assertTrue(progress.toString(), progress.stream().anyMatch(percent -> percent > 0 && percent <= 100));

        // An output folder that does not exist makes the merge fail, and OnVideoMake then receives
        // null.
        merge(video, dir + "/no/such/folder/merged.mp4", new ArrayList<>());
        assertNull(results.get(0));
    }
}
