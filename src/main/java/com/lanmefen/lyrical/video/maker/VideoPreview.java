/*
 * Plays one video file with a custom play button, a seek bar and elapsed and total time labels,
 * and offers share and delete. onCreate binds views in init and picks the path from the intent
 * extra or Utils.savedVideoPath, depending on Utils.previewSource. It then calls playVideo, whose
 * prepared callback sets the seek bar range and starts SeekUpdation. SeekUpdation reposts itself
 * through han every second until onDestroy removes it. Back, and a successful delete, open
 * MyCreation and finish this screen.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class VideoPreview extends Activity {
    ImageView btnshare, btndelete,btnback,back;
    ImageView btn1, btn2, btn3;
    VideoView videoView;
    RelativeLayout box;
    Intent intent;
    TextView ends,starts,sticktext;
    public ImageView ivPlay;
    String selvideo;
    Context context = this;
    private AdView mAdView;
    /**
     * Position in milliseconds when the user last paused; it is reset to 0 when playback
     * completes.
     */
    public int stopPosition;
    MediaPlayer ses;
    SeekBar seekBar;
    /**
     * No-argument Handler, bound to the looper of the thread that builds the activity, so the
     * posted updates run there and may touch views.
     */
    Handler han = new Handler();

    MediaController mediaControls;
    int lastPosition = 0;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            SeekUpdation();
        }
    };
    /**
     * The seek bar and label work in whole seconds; each pass reposts run, so one call from
     * onPrepared keeps the loop going.
     */
    public void SeekUpdation() {
        if(videoView != null){
            seekBar.setProgress(videoView.getCurrentPosition() / 1000);
            // Under ten seconds the label is built by hand, e.g. 7000 ms gives "00:07".
            if((videoView.getCurrentPosition() / 1000)<10){
                starts.setText("00:0"+(videoView.getCurrentPosition() / 1000));
            }
            else {
                // Otherwise it shows minutes and seconds, e.g. 75000 ms gives 75000/60000 = 1 and
                // 75 % 60 = 15, shown as "01:15".
                starts.setText(String.format("%02d:%02d", videoView.getCurrentPosition() / 60000, videoView.getCurrentPosition() / 1000 % 60));
            }


            // Running this again after one second
            han.postDelayed(run, 1000);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview);

        // load banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Has to run before the layout and listener setup below, which use the views it finds.
        init();


        RelativeLayout.LayoutParams relP1 = MyUtils.getParams(80, 80, context);
        relP1.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(relP1);
        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        btnshare.setLayoutParams(MyUtils.getParams(80, 80, context));
        btndelete.setLayoutParams(MyUtils.getParams(80, 80, context));

        // A previewSource of 0 takes the path from the "selvideo" extra; any other value uses
        // Utils.savedVideoPath.
        if(Utils.previewSource==0) {
            selvideo = getIntent().getStringExtra("selvideo");
        }
else {
            selvideo = Utils.savedVideoPath;
        }

        // The File wrapper only yields the path string, which playVideo then parses as a URI.
        playVideo(new File(selvideo).getPath());
        MyCreation1.mouni= Color.parseColor("#E25722");


        // Play icon scaled from an 80-pixel design at 1080x1920, e.g. 53x53 pixels on 720x1280.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*80/1080,getResources().getDisplayMetrics().heightPixels*80/1920);
        param.gravity=Gravity.CENTER;
        ivPlay.setLayoutParams(param);



        // Shares the file as video/mp4 through a chooser, with a text line ending in the package
        // name; any exception is only logged.
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/mp4");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selvideo)));
                    share.putExtra(Intent.EXTRA_TEXT, "\nLyrical photo with music videos maker\n\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName());
                    startActivity(Intent.createChooser(share, "Share Video"));
                } catch (Exception e) {
                    Log.e("Err",e.toString());
                }
            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskOption(0).show();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback and swaps the icon; resuming relies on VideoView's own
                // position, and stopPosition is only recorded and logged.
                if (videoView.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.play);

                    videoView.pause();
                    stopPosition = videoView.getCurrentPosition();
                    Log.e("stop->",""+stopPosition);
                } else {
                    ivPlay.setImageResource(R.drawable.pause);
                    Log.e("start->",""+stopPosition);

                    videoView.start();
                }
            }
        });
        // Found after playVideo has run, which works because the prepared callback that uses
        // seekBar fires later.
        seekBar=findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and resumes from the chosen second on
                // release.
                if(videoView != null){
                    videoView.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(videoView != null){
                    // Progress is in seconds, e.g. 42 seeks to 42000 ms.
                    videoView.seekTo(seekBar.getProgress() * 1000);
                    videoView.start();
                }
            }
        });
    }

    public void playVideo(final String path) {
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    // Duration is truncated to whole seconds, e.g. 95500 ms gives a max of 95 and
                    // an end label of "01:35".
                    seekBar.setMax(videoView.getDuration()/1000);
                    ends.setText(String.format("%02d:%02d", videoView.getDuration() / 60000, videoView.getDuration() / 1000 % 60));
                } catch (Exception e) {
                    Log.e("JJ", e.toString());
                }
                // Starts the once-a-second update loop, then sets full volume.
                SeekUpdation();
            setVolume(mp, 100);

            }
        });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // On completion the icon shows play again and the video is rewound to the
                    // start, so the next tap plays from 0.
                    setVolume(mediaPlayer, 100);
                    ivPlay.setImageResource(R.drawable.play);
                    stopPosition = 0;
                videoView.seekTo(stopPosition);

                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
                {
                    // the same file would fail again: the player says it cannot be played
                    return false;
                }
            });
            videoView.start();
        }

    public void setVolume(MediaPlayer mediaPlayer, int volume) {
        final int max = 100;
        // Maps 0-100 onto a log curve: 100 gives numerator 0 and gain 1.0, 50 gives 1 - ln 50 / ln
        // 100 ≈ 0.15, and 0 gives 0. Every call here passes 100, so playback runs at full gain.
        final double numerator = max - volume > 0 ? Math.log(max - volume) : 0;
        final float volume1 = (float) (1 - (numerator / Math.log(max)));
        mediaPlayer.setVolume(volume1, volume1);
    }

    public AlertDialog AskOption(final int idd) {

        return new AlertDialog.Builder(this).setTitle("Delete").setMessage("Do you want to delete?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                File file = new File(selvideo);
                // The toast and navigation happen only when delete returns true; otherwise the
                // dialog just closes.
                if (file.delete()) {
                    MyUtils.Toast(context, "Video Delete Successfully...");
                    onBackPressed();
                }
            }

        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        }).create();

    }
    @Override
    public void onBackPressed() {


        // The superclass finishes this activity; MyCreation is then started and finish is called
        // again.
        super.onBackPressed();

        intent = new Intent(context, MyCreation.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reposting update loop so it no longer runs after the activity is gone.
        han.removeCallbacks(run);
    }

    public void init() {
        videoView = findViewById(R.id.videoView);
        btnshare = findViewById(R.id.btnshare);
        btndelete = findViewById(R.id.btndelete);
        ivPlay=findViewById(R.id.iv_play);
        btnback=findViewById(R.id.btnback);
        box=findViewById(R.id.box);
        starts=findViewById(R.id.starts);
        ends=findViewById(R.id.ends);
        sticktext=findViewById(R.id.sticktext);
    }



}
