/*
 * Plays one bundled song while the screen is in front. onResume creates a fresh player for the raw
 * resource at ListActivity.pos, and onPause stops and releases it, so each return starts the song
 * over.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.media.MediaPlayer;

// plays the bundled song of the row chosen in ListActivity while shown
public class MusicActivity extends Activity {
    /**
     * Nine songs, indexed by ListActivity.pos: pos 3 plays logon_ko_aate_hai, and a pos outside 0
     * to 8 throws ArrayIndexOutOfBoundsException.
     */
    int[] songs = {R.raw.hatte_katte, R.raw.kabhi_choto_choti, R.raw.lets_rain_the_friendship, R.raw.logon_ko_aate_hai,
            R.raw.mere_dil_ki_ye, R.raw.tu_zaroorat_hai, R.raw.we_only_wanna_fly_high, R.raw.yaaro_ne_mere, R.raw.yaaron_ki_yaari};
    MediaPlayer mediaPlayer;

    @Override
    public void onResume() {
        super.onResume();
        mediaPlayer = MediaPlayer.create(this, songs[ListActivity.pos]);
        mediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
