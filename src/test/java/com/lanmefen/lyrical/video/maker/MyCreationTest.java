package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListView;
import android.widget.SeekBar;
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

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    File first, second;

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        File folder = new File(Phone.SDCARD, "Lyricalvideostatus/Video");
        first = Phone.video(new File(folder, "Temps_1.mkv"));
        second = Phone.video(new File(folder, "Temps_2.mkv"));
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

        int row = creation.videos.indexOf(second.getPath());
        list.getChildAt(row).findViewById(R.id.plays).performClick();
        assertEquals(second.getPath(), Phone.nextStarted(creation, VideoPreview.class).getStringExtra("selvideo"));
        assertEquals(0, Utils.previewSource);

        list.getChildAt(row).findViewById(R.id.deletes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        Phone.nextStarted(creation, MyCreation.class);

        creation.findViewById(R.id.backy).performClick();
        Phone.nextStarted(creation, MainActivity.class);
    }

    @Test
    public void thePreviewPlaysSharesAndDeletesItsVideo() {
        Utils.previewSource = 0;
        ActivityController<VideoPreview> controller = Robolectric.buildActivity(VideoPreview.class,
                new Intent().putExtra("selvideo", first.getPath())).setup();
        VideoPreview preview = controller.get();
        ShadowVideoView video = shadowOf((VideoView) preview.findViewById(R.id.videoView));
        assertEquals(first.getPath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.setDuration(2000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        preview.ivPlay.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        SeekBar seekBar = preview.findViewById(R.id.seekBar1);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(1);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(1000, preview.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        preview.findViewById(R.id.btnshare).performClick();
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
        Phone.nextStarted(preview, MyCreation.class);
        controller.pause().stop().destroy();
        assertFalse(preview.han.hasCallbacks(preview.run));
    }
}
