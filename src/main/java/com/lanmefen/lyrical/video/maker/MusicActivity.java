package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.media.MediaPlayer;

// plays the bundled song of the row chosen in ListActivity while shown
public class MusicActivity extends Activity {
    int[] songs = {R.raw.hatte_katte, R.raw.kabhi_choto_choti, R.raw.lets_rain_the_friendship};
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
