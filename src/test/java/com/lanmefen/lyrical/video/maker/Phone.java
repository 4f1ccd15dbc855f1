package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

// What the tests need of the phone: its storage at /sdcard, and going from one screen to the next
public final class Phone {
    /**
     * A real path on the machine that runs the tests, so it must be writable there.
     */
    public static final File SDCARD = new File("/sdcard");

    // external storage at /sdcard as on a device, emptied of what the app wrote there before
    public static void storage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        // Files left by an earlier test would change counts such as the two listed videos.
        for (String dir : new String[]{"Lyricalvideostatus", ".andy", "thumbi", "android"}) {
            Path path = new File(SDCARD, dir).toPath();
            if (Files.exists(path)) {
                try (Stream<Path> walk = Files.walk(path)) {
                    // Reverse order deletes files before their folders, since only an empty folder
                    // can be deleted. A failed delete is ignored.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    // six real JPEG pictures, chosen as if in MyGallery
    static void choosePictures() throws IOException {
        MyConstant.allselectedImage.clear();
        for (int i = 0; i < 6; i++) {
            File file = new File(SDCARD, "Lyricalvideostatus/pictures/p" + i + ".jpg");
            // Each picture differs in width (80, 100 … 180, all 120 high) and in colour.
            jpeg(file, 80 + 20 * i, 120, Color.rgb(40 * i, 200 - 30 * i, 90));
            MyConstant.allselectedImage.add(file.getPath());
        }
    }

    static void jpeg(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // the phone's decoder knows the bundled songs once copied to Lyricalvideostatus
    static void songsPlayable() {
        // Registers 0.mp3 to 9.mp3 as 600 000 ms (ten minutes) long. Robolectric's player rejects
        // a source it has no info for.
        for (int i = 0; i < 10; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse(SDCARD + "/Lyricalvideostatus/" + i + ".mp3")), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
    }

    // runs the machine's ffmpeg, as the test's own tool for making media
    public static void ffmpeg(String... args) throws Exception {
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        // A non-zero exit fails the test. ffmpeg must be on the PATH.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    // a two-second video with no sound
    public static File video(File file) throws Exception {
        file.getParentFile().mkdirs();
        // 64×48 at 8 frames per second for 2 s gives 16 frames.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=8", "-t", "2", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    // the kinds of the streams a media file holds, as ffprobe lists them: "video audio"
    public static String streams(String video) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", video).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            StringBuilder types = new StringBuilder();
            for (String line; (line = out.readLine()) != null; ) {
                types.append(line.trim()).append(' ');
            }
            return types.toString().trim();
        }
    }

    // the mean luma of a video's frame `second` seconds in: 0 is black
    public static int luma(String video, int second) throws Exception {
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", video,
                "-frames:v", "1", "-vf", "scale=1:1:flags=area,format=gray", "-f", "rawvideo", "-").start();
        return frame.getInputStream().read();
    }

    static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // If nothing was started the intent is null, and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // opens the screen that `from` just started, as the phone would
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }

    // runs what is due on the main thread, a frame included
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    // runs the main looper until the app's background work makes `done` true
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Two minutes of real time, because the background work runs on real threads.
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // Idling only moves the looper's clock, so the sleep gives those threads real time.
            Thread.sleep(20);
        }
    }
}
