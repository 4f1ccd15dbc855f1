/*
 * Robolectric tests of the song picker Addmusics. Reached from the home screen's start button,
 * tapping the third of ten rows opens a dialog with the song's name and lyrics, and the seek bar
 * and play button drive a MediaPlayer. Next records the choice in Utils and opens MyGallery. A
 * second test checks that a copied song the player cannot open leaves both Addmusics and
 * Addmusics2 without a player.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddmusicsTest {

    @Before
    public void setUp() throws Exception {
        Phone.storage();
    }

    @Test
    public void choosingASongOpensTheGalleryWithIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        Addmusics songs = Phone.open(main, Addmusics.class);

        ListView list = songs.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        // Opening the list already leaves row 2's song at Lyricalvideostatus/2.mp3, named by its
        // row index, and it must not be empty.
        File song = new File(Phone.SDCARD, "Lyricalvideostatus/2.mp3");
        assertTrue(song.length() > 0);
        // Only after this call can the shadow players open the copied files; the second test
        // leaves it out to get a song that cannot be opened.
        Phone.songsPlayable();

        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created from here on, so that the first one, later replaced, can
        // still be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(list).performItemClick(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("lets_rain_the_friendship", ((TextView) dialog.findViewById(R.id.txt)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.lyry)).getText().toString()
                .startsWith("lets rain the friendship line one,"));

        // the seek bar starts the song; play then starts it over, with the first player let go
        SeekBar seekBar = dialog.findViewById(R.id.seekBar1);
        // Dragging the seek bar starts a first player; pressing play then replaces it, and the old
        // player must be in END, meaning released rather than left running.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        drag.onStopTrackingTouch(seekBar);
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(songs.mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        dialog.findViewById(R.id.nxt).performClick();
        Phone.idle();
        // Next stores three things in Utils: the row index, the raw name and the copied file's
        // path.
        Phone.nextStarted(songs, MyGallery.class);
        assertEquals(2, Utils.songIndex);
        assertEquals("lets_rain_the_friendship", Utils.sMusic);
        assertEquals(song.getPath(), Utils.savedpath);

        // The back image starts MainActivity rather than only closing the picker.
        songs.findViewById(R.id.backy).performClick();
        Phone.nextStarted(songs, MainActivity.class);
    }

    // the phone cannot open the copied song: play plays nothing, in both song lists
    @Test
    public void aSongThatCannotBeOpenedIsNotPlayed() {
        Addmusics songs = Robolectric.buildActivity(Addmusics.class).setup().get();
        shadowOf((ListView) songs.findViewById(R.id.list)).performItemClick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertNull(songs.mediaPlayer);

        Addmusics2 change = Robolectric.buildActivity(Addmusics2.class).setup().get();
        shadowOf((ListView) change.findViewById(R.id.list)).performItemClick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertNull(change.player);
    }
}
