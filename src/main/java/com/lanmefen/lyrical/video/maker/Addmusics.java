/*
 * Lists song titles taken from the asset "lyrics" folder, copies the bundled raw audio tracks to a
 * folder on external storage as numbered files, and opens a popup that plays the chosen track with
 * a seek bar and shows its lyrics. List row p plays file p.mp3 and reads lyrics/<name>.txt, so a
 * row maps to the right audio only when the raw-resource order and the asset listing order agree.
 * The single mediaPlayer field, savedPosition and the static Utils fields (curP, savedpath,
 * songIndex, sMusic) are shared by the popup handlers. The Next button loads an interstitial and
 * then opens MyGallery with the chosen song, whether the ad loads or fails.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Addmusics extends Activity {
	SeekBar seekBar;
	Handler handler = new Handler();
	/**
	 * Playback position in milliseconds, captured on pause and used to resume on play; reset to 0
	 * when the popup is dismissed.
	 */
	int savedPosition = 0;
	ArrayList<String> lyri = new ArrayList<String>();
	MediaPlayer mediaPlayer;
	/**
	 * File names in the asset "lyrics" folder; each becomes one list row once its extension is
	 * stripped.
	 */
	String[] lyricsarray;

	/**
	 * Lines of one fixed lyrics asset, filled in onCreate; cleared first so re-creating the
	 * activity does not append a second copy.
	 */
	public static ArrayList<String> lrLines = new ArrayList<String>();
	Dialog dialog1;
	TextView txt;
	ImageView back;
	/**
	 * Shared row titles, indexed by Utils.curP when a popup opens and when MyGallery is started.
	 */
	public static ArrayList<String> songNames = new ArrayList<String>();
	ListView listView;
    ImageView btn1, btn2,backs;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private ProgressDialog loading;
	/**
	 * Re-posted every second by SeekUpdation, which makes a tick loop that updates the seek bar
	 * while a player exists.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			SeekUpdation();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmusics);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listView = findViewById(R.id.list);
        backs = findViewById(R.id.backy);
		Utils.fileFlag = 4;

		backs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		try {
			lyricsarray = getAssets().list("lyrics");
		} catch (Exception e) {
		}

		// Index i becomes the copied file name, so the third entry is written as "2.mp3".
		int[] sound={R.raw.hatte_katte,R.raw.kabhi_choto_choti,R.raw.lets_rain_the_friendship,
				R.raw.logon_ko_aate_hai,R.raw.mere_dil_ki_ye,R.raw.tu_zaroorat_hai,
				R.raw.we_only_wanna_fly_high,R.raw.yaaro_ne_mere,R.raw.yaaron_ki_yaari,R.raw.yeh_dosti_tere_dumpe_hai};
		for (int i = 0; i <sound.length ; i++) {
			try {

				File songFolder = new File(Environment.getExternalStorageDirectory() + "/Lyricalvideostatus");
				// mkdirs returns false when the folder already exists, so the isDirectory check
				// still lets the copy run; files are rewritten on every onCreate.
				if (songFolder.mkdirs() || songFolder.isDirectory()) {
					CopyRAWtoSDCard(sound[i], songFolder + "/" + i + ".mp3");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        lrLines.clear();
		try {
			BufferedReader lyrInput = new BufferedReader(
					new InputStreamReader(getAssets().open("lyrics/chuliya_tune.txt")));
			String line = lyrInput.readLine();
			while (line != null) {
				lrLines.add(line);
				line = lyrInput.readLine();

			}
			lyrInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


		songNames.clear();
		for (int i = 0; i < lyricsarray.length; i++) {
			// Splitting on a literal dot keeps the text before the first dot, e.g.
			// "tu_zaroorat_hai.txt" gives "tu_zaroorat_hai".
			songNames.add(lyricsarray[i].split("\\.")[0]);
		}
		listView.setAdapter(new GalleryAdapter(this,songNames));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                Utils.fileFlag=0;
                // The tapped position is handed to dialogSong and later to adsload through this
                // static field.
                Utils.curP = p;
                dialogSong();
			}

		});
	}

		/**
		 * Each call posts run once more and run calls back here, so the cycle ends only when
		 * mediaPlayer is null at tick time, which stopPlaying ensures.
		 */
		public void SeekUpdation() {
		if (mediaPlayer != null) {
			seekBar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(run, 1000);
		}

	}

	public void dialogSong(){
		dialog1 = new Dialog(Addmusics.this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Window width is 6/5 of the screen width, e.g. 1296 px on a 1080 px screen; the inner
		// container below is sized separately.
		dialog1.getWindow().setLayout((6 * getResources().getDisplayMetrics().widthPixels) / 5, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog1.setContentView(R.layout.song_dialog);
		btn1 = dialog1.findViewById(R.id.button1);
		btn2 = dialog1.findViewById(R.id.button2);

		ImageView next = dialog1.findViewById(R.id.nxt);
		ImageView close = dialog1.findViewById(R.id.closy);
		txt = dialog1.findViewById(R.id.txt);
		TextView lyric = dialog1.findViewById(R.id.lyry);
		lyric.setMovementMethod(new ScrollingMovementMethod());


		// size of the popup container
		LinearLayout container1 = dialog1.findViewById(R.id.popy);
		// Sizes scale from a 1080x1920 reference: on a 720x1280 screen this is 860*720/1080 = 573
		// by 900*1280/1920 = 600 pixels.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 860 / 1080,
				getResources().getDisplayMetrics().heightPixels * 900 / 1920);
		params1.gravity = Gravity.CENTER;
		container1.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080,
				getResources().getDisplayMetrics().heightPixels * 80 / 1920);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		close.setLayoutParams(params2);
		// The shared selected-image list is emptied each time a song popup opens.
		MyConstant.allselectedImage.clear();

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 201 / 1080,
				getResources().getDisplayMetrics().heightPixels * 89 / 1920);
		next.setLayoutParams(params4);

		RelativeLayout.LayoutParams paramsImage1= new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
				getResources().getDisplayMetrics().heightPixels * 90 / 1920);

		paramsImage1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn1.setLayoutParams(paramsImage1);
		RelativeLayout.LayoutParams paramsImage2= new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
				getResources().getDisplayMetrics().heightPixels * 90 / 1920);
		paramsImage2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn2.setLayoutParams(paramsImage2);

		// Path of the copied track for this row, e.g. curP 3 gives ".../Lyricalvideostatus/3.mp3".
		Utils.savedpath = Environment.getExternalStorageDirectory() + "/Lyricalvideostatus/" + Utils.curP+".mp3";
		txt.setText(songNames.get(Utils.curP));



        // Any earlier player is released first so only one player exists at a time.
        stopPlaying();

		// The player is prepared but not started here; playback waits for btn1. create returns
		// null if the file cannot be prepared.
		mediaPlayer = MediaPlayer.create(Addmusics.this, Uri.parse(Utils.savedpath));
		seekBar = dialog1.findViewById(R.id.seekBar1);
		AssetManager assetManager=getAssets();
		try {
			InputStream file = assetManager.open("lyrics/"+songNames.get(Utils.curP)+".txt");
			// The buffer is sized from available() and filled by one read, then decoded with the
			// platform default charset.
			byte fileBytes[] = new byte[file.available()];
			file.read(fileBytes);
			file.close();
			lyric.setText(new String(fileBytes));

		}catch (Exception e){ }
		// If create returned null, getDuration throws; the error is only logged and the bar keeps
		// its default maximum.
		try {
			seekBar.setMax(mediaPlayer.getDuration());
		} catch (Exception e) {
			Log.e("JJ", e.toString());
		}
		// Dismissal, from the close button or onPause, resets the bar and saved position and
		// releases the player, so reopening starts from the beginning.
		dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				seekBar.setProgress(0);
				savedPosition = 0;
				stopPlaying();
			}
		});

		// Starts the tick loop as soon as the popup opens, since a player already exists.
		SeekUpdation();
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// btn1 is play and btn2 is pause; exactly one is visible after either click.
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.VISIBLE);
				if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
					SeekUpdation();
				}
				// a player started from the seek bar is playing too: it makes way for the new one
				stopPlaying();
				// A fresh player is built and moved to savedPosition, so pausing at 42000 ms and
				// pressing play starts the new player at 42000 ms.
				mediaPlayer = MediaPlayer.create(Addmusics.this, Uri.parse(Utils.savedpath));
				if (mediaPlayer != null) {
				mediaPlayer.seekTo(savedPosition);
				mediaPlayer.start();
				seekBar.setMax(mediaPlayer.getDuration());
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				}
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn1.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.GONE);
				if (mediaPlayer != null) {
					mediaPlayer.pause();
					// Stored so the next btn1 click resumes from here.
					savedPosition = mediaPlayer.getCurrentPosition();
					seekBar.setProgress(mediaPlayer.getCurrentPosition());
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adsload();
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// pause media

				if (mediaPlayer != null) {
					// The player is paused while the user drags; on release it seeks to the
					// dragged value and resumes.
					mediaPlayer.pause();
				}

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// forward or backward to certain seconds

				if (mediaPlayer != null) {
					// Progress is in milliseconds because the bar's maximum was set to the track
					// duration.
					mediaPlayer.seekTo(seekBar.getProgress());
					mediaPlayer.start();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
			}
		});
		dialog1.show();
	}
	/**
	 * Setting the field to null after release makes repeated calls do nothing and makes null
	 * checks elsewhere mean no player.
	 */
	public void stopPlaying() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Copies the raw resource in 1 KB chunks until read returns no more bytes; both streams are
	 * closed in finally even if a write fails.
	 */
	private void CopyRAWtoSDCard(int id, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		InputStream in = getResources().openRawResource(id);
		byte[] buff = new byte[1024];
		int read = 0;
		try {
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back always returns to MainActivity explicitly and finishes this activity.
		Intent intent = new Intent(Addmusics.this, MainActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	public void onPause() {
		super.onPause();

		// Playback is stopped only if running; dismissing the popup below also runs its dismiss
		// listener, which stops and resets.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			stopPlaying();
		}
		if (dialog1 != null) {
			dialog1.dismiss();
		}
	}
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlaying();
        }

    }
    /**
     * Shows a cancelable spinner while an interstitial loads; both the loaded and failed callbacks
     * stop playback, store the chosen index and name in Utils, and start MyGallery, and only the
     * loaded path also shows the ad.
     */
    public void adsload(){
         loading=new ProgressDialog(Addmusics.this);
        loading.setCancelable(true);
        loading.setMessage("Ads Load..");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
        mInterstitialAd = new InterstitialAd(Addmusics.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_ida));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading.dismiss();
                stopPlaying();
                Utils.songIndex = Utils.curP;
                Utils.sMusic = songNames.get(Utils.curP);
                Intent intent = new Intent(Addmusics.this, MyGallery.class);
                startActivity(intent);
                showads();

            }

            @Override
            public void onAdFailedToLoad(int error) {
                loading.dismiss();
                stopPlaying();
                Utils.songIndex = Utils.curP;
                Utils.sMusic = songNames.get(Utils.curP);
                Intent intent = new Intent(Addmusics.this, MyGallery.class);
                startActivity(intent);
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise it just logs.
     */
    public void showads(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
