/*
 * Checks two screens: the privacy policy page opened from MainActivity, and a song playing after
 * it is picked from the song list. The policy test fires the page's WebViewClient by hand to end
 * loading. The song test registers the raw song with ShadowMediaPlayer before MusicActivity is
 * built, so its player can start.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PolicyActTest {

    @Test
    public void thePolicyPageLoadsAndBackGoesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.privacy).performClick();
        PolicyAct policy = Phone.open(main, PolicyAct.class);
        WebView page = policy.findViewById(R.id.wv_privacy_policy);
        ShadowWebView shadowPage = shadowOf(page);
        // The page starts loading as soon as the screen is set up.
        assertEquals("https://app-policy.example/privacy-policy.html", shadowPage.getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.progress_bar.getVisibility());
        shadowPage.getWebViewClient().onPageFinished(page, shadowPage.getLastLoadedUrl());
        // The progress bar stays up until the page reports it has finished.
        assertEquals(View.GONE, policy.progress_bar.getVisibility());

        policy.findViewById(R.id.back).performClick();
        Phone.nextStarted(policy, MainActivity.class);
        // Back both opens MainActivity and finishes the policy screen.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void aSongOfTheListPlaysWhileShown() {
        ListActivity songs = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView list = songs.findViewById(R.id.listview);
        assertEquals(9, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        // The tapped position is kept in the static pos, 1 here.
        assertEquals(1, ListActivity.pos);

        // Gives the song resource a 3000 ms length so the shadow player can prepare it; it has to
        // be registered before MusicActivity's setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(
                "android.resource://" + songs.getPackageName() + "/" + R.raw.kabhi_choto_choti)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<MusicActivity> music = Robolectric.buildActivity(MusicActivity.class,
                Phone.nextStarted(songs, MusicActivity.class)).setup();
        ShadowMediaPlayer player = shadowOf(music.get().mediaPlayer);
        assertTrue(player.isReallyPlaying());
        music.pause();
        // Pausing the screen releases its player, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertFalse(player.isReallyPlaying());
    }
}
