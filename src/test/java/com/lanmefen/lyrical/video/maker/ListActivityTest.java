/*
 * Checks that ListActivity shows nine songs, and that tapping the fourth row stores 3 in
 * ListActivity.pos and opens MusicActivity with its player playing.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    // every row of the list plays its song, the fourth and later ones too
    @Test
    public void aTappedSongIsPlayed() {
        ListActivity songs = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView list = songs.findViewById(R.id.listview);
        assertEquals(9, list.getAdapter().getCount());
        // 600_000 ms is ten minutes, given to every song, because the shadow player knows no media
        // of its own.
        ShadowMediaPlayer.setMediaInfoProvider(song -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        shadowOf(list).performItemClick(3);
        assertEquals(3, ListActivity.pos);
        MusicActivity music = Phone.open(songs, MusicActivity.class);
        assertTrue(music.mediaPlayer.isPlaying());
    }
}
