/*
 * Checks the list of saved videos and the preview screen that plays, shares and deletes one. setUp
 * makes three two-second videos with the machine's ffmpeg in Lyricalvideostatus/Video, keeping two
 * of them in fields so the tests can tell which one was removed. The list test goes from
 * MainActivity to MyCreation and on to VideoPreview. The preview test builds VideoPreview
 * directly, drives its ShadowVideoView by hand and ends by destroying it.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    File first, second;

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        File folder = new File(Phone.SDCARD, "Lyricalvideostatus/Video");
        first = Phone.video(new File(folder, "Temps_1.mkv"));
        second = Phone.video(new File(folder, "Temps_2.mkv"));
        // A third video is made in the same folder; the list below is expected to count only two
        // of the three.
        Phone.video(new File(folder, "tm.mp4"));
    }

    @Test
    public void savedVideosAreListedPlayedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mycreation).performClick();
        MyCreation creation = Phone.open(main, MyCreation.class);
        ListView list = creation.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        Phone.idle();

        // Rows follow the order of creation.videos, so the row is found by path rather than
        // assumed.
        int row = creation.videos.indexOf(second.getPath());
        list.getChildAt(row).findViewById(R.id.plays).performClick();
        assertEquals(second.getPath(), Phone.nextStarted(creation, VideoPreview.class).getStringExtra("selvideo"));
        assertEquals(0, Utils.previewSource);

        list.getChildAt(row).findViewById(R.id.deletes).performClick();
        // The yes button of the delete dialog removes only the chosen file, as the two checks
        // below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        // After a deletion the list screen starts itself again to show the shorter list.
        Phone.nextStarted(creation, MyCreation.class);

        // back goes down to the main screen, not to a second one
        creation.findViewById(R.id.backy).performClick();
        // Only the CLEAR_TOP bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP,
                Phone.nextStarted(creation, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void thePreviewPlaysSharesAndDeletesItsVideo() {
        // Set by hand as the list would set it, since this preview is built straight from an
        // intent.
        Utils.previewSource = 0;
        ActivityController<VideoPreview> controller = Robolectric.buildActivity(VideoPreview.class,
                new Intent().putExtra("selvideo", first.getPath())).setup();
        VideoPreview preview = controller.get();
        ShadowVideoView video = shadowOf((VideoView) preview.findViewById(R.id.videoView));
        assertEquals(first.getPath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.setDuration(80_000);
        // onPrepared is fired by hand after setting an 80 000 ms duration, which shows below as
        // 01:20.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        // Playback starts once the video is set, so the first click on the play button pauses it.
        preview.ivPlay.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        SeekBar seekBar = preview.findViewById(R.id.seekBar1);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Progress counts seconds: 75 becomes a seek to 75 000 ms, shown as 01:15, and releasing
        // the thumb starts playback again.
        seekBar.setProgress(75);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(75_000, preview.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // One second of main-looper time lets the preview's timer write the position and length
        // texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:15", ((TextView) preview.findViewById(R.id.starts)).getText().toString());
        assertEquals("01:20", ((TextView) preview.findViewById(R.id.ends)).getText().toString());
        // a video the player cannot play is not tried again and again: the player says so
        assertFalse(video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));

        preview.findViewById(R.id.btnshare).performClick();
        // The share goes through a chooser, so the ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.btndelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle();
        assertTrue(first.exists());
        preview.findViewById(R.id.btndelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertFalse(first.exists());
        // After the file is gone the preview returns to the list.
        Phone.nextStarted(preview, MyCreation.class);
        controller.pause().stop().destroy();
        // Once destroyed, the preview has no run left pending on han, so its timer stops.
        assertFalse(preview.han.hasCallbacks(preview.run));
    }
}
