/*
 * Plays a lyric-video preview while also recording that same slideshow as numbered JPEG frames for
 * later encoding. A Handler loop shows one of six pictures from the .andy folder every five
 * seconds, animates it by the stored theme and shows the two comma-separated halves of the
 * matching lyric line. In parallel, a chain of AsyncTasks loads the same pictures into a second
 * layout. It grabs that layout ten frames at a time, pauses the animations, writes the frames to
 * thumbi as d0.jpg onward, and moves to the next picture every 40 frames until 240 exist. The save
 * button waits for that count before handing off to Videocommandclass. Colour and theme changes
 * restart everything through onPause and onResume, and a background colour change first re-renders
 * the six pictures into .andy.
 */
package com.lanmefen.lyrical.video.maker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.lanmefen.lyrical.video.maker.viewanimator.ViewAnimator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import jp.wasabeef.blurry.Blurry;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AnimationActivity extends Activity {

    /**
     * Number of frames written to thumbi so far: it names the next file, d<count>.jpg, and its
     * multiples of 40 and the limit of 240 steer the capture chain; onResume resets it to 0.
     */
    int videoFrameCount;
    String stringdata;
    /**
     * Set once all 240 frames exist, so a later save press starts the video build at once; cleared
     * again by onResume and whenever a batch ends below 240.
     */
    boolean finished = false;
    Runnable runnable;
    Handler handler;
    TextView slinec, sline, thline, thlinec, frlinec, frline, flinec, fline;
    File[] listFile;
    File myDir, myDir2;
    private FFmpeg ffmpeg;
    /**
     * Frames of the current ten-frame batch, filled by AsyncCaptureHelper and then written out by
     * AsyncfinalNewHelper, which the chain starts only from the capture task's onPostExecute.
     */
    ArrayList<Bitmap> capturedFrames = new ArrayList<>();
    /**
     * Sorted paths of the pictures in .andy; getFromSdcard swaps in a whole new list from a
     * background thread, and volatile makes that new list visible to the UI-thread reads in the
     * loaders.
     */
    volatile ArrayList<String> fileList = new ArrayList<>();

    RelativeLayout mc1, mc2;
    ImageView normals, sides, zooms, flips;
    ObjectAnimator flip;
    ProgressDialog progressDialog;
    /**
     * 0 while the effect buttons panel is hidden, 1 while shown; the theme button flips it.
     */
    int effectsShown = 0;
    int k = 0;
    int olo = 0;
    LinearLayout animeffect;
    ImageView myly1, myly2;
    /**
     * Set when save is pressed before capture has finished; the 240th frame then closes pds and
     * starts the video build. onResume and a frame write failure clear it.
     */
    boolean ready = false;
    ProgressDialog pds;
    RelativeLayout savelay,savelaycap;
    ProgressBar pbar;
    ImageView dones;
    ImageView theme;
    RelativeLayout temps;
    RelativeLayout savelay2;

    /**
     * Gives all eight lyric views one background colour; onResume passes MyCreation1.mouni so the
     * last chosen colour comes back after every restart.
     */
    public void displayColor1(int mouni) {
        fline.setBackgroundColor(mouni);
        sline.setBackgroundColor(mouni);
        thline.setBackgroundColor(mouni);
        frline.setBackgroundColor(mouni);

        flinec.setBackgroundColor(mouni);
        slinec.setBackgroundColor(mouni);
        thlinec.setBackgroundColor(mouni);
        frlinec.setBackgroundColor(mouni);
    }



    ViewAnimator animator3,animator4,animatorV3,animatorV4;

    /**
     * Overlay colour Blurry uses for the saved pictures' blurred backgrounds; it starts as black
     * at alpha 0x66, and displayColor replaces it with the chosen colour at that same alpha.
     */
    public static int col = Color.parseColor("#66000000");

    /**
     * Starts one preview cycle: loads the song's lyric lines, schedules the five-second picture
     * loop, starts the capture chain at picture loopCount and restarts the looping song from
     * Utils.savedpath. Callers that want a full fresh capture reset loopCount and videoFrameCount
     * first, as onResume does.
     */
    public void inithere() {
        // lrLines is static and read by both loaders by picture index, so it is emptied before
        // refilling to keep index 0 on the file's first line.
        lrLines.clear();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("lyrics/" + Utils.sMusic + ".txt")));
            String mLine = reader.readLine();
            stringdata = mLine;
            lrLines.add(stringdata);
            // The loop also adds the null that ends the file, and the remove below takes it off
            // again: a two-line file gives [a, b, null] and then [a, b], while an empty file
            // leaves lrLines empty.
            while (mLine != null) {
                mLine = reader.readLine();
                lrLines.add(mLine);
            }
            lrLines.remove(lrLines.size() - 1);
            reader.close();
            Log.e("Lyrics-->", lrLines.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        handler = new Handler();
        // Runs first after 200 ms and then every 5000 ms; its own index cycles 0, 1, …, 5, 0 and
        // picks both the .andy picture and the lyric line of the preview. The counter lives in
        // this new object, so each inithere call starts again at 0.
        runnable = new Runnable() {
            int index = 0;
            public void run() {
                pbar.setVisibility(View.GONE);
                firstLoadTask = new AsyncHelper(index);
                firstLoadTask.execute();

                index++;

                if (index > 5) {
                    index = 0;
                }
                // Re-posts itself, so the loop only ends when onPause, onBackPressed or the pause
                // button removes it from handler.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 200);

        // loopCount runs 0–5, one per picture; at 6 or more there is no picture left to capture,
        // so the chain is not started.
        if(loopCount<6) {
            Log.e("dd", "" + loopCount);
            secondLoadTask=new AsyncHelperx2(loopCount);
            secondLoadTask.execute();
        }
        // Any earlier player is released first so only one copy of the song plays;
        // MediaPlayer.create returns null when the path can't be opened, and the preview then runs
        // silent.
        stopPlaying();
        mediaPlayer = MediaPlayer.create(AnimationActivity.this, Uri.parse(Utils.savedpath));
        if (mediaPlayer != null) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        }


    }

    ImageView bigmain, bigmain2;
    RelativeLayout bor1, bor2;

    /**
     * Shows one pair of preview lyric lines: 0, set for even picture indices, shows fline and
     * sline; any other value shows thline and frline, so consecutive pictures alternate between
     * the two pairs.
     */
    public void visitext(int val) {
        if (val == 0) {
            fline.setVisibility(View.VISIBLE);
            sline.setVisibility(View.VISIBLE);
            thline.setVisibility(View.GONE);
            frline.setVisibility(View.GONE);
        } else {
            fline.setVisibility(View.GONE);
            sline.setVisibility(View.GONE);
            thline.setVisibility(View.VISIBLE);
            frline.setVisibility(View.VISIBLE);
        }
        Log.e("valis", val + "");
    }

    /**
     * Same alternation as visitext for the four capture-layout lyric views.
     */
    public void visitext2(int val) {
        if (val == 0) {
            flinec.setVisibility(View.VISIBLE);
            slinec.setVisibility(View.VISIBLE);
            thlinec.setVisibility(View.GONE);
            frlinec.setVisibility(View.GONE);
        } else {
            flinec.setVisibility(View.GONE);
            slinec.setVisibility(View.GONE);
            thlinec.setVisibility(View.VISIBLE);
            frlinec.setVisibility(View.VISIBLE);
        }
        Log.e("valis", val + "");
    }

    /**
     * Both branches hide myly1 and myly2, so val only reaches the log.
     */
    public void visitheme(int val) {
        if (val == 0) {
            myly1.setVisibility(View.GONE);
            myly2.setVisibility(View.GONE);
        } else {
            myly1.setVisibility(View.GONE);
            myly2.setVisibility(View.GONE);
        }
        Log.e("valis2", val + "");
    }

    /**
     * Stores one string in the private "sp" preferences; commit writes synchronously and returns
     * whether it was stored. The theme choice "1"–"4" is kept here under "theme".
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences prefs = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putString(key, value);
        return e.commit();
    }

    /**
     * Reads a string from the "sp" preferences, giving the supplied default when the key is
     * absent.
     */
    public String get_STRING(String key, String defualtvalue) {
        SharedPreferences prefs = getSharedPreferences("sp", MODE_PRIVATE);
        return prefs.getString(key, defualtvalue);
    }

    /**
     * Decodes the whole image at uri through the content resolver; any failure, such as a missing
     * file, gives null, which AsyncsaveHelper checks.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception exception) {
            return null;
        }

    }

    /**
     * Blurs bitmap with RenderScript's intrinsic Gaussian blur at radius 7, inside the intrinsic's
     * allowed range of above 0 up to 25; null input gives null. The U8_4 element matches four-byte
     * ARGB_8888 pixels.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(7.f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        return outputBitmap;
    }


    /**
     * Binds the views, creates the frame folder /sdcard/thumbi and the picture folder
     * /sdcard/.andy, sizes the buttons to the screen and wires the handlers; the preview itself
     * starts in onResume, which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        main = findViewById(R.id.main);
        mainla = findViewById(R.id.mainla);
        bigmain = findViewById(R.id.bigmain);
        songc = findViewById(R.id.changesong);
        bgc = findViewById(R.id.changebgcolor);
        fontc = findViewById(R.id.changefontcolor);
        savelay = findViewById(R.id.savelay);

        fline = findViewById(R.id.fline);
        sline = findViewById(R.id.sline);
        thline = findViewById(R.id.thline);
        frline = findViewById(R.id.frline);

        flinec = findViewById(R.id.flinec);
        slinec = findViewById(R.id.slinec);
        thlinec = findViewById(R.id.thlinec);
        frlinec = findViewById(R.id.frlinec);
        bigmain2 = findViewById(R.id.bigmain2);
        bor1 = findViewById(R.id.bor1);
        bor2 = findViewById(R.id.bor2);
        pbar = findViewById(R.id.prog1);
        dones = findViewById(R.id.saves);
        animplaypause = findViewById(R.id.animplaypause);
        temps = findViewById(R.id.temps);
        theme = findViewById(R.id.theme);

        mainLayer1 = findViewById(R.id.m1);
        mainLayer2 = findViewById(R.id.m2);

        mc1 = findViewById(R.id.mc1);
        mc2 = findViewById(R.id.mc2);
        progressDialog = new ProgressDialog(this);
        animeffect = findViewById(R.id.animeffect);
        myly1 = findViewById(R.id.myly1);
        myly2 = findViewById(R.id.myly2);

        normals = findViewById(R.id.normals);
        sides = findViewById(R.id.sides);
        zooms = findViewById(R.id.zooms);
        flips = findViewById(R.id.flips);

        savelay2 = findViewById(R.id.savelay2);
        bigmaincap =  findViewById(R.id.bigmaincap);
        maincap = findViewById(R.id.maincap);
        bor1cap = findViewById(R.id.bor1cap);
        bor2cap = findViewById(R.id.bor2cap);
        savelaycap = findViewById(R.id.savelaycap);
        // mkdirs leaves an existing folder as it is, so onResume can repeat these calls.
        myDir = new File("/sdcard/thumbi");
        myDir.mkdirs();

        myDir2 = new File("/sdcard/.andy");
        myDir2.mkdirs();


        bgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(false);
            }
        });

        fontc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog2(false);
            }
        });

        songc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked song's result isn't read here, as onActivityResult only calls super;
                // coming back runs onResume, which restarts playback from Utils.savedpath.
                startActivityForResult(new Intent(AnimationActivity.this, Addmusics2.class), 0x1F6);
            }
        });


        // Buttons scale from a 1080×1920 design size, where they are 250×130 px; a 720×1280 screen
        // gives 720*250/1080 = 166 by 1280*130/1920 = 86 after integer division.
        int widx = ((getResources().getDisplayMetrics().widthPixels * 250) / 1080);
        int hidx = ((getResources().getDisplayMetrics().heightPixels * 130) / 1920);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(widx, hidx);
        p.gravity = Gravity.CENTER;
        songc.setLayoutParams(p);
        bgc.setLayoutParams(p);
        fontc.setLayoutParams(p);
        theme.setLayoutParams(p);
        // Effect buttons keep the same width with a design height of 120 px, for example 80 px on
        // a 1280-px-high screen.
        int widx2 = ((getResources().getDisplayMetrics().widthPixels * 250) / 1080);
        int hidx2 = ((getResources().getDisplayMetrics().heightPixels * 120) / 1920);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(widx2, hidx2);
        p2.gravity = Gravity.CENTER;
        normals.setLayoutParams(p2);
        sides.setLayoutParams(p2);
        zooms.setLayoutParams(p2);
        flips.setLayoutParams(p2);

        // The library's FFmpeg binary is loaded once here; its outcome is only logged.
        loadFFMpegBinary();

        temps.setOnClickListener(null);
        temps.setOnTouchListener(null);
        // Save stops the song and shows the temps overlay. Pressed before 240 frames exist, it
        // only marks ready and shows a blocking dialog, and AsyncfinalNewHelper starts the build
        // when the last frame is written; pressed after, it starts the build at once. A second
        // press while waiting finds ready set and does nothing new.
        dones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                    stopPlaying();
                }
                temps.setVisibility(View.VISIBLE);
                if(!ready&&!finished) {
                    ready = true;
                    pds = new ProgressDialog(AnimationActivity.this);
                    pds.setCancelable(false);
                    pds.setMessage("Processing...");
                    pds.show();
                }

                if(finished){
                    new Videocommandclass(AnimationActivity.this);
                    new Videocommandclass.BgMixer(5, "/global/").execute();
                }
            }
        });
        // Each effect button stores its theme number and restarts: onPause stops the song, the
        // loop and the capture tasks and clears thumbi, and onResume one second later captures
        // again from frame 0 with the new theme.
        normals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("theme","1");
                onPause();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                }, 1000);
            }
        });
        sides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("theme","2");
                onPause();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                }, 1000);

            }
        });
        zooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("theme","3");
                onPause();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                }, 1000);

            }
        });
        flips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("theme","4");
                onPause();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                }, 1000);

            }
        });

        // Toggles the effect buttons panel and tracks its state in effectsShown.
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (effectsShown == 0) {
                    effectsShown = 1;
                    animeffect.setVisibility(View.VISIBLE);
                } else {
                    effectsShown = 0;
                    animeffect.setVisibility(View.GONE);
                }
            }
        });
        animplaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause freezes the song and removes every callback of handler, which halts the
                // preview loop; the capture chain does not use handler and keeps writing frames.
                if (playing) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    animplaypause.setImageResource(R.drawable.play);
                    handler.removeCallbacksAndMessages(null);
                    playing = false;
                } else {
                    // the preview starts over: the old player and frame capture make way for inithere's
                    stopPlaying();
                    if(captureTask!=null){
                        captureTask.cancel(true);
                    }
                    if(finalFramesTask!=null){
                        finalFramesTask.cancel(true);
                    }
                    if(secondLoadTask!=null){
                        secondLoadTask.cancel(true);
                    }
                    mediaPlayer = MediaPlayer.create(AnimationActivity.this, Uri.parse(Utils.savedpath));
                    if (mediaPlayer != null) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    }
                    animplaypause.setImageResource(R.drawable.pause);

                    // inithere restarts the preview loop at index 0 and capture at the current
                    // loopCount; videoFrameCount is not reset, so frame numbering continues from
                    // where the cancelled capture stopped.
                    inithere();

                    playing = true;
                }
            }
        });

    }


    /**
     * True while the play/pause button shows pause; the button's handler flips it.
     */
    boolean playing = true;
    MediaPlayer mediaPlayer;
    ImageView main, animplaypause;
    RelativeLayout mainla;
    int color = Color.parseColor("#000000");
    ImageView songc, bgc, fontc;
    ImageView bigmaincap,maincap;
    RelativeLayout  mainLayer1, mainLayer2,bor1cap,bor2cap;


    public static int myC;
    /**
     * 0 for an even picture index and 1 for odd, set by each loader before it calls visitext or
     * visitext2.
     */
    public static int valVis ;

    /**
     * Stops and releases the player and drops the reference so later null checks skip it; does
     * nothing when there is no player.
     */
    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops what the preview started: the song, the picture loop and the three capture-chain
     * tasks. It resets loopCount and deletes every file in the thumbi folder under external
     * storage, so a later capture starts without old frames. Other methods call it directly as the
     * first half of a restart.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            stopPlaying();
        }
        loopCount=0;
        handler.removeCallbacks(runnable);
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so cancelling also
        // keeps each chain from starting its next step.
        if(captureTask!=null){
            captureTask.cancel(true);
        }
        if(finalFramesTask!=null){
            finalFramesTask.cancel(true);
        }
        if(secondLoadTask!=null){
            secondLoadTask.cancel(true);
        }
        File myDir2 = new File(Environment.getExternalStorageDirectory(), "thumbi");
        if (myDir2.isDirectory()) {
            String[] children = myDir2.list();
            for (int i = 0; i < children.length; i++) {
                new File(myDir2, children[i]).delete();
            }
        }

    }




    /**
     * Drops any pending save and recreates the folders. It re-applies the saved lyric background
     * colour and starts a full capture from picture 0 and frame 0 through inithere.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Storing the default makes the "theme" key present, so reads with a different default,
        // such as displayColor's check for "0", see "1".
        if (get_STRING("theme", "1").equals("1")) {
            save_STRING("theme", "1");
        }


        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlaying();
        }
        // A save that was waiting is abandoned together with its dialog; the restarted capture
        // needs its own save press.
        if(ready||finished) {
            ready = false;
            finished = false;
            temps.setVisibility(View.GONE);
            if(pds!=null) {
                pds.dismiss();
            }
        }
        myDir = new File("/sdcard/thumbi");
        myDir.mkdirs();

        myDir2 = new File("/sdcard/.andy");
        myDir2.mkdirs();

        animplaypause.setImageResource(R.drawable.pause);

        displayColor1(MyCreation1.mouni);



        loopCount = 0;
        videoFrameCount = 0;
        inithere();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            stopPlaying();
        }
    }

    /**
     * Scales inImage to fit inside view with its aspect ratio kept, filling one side exactly; for
     * example a 4000×3000 picture in a 1080×1920 view gives scaledHeight 3000*1080/4000 = 810,
     * which fits, so 1080×810. The view must already be laid out, since a zero width or height
     * leads to a zero size that createScaledBitmap rejects.
     */
    public Bitmap bitmapResize(View view, Bitmap inImage) {
        int newWidth = view.getWidth(),
                newHeight = view.getHeight();
        if (inImage.getWidth() >= inImage.getHeight()) {
            int scaledHeight = (inImage.getHeight() * newWidth) / inImage.getWidth();
            // Too tall after fitting the width, so the height is fitted instead and the width
            // shrinks by the same ratio: 2000×1900 into 1080×1000 gives scaledHeight 1026, so the
            // width becomes 1080*1000/1026 = 1052, for 1052×1000.
            if (scaledHeight > newHeight) {
                newWidth = (newWidth * newHeight) / scaledHeight;
            } else {
                newHeight = scaledHeight;
            }
        } else {
            // Portrait pictures mirror this: 3000×4000 into 1080×1920 gives scaledWidth 1440 >
            // 1080, so the height becomes 1920*1080/1440 = 1440, for 1080×1440.
            int scaledWidth = (inImage.getWidth() * newHeight) / inImage.getHeight();
            if (scaledWidth > newWidth) {
                newHeight = (newHeight * newWidth) / scaledWidth;
            } else {
                newWidth = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(inImage, newWidth, newHeight, true);
    }

    /**
     * Stops the preview loop and opens MyCreation1 in place of this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        startActivity(new Intent(AnimationActivity.this, MyCreation1.class));
        finish();
    }

    /**
     * Grabs one ARGB_8888 frame of view at its current size. The draw is posted to the UI thread
     * while the calling thread waits on the latch, and the shown callers run it from
     * doInBackground. Each call takes at least 150 ms, so a ten-frame batch takes at least 1.5 s.
     */
    public Bitmap getBitmapFromView(final View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // frames are taken 150 ms apart, as the animations run;
        // the view has to be drawn on the UI thread: wait until it is
        final Canvas canvas = new Canvas(returnedBitmap);
        final CountDownLatch drawn = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.draw(canvas);
                drawn.countDown();
            }
        });
        try {
            Thread.sleep(150);
            drawn.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d("ERRORRRR", e.getMessage());
        }

        return returnedBitmap;
    }


    private ViewAnimator animator1;
    public ViewAnimator va2;
    /**
     * Theme 2 preview: mainLayer1 slides in from slideWidth px on the left and mainLayer2 from the
     * right, over 2 s with acceleration.
     */
    public void RunAnimationTheme2() {
        animator1 = ViewAnimator.animate(mainLayer1)
                .translationX( -slideWidth, 0)
                .duration(2000)
                .accelerate();
        animator1.start();
        animatorV4 = ViewAnimator.animate(mainLayer2)
                .translationX(slideWidth, 0)
                .duration(2000)
                .accelerate();
        animatorV4.start();

    }

    /**
     * Theme 1 for the capture layout sets no property on either builder, only units, duration and
     * easing; animator3 and animator4 still take the capture chain's pause, resume and cancel
     * calls.
     */
    public void RunAnimationTheme1s() {
        animator4 = ViewAnimator.animate(mc1)
                .dp()
                .duration(1500)
                .accelerate();
        animator4.start();
        animator3 = ViewAnimator.animate(mc2)
                .dp()
                .duration(1500)
                .accelerate();
        animator3.start();

    }

    /**
     * Theme 2 for the capture layout: mc1 and mc2 slide in from opposite sides by half their own
     * width over 4 s; widths are read at call time, so an unlaid layout gives no movement.
     */
    public void RunAnimationTheme2s() {
        int move = (mc1.getWidth() / 2);
        animator4 = ViewAnimator.animate(mc1)
                .dp()
                .translationX(-move, 0)
                .duration(4000)
                .accelerate();
        animator4.start();
        int move2 = (mc2.getWidth() / 2);
        animator3 = ViewAnimator.animate(mc2)
                .dp()
                .translationX(move2, 0)
                .duration(4000)
                .accelerate();
        animator3.start();

    }

    /**
     * Theme 3 preview: both layers zoom from double size down to normal over 4 s.
     */
    public void RunAnimationTheme3() {
        animator1 = ViewAnimator.animate(mainLayer1)
                .scale(2f, 1f)
                .duration(4000)
                .accelerate();
        animator1.start();
        animatorV4 = ViewAnimator.animate(mainLayer2)
                .scale(2f, 1f)
                .duration(4000)
                .accelerate();
        animatorV4.start();

    }

    /**
     * Theme 3 for the capture layout: the same zoom over 3.4 s.
     */
    public void RunAnimationTheme3s() {

        animator4 = ViewAnimator.animate(mc1)
                .scale(2f, 1f)
                .duration(3400)
                .accelerate();
        animator4.start();
        animator3 = ViewAnimator.animate(mc2)
                .scale(2f, 1f)
                .duration(3400)
                .accelerate();
        animator3.start();

    }

    /**
     * Theme 4 preview: both layers flip horizontally over 2.5 s.
     */
    public void RunAnimationTheme4() {
        animator1 = ViewAnimator.animate(mainLayer1)
                .flipHorizontal()
                .duration(2500)
                .accelerate();
        animator1.start();
        animatorV4 = ViewAnimator.animate(mainLayer2)
                .flipHorizontal()
                .duration(2500)
                .accelerate();
        animatorV4.start();

    }


    /**
     * Theme 4 for the capture layout: the same flip over 4 s.
     */
    public void RunAnimationTheme4s() {


        animator4 = ViewAnimator.animate(mc1)
                .flipHorizontal()
                .duration(4000)
                .accelerate();
        animator4.start();
        animator3 = ViewAnimator.animate(mc2)
                .flipHorizontal()
                .duration(4000)
                .accelerate();
        animator3.start();

    }

    /**
     * Results of started activities, such as the song picker, are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lyric lines of the current song, one per picture index 0–5; each line is split at its first
     * comma into the two halves on screen. Being static, the list is shared across instances.
     */
    public static ArrayList<String> lrLines = new ArrayList<>();
    /**
     * Index of the picture the capture chain is on; it moves on after every 40 frames and is reset
     * to 0 by onPause and onResume.
     */
    public static int loopCount = 0;


    /**
     * Deletes the file at path if it exists; a failed delete is ignored.
     */
    public static void delete_file(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Gets the library's shared FFmpeg instance and asks it to install its binary; failures,
     * reported or thrown, are only logged, and the activity carries on either way.
     */
    private void loadFFMpegBinary() {
        ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("fLoad", "Exception ");
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("fLoad", "success  ");

                }
            });
        } catch (Exception e) {

            Log.e("fLoad", "Exception new" + e.toString());
        }
    }


    /**
     * Fixed slide distance in pixels for the theme 2 preview, not scaled to the screen.
     */
    int slideWidth=720;
    /**
     * Colour picker for the lyric background; it always opens on color, which stays black because
     * the pick is never written back into that field. OK hands the pick to displayColor.
     */
    public void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                displayColor(color);


            }
        });
        dialog.show();

    }

    /**
     * Puts a two-digit alpha after the "#": "#FF0000" with alpha 0.4 gives round(102) = 0x66, so
     * "#66FF0000"; alpha 0.02 gives 5, padded to "05".
     */
    public static String addAlpha(String originalColor, double alpha) {
        long alpha_fixed = Math.round(alpha * 255);
        String alpha_hex = Long.toHexString(alpha_fixed);
        if (alpha_hex.length() == 1) {
            alpha_hex = "0" + alpha_hex;
        }
        originalColor = originalColor.replace("#", "#" + alpha_hex);
        return originalColor;
    }

    /**
     * Colour picker for the lyric text; OK hands the pick to displayColor2.
     */
    public void openDialog2(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                displayColor2(color);
            }
        });
        dialog.show();

    }

    /**
     * Applies a new background colour and rebuilds the six saved pictures with it. It colours
     * lyric backgrounds and borders, keeps the colour in MyCreation1.mouni for later onResume
     * calls, sets the Blurry overlay to the same colour at alpha 0x66 and stops the preview with
     * onPause. After 1 s it starts the AsyncsaveHelper/AsyncfinalHelper chain at picture 0, whose
     * last step calls onResume.
     */
    public void displayColor(int mouni) {
        MyCreation1.mouni = mouni;
        fline.setBackgroundColor(mouni);
        sline.setBackgroundColor(mouni);
        thline.setBackgroundColor(mouni);
        frline.setBackgroundColor(mouni);

        flinec.setBackgroundColor(mouni);
        slinec.setBackgroundColor(mouni);
        thlinec.setBackgroundColor(mouni);
        frlinec.setBackgroundColor(mouni);

        bor1.setBackgroundColor(mouni);
        bor2.setBackgroundColor(mouni);
        bor2cap.setBackgroundColor(mouni);
        bor1cap.setBackgroundColor(mouni);

        // Keeps only RGB: 0xFF3366CC gives "#3366CC", and the replace below makes "#663366CC", the
        // same colour at alpha 0x66.
        String ss = String.format("#%06X", (0xFFFFFF & mouni));
        Log.e("mycolor0", ss);
        String s = ss.replace("#", "#66");
        Log.e("mycolor", s);


        // Runs only when the stored theme is "0"; it then tints the myly1 drawable, shares it with
        // myly2 and clears the line backgrounds set above.
        if (get_STRING("theme", "0").equals("0")) {
            GradientDrawable drawable = (GradientDrawable) myly1.getDrawable();
            drawable.setColor(mouni);
            myly1.setImageDrawable(drawable);
            myly2.setImageDrawable(drawable);
            fline.setBackgroundColor(Color.TRANSPARENT);
            sline.setBackgroundColor(Color.TRANSPARENT);
            thline.setBackgroundColor(Color.TRANSPARENT);
            frline.setBackgroundColor(Color.TRANSPARENT);
        }
        blurcolor(Color.parseColor(s));
        onPause();
        // Cancels an earlier save run and restarts numbering at 0, so d0.jpg onward in .andy are
        // rewritten in order.
        if(saveImageTask!=null){
            saveImageTask.cancel(true);
        }
        savedFrameCount=0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(savedFrameCount<=5) {
                    Log.e("dd",""+savedFrameCount);
                    saveImageTask=new AsyncsaveHelper(savedFrameCount);
                    saveImageTask.execute();
                }
            }
        },1000);
    }


    /**
     * Reads the .andy folder into a new sorted list of absolute paths for fileList; when the
     * folder is missing, fileList keeps its old list. Both loaders call it from doInBackground.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(), ".andy");
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // d0.jpg to d5.jpg in order, in a new list: a load on the UI thread may be reading the last one
            Arrays.sort(listFile);
            ArrayList<String> files = new ArrayList<>();
            for (File file1 : listFile) {

                files.add(file1.getAbsolutePath());

            }
            fileList = files;
        }
    }

    ProgressDialog progressDialog1;

    /**
     * Sets the overlay colour the next AsyncsaveHelper passes to Blurry.
     */
    public void blurcolor(int color) {
        col = color;
    }

    /**
     * Sets the text colour of all eight lyric views and then restarts, so capture starts over at
     * frame 0 in the new colour. The colour is not stored, so it lasts only as long as these
     * views.
     */
    public void displayColor2(int color) {
        fline.setTextColor(color);
        sline.setTextColor(color);
        thline.setTextColor(color);
        frline.setTextColor(color);

        flinec.setTextColor(color);
        slinec.setTextColor(color);
        thlinec.setTextColor(color);
        frlinec.setTextColor(color);
        onPause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onResume();
            }
        }, 1000);
    }
    /**
     * Latest instance of each task type, kept so onPause, the play button and displayColor can
     * cancel it; each chain step overwrites its field.
     */
    AsyncHelper firstLoadTask;
    AsyncCaptureHelper captureTask;
    AsyncHelperx2 secondLoadTask;
    AsyncfinalHelper saveFrameTask;
    AsyncsaveHelper saveImageTask;
    AsyncfinalNewHelper finalFramesTask;
    /**
     * Pictures saved to .andy in the current save run; it rises only after a successful write,
     * which is how AsyncfinalHelper tells success from failure.
     */
    public static int savedFrameCount=0;
    /**
     * First half of one save step: puts picture imageIndex of MyConstant.allselectedImage into the
     * savelaycap layout, sharp in maincap and blurred in bigmaincap, with a progress dialog up for
     * the whole run. doInBackground only posts that work to the UI thread; onPostExecute then
     * starts AsyncfinalHelper to capture the layout.
     */
    class AsyncsaveHelper extends AsyncTask<Void, Void, Void> {
        Bitmap bit2, blur;
        int imageIndex;

        public AsyncsaveHelper(int index) {
            imageIndex = index;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Image Creation");
            progressDialog.setMessage("Saving...");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            savelaycap.post(new Runnable() {
                public void run() {
                    // Decoding the file twice gives two separate bitmaps, one shown sharp and one
                    // handed to Blurry; imageIndex must be within allselectedImage or get throws.
                    Bitmap myb = getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(imageIndex)));
                    Bitmap myb2 = getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(imageIndex)));
                    // A file that can't be decoded clears both image views, so that picture is
                    // captured as an empty layout.
                    if (myb == null || myb2 == null) {
                        maincap.setImageBitmap(null);
                        bigmaincap.setImageBitmap(null);
                        return;
                    }
                    Log.e("savedata", "file://" + MyConstant.allselectedImage.get(imageIndex));
                    Log.e("savedata","i ni val-"+imageIndex);
                    blur = bitmapResize(savelaycap, myb2);
                    bit2 = bitmapResize(savelaycap, myb);
                    // Bitmaps 2000 px tall or more are encoded to PNG in memory and decoded back
                    // before display; the result keeps the same size.
                    if(bit2.getHeight()>=2000){
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        bit2.compress(Bitmap.CompressFormat.PNG, 70, outStream);
                        bit2 = BitmapFactory.decodeStream(new ByteArrayInputStream(outStream.toByteArray()));
                    }
                    // maincap is sized to the scaled bitmap and centred.
                    LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams(bit2.getWidth(), bit2.getHeight());
                    pm2.gravity = Gravity.CENTER;
                    maincap.setLayoutParams(pm2);


                    if (imageIndex % 2 == 0) {
                        valVis = 0;
                    } else {
                        valVis = 1;
                    }

                    maincap.setImageBitmap(bit2);
                    // Blurry blurs the second bitmap at radius 7, tints it with col and places it
                    // in bigmaincap.
                    Blurry.with(AnimationActivity.this)
                            .radius(7)
                            .color(col)
                            .from(blur)
                            .into(bigmaincap);

                }
            });


            return null;
        }

        /**
         * Captures for the current savedFrameCount, which equals imageIndex while the run goes in
         * order.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            saveFrameTask=new AsyncfinalHelper(savedFrameCount);
            saveFrameTask.execute();

        }
    }


    /**
     * Second half of one save step: captures savelaycap into .andy/d<mycount1>.jpg, then after a
     * second either saves the next picture or ends the run. A full run writes d0 to d5.
     */
    class AsyncfinalHelper extends AsyncTask<Void, Void, Void> {
        int mycount1;

        public AsyncfinalHelper(int count) {
            mycount1 = count;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            savelaycap.setDrawingCacheEnabled(true);
            Bitmap bm = getBitmapFromView(savelaycap);

            String fname = "d" + mycount1 + ".jpg";
            Log.e("savedata","myvount1 ni val-"+mycount1);
            File file = new File(myDir2, fname);
            if (file.exists()) file.delete();
            Log.e("bb1", mycount1 + "");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A failed compress or write returns before the counter moves, and onPostExecute
                // reads the unchanged count as a failure.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) return null;
                out.flush();

            } catch (Exception e) {
                return null;
            }
            savedFrameCount++;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            savelaycap.setDrawingCacheEnabled(false);
            Log.e("savedata","pk ni post val-"+savedFrameCount);
            // After 1 s, a count that moved past mycount1 and is at most 5 saves the next picture.
            // Otherwise the run ends, with a toast only if this write failed, and onResume
            // restarts the preview on the new .andy pictures. Example: mycount1 5 succeeds, count
            // 6 > 5, so the run ends without a toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(savedFrameCount<=5 && savedFrameCount>mycount1) {
                        saveImageTask=new AsyncsaveHelper(savedFrameCount);
                        saveImageTask.execute();
                    }
                    else{
                        if (savedFrameCount == mycount1) {
                            Toast.makeText(AnimationActivity.this, "Image Creation Failed...!", Toast.LENGTH_LONG).show();
                        }
                        onResume();
                        progressDialog.dismiss();
                    }
                }
            },1000);
        }
    }

    /**
     * Loads capture picture imageIndex. In the background it re-reads .andy; then it shows the
     * picture in bigmain2 and starts the theme's animations on mc1, mc2 and bigmain2. It sets the
     * lyric halves on the capture text views and starts the first ten-frame batch. fileList and
     * lrLines both need an entry at imageIndex, or get throws here.
     */
    class AsyncHelperx2 extends AsyncTask<Void, Void, Void> {
        Bitmap firstBitmap, secondBitmap, tempbit;
        ProgressDialog dialog;
        int imageIndex;

        public AsyncHelperx2(int val) {
            this.imageIndex = val;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            getFromSdcard();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Both Glide caches are bypassed, so a picture rewritten under the same name, as
            // displayColor's save run does, is read afresh.
            Glide.with(AnimationActivity.this).load(Uri.parse("file://" + fileList.get(imageIndex))).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(bigmain2);

            if (imageIndex % 2 == 0) {
                valVis = 0;
            } else {
                valVis = 1;
            }

            if (get_STRING("theme", "1").equals("1")) {
                RunAnimationTheme1s();
                if (imageIndex % 2 == 0) {
                    va2 = ViewAnimator.animate(bigmain2)
                            .dp()
                            .duration(2000)
                            .accelerate();
                    va2.start();

                } else {
                    va2 = ViewAnimator.animate(bigmain2)
                            .dp()
                            .duration(2000)
                            .accelerate();
                    va2.start();

                }

            } else if (get_STRING("theme", "1").equals("2")) {
                RunAnimationTheme2s();
                if (imageIndex % 2 == 0) {
                    // Theme 2 slides bigmain2 in by half its width, from the right for even
                    // pictures and from the left for odd ones.
                    int move = (bigmain2.getWidth() / 2);
                    va2 = ViewAnimator.animate(bigmain2)
                            .dp()
                            .translationX(move, 0)
                            .duration(4000)
                            .accelerate();
                    va2.start();

                } else {
                    int move2 = (bigmain2.getWidth() / 2);
                    va2 = ViewAnimator.animate(bigmain2)
                            .dp()
                            .translationX(-move2, 0)
                            .duration(4000)
                            .accelerate();
                    va2.start();
                }

            } else if (get_STRING("theme", "1").equals("3")) {
                RunAnimationTheme3s();
                if (imageIndex % 2 == 0) {
                    va2 = ViewAnimator.animate(bigmain2)
                            .alpha(0, 1)
                            .duration(4000)
                            .accelerate();
                    va2.start();

                } else {
                    va2 = ViewAnimator.animate(bigmain2)
                            .alpha(0, 1)
                            .duration(4000)
                            .accelerate();
                    va2.start();
                }

            } else if (get_STRING("theme", "1").equals("4")) {
                RunAnimationTheme4s();
                if (imageIndex % 2 == 0) {
                    va2 = ViewAnimator.animate(bigmain2)
                            .flipVertical()
                            .duration(5000)
                            .accelerate();
                    va2.start();

                } else {
                    va2 = ViewAnimator.animate(bigmain2)
                            .flipVertical()
                            .duration(5000)
                            .accelerate();
                    va2.start();
                }

            }
            // Alternates the capture text pair by picture parity, as visitext does for the
            // preview.
            visitext2(valVis);

            String lyricLine = lrLines.get(imageIndex);
            String separator = ",";
            // Text before the first comma goes to the first and third views, text after it to the
            // second and fourth. A line with nothing after its first comma throws here, and text
            // after a second comma is dropped.
            String firstHalf = lyricLine.split(separator)[0];
            String secondHalf = lyricLine.split(separator)[1];

            flinec.setText(" " + firstHalf + " ");
            slinec.setText(" " + secondHalf + " ");
            thlinec.setText(" " + firstHalf + " ");
            frlinec.setText(" " + secondHalf + " ");
            // The font is loaded from assets again on every picture.
            Typeface fnt2 = Typeface.createFromAsset(getAssets(), "eacologica-round-slab-ffp.otf");
            flinec.setTypeface(fnt2);
            slinec.setTypeface(fnt2);
            thlinec.setTypeface(fnt2);
            frlinec.setTypeface(fnt2);


            // First batch for this picture; later batches follow through AsyncfinalNewHelper.
            captureTask=new AsyncCaptureHelper();
            captureTask.execute();

        }
    }

    /**
     * Writes the batch in capturedFrames to thumbi and picks the next step of the capture chain;
     * AsyncCaptureHelper.onPostExecute starts it with the animations paused.
     */
    class AsyncfinalNewHelper extends AsyncTask<Void, Void, Void> {
        /**
         * Set when a frame can't be written; onPostExecute then stops the chain.
         */
        boolean writeFailed;

        public AsyncfinalNewHelper() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... voids) {
            // A task cancelled before this point writes nothing; one cancelled during the loop
            // still writes the whole batch.
            if(!isCancelled()) {
                for (int i = 0; i < capturedFrames.size(); i++) {
                    Bitmap frame = capturedFrames.get(i);
                    // Frames are numbered by the running videoFrameCount, not by position in the
                    // batch, so batches give d0.jpg, d1.jpg, … without gaps; the third batch
                    // writes d20 to d29.
                    String fname = "d" + videoFrameCount + ".jpg";
                    Log.e("bb", videoFrameCount + "");
                    File file = new File(myDir, fname);
                    if (file.exists()) file.delete();
                    try (FileOutputStream out = new FileOutputStream(file)) {

                        Log.e("bb1", videoFrameCount + "");
                        // A false from compress becomes an exception so it takes the same failure
                        // path as an I/O error.
                        if (!frame.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException(fname);
                        out.flush();

                    } catch (Exception e) {
                        writeFailed = true;
                        return null;
                    }
                    // The count moves only after a frame is fully written.
                    videoFrameCount++;
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // a frame that could not be written stops the capture: no video can be built from it
            if (writeFailed) {
                // A waiting save is dropped and its dialog and overlay closed.
                if (ready) {
                    ready = false;
                    temps.setVisibility(View.GONE);
                    pds.dismiss();
                }
                Toast.makeText(AnimationActivity.this, "Video Creation Failed...!", Toast.LENGTH_LONG).show();
                return;
            }
            // all frames captured: the video can be built
            if (videoFrameCount >= 240) {
                // 240 frames are six pictures of 40 frames each.
                finished = true;
                // Only a waiting save starts the build here; otherwise finished lets the next save
                // press start it.
                if(ready) {
                    pds.dismiss();
                    new Videocommandclass(AnimationActivity.this);
                    new Videocommandclass.BgMixer(5, "/global/").execute();
                }

            } else {
                finished = false;
                // every 40 frames the next image is loaded, otherwise capturing goes on
                if ((videoFrameCount % 40) != 0) {
                    // Mid-picture, the animations paused before the write carry on and another ten
                    // frames are taken; at ten per batch the count reaches a multiple of 40 after
                    // every fourth batch, such as 10, 20, 30 and then 40.
                    if (va2 != null) {
                        va2.resume();
                    }
                    if (animator3 != null) {
                        animator3.resume();
                    }
                    if (animator4 != null) {
                        animator4.resume();
                    }

                    captureTask=new AsyncCaptureHelper();
                    captureTask.execute();
                } else {
                    // Picture done: the capture animations are cancelled, and the next picture
                    // loads only when va2 is set, which happens once the loader has run for any of
                    // themes 1–4.
                    if (animator3 != null) {
                        animator3.cancel();
                    }
                    if (animator4 != null) {
                        animator4.cancel();
                    }

                    if (va2 != null) {
                        va2.cancel();
                        // Reaches at most 5 here, because after the sixth picture the count is 240
                        // and the branch above is taken instead.
                        loopCount = loopCount + 1;
                        secondLoadTask=new AsyncHelperx2(loopCount);
                        secondLoadTask.execute();
                    }
                }
            }
            Log.e("count->", "" + videoFrameCount);
        }
    }

    /**
     * Takes one batch of ten frames of savelay2 while its animations run, then pauses the
     * animations so they hold still during the write and hands over to AsyncfinalNewHelper.
     */
    class AsyncCaptureHelper extends AsyncTask<Void, Void, Void> {
        public AsyncCaptureHelper() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the background loop fills it, so the list holds only
            // this batch's frames.
            capturedFrames.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Ten calls of at least 150 ms each; the animations keep running between them.
            for (int j = 0; j < 10; j++) {
                capturedFrames.add(getBitmapFromView(savelay2));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (va2 != null) {
                va2.pause();
            }
            if (animator3 != null) {
                animator3.pause();
            }
            if (animator4 != null) {
                animator4.pause();
            }
            finalFramesTask=new AsyncfinalNewHelper();
            finalFramesTask.execute();
        }
    }

    /**
     * Loads preview picture imageIndex for the five-second loop. It re-reads .andy, shows the
     * picture in bigmain, runs the theme's animations on mainLayer1, mainLayer2 and bigmain, and
     * fills the preview lyric views. Unlike the capture loader it starts no further task.
     */
    class AsyncHelper extends AsyncTask<Void, Void, Void> {
        Bitmap firstBitmap, secondBitmap, tempbit;
        ProgressDialog dialog;
        int imageIndex;

        public AsyncHelper(int val) {
            this.imageIndex = val;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // execute() queues tasks on AsyncTask's single serial background thread, so this short
            // read can wait behind a running capture batch.
            getFromSdcard();
            return null;
        }



        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Failures here, such as a short fileList, are only logged and the picture is skipped;
            // the lyric lookup below has no such guard.
            try {
                Glide.with(AnimationActivity.this).load(Uri.parse("file://" + fileList.get(imageIndex))).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(bigmain);

            } catch (Exception e) {
                Log.e("erry", e.toString());
            }

            if ((imageIndex % 2) == 0) {
                valVis = 0;
            } else {
                valVis = 1;
            }

            // Theme 1 runs no preview animation, only the text switch.
            if (get_STRING("theme", "1").equals("1")) {
                visitext(valVis);
            } else if (get_STRING("theme", "1").equals("2")) {
                RunAnimationTheme2();
                // Even pictures slide in from slideWidth px on the right, odd ones from the left.
                if (imageIndex % 2 == 0) {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .translationX(slideWidth, 0)
                            .duration(2000)
                            .accelerate();
                    animatorV3.start();
                } else {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .translationX(-slideWidth, 0)
                            .duration(2000)
                            .accelerate();
                    animatorV3.start();
                }

            } else if (get_STRING("theme", "1").equals("3")) {
                RunAnimationTheme3();
                if (imageIndex % 2 == 0) {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .alpha(0, 1)
                            .duration(2000)
                            .accelerate();
                    animatorV3.start();
                } else {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .alpha(0, 1)
                            .duration(2000)
                            .accelerate();
                    animatorV3.start();
                }

            } else if (get_STRING("theme", "1").equals("4")) {
                RunAnimationTheme4();
                if (imageIndex % 2 == 0) {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .flipVertical()
                            .duration(3000)
                            .accelerate();
                    animatorV3.start();
                } else {
                    animatorV3 = ViewAnimator.animate(bigmain)
                            .flipVertical()
                            .duration(3000)
                            .accelerate();
                    animatorV3.start();
                }

            }

            visitext(valVis);

            // Same comma split as the capture loader, here for fline to frline.
            String lyricLine = lrLines.get(imageIndex);
            String separator = ",";
            String firstHalf = lyricLine.split(separator)[0];
            String secondHalf = lyricLine.split(separator)[1];

            fline.setText(" " + firstHalf + " ");
            sline.setText(" " + secondHalf + " ");
            thline.setText(" " + firstHalf + " ");
            frline.setText(" " + secondHalf + " ");
            Typeface fnt2 = Typeface.createFromAsset(getAssets(), "eacologica-round-slab-ffp.otf");
            fline.setTypeface(fnt2);
            sline.setTypeface(fnt2);
            thline.setTypeface(fnt2);
            frline.setTypeface(fnt2);

        }
    }



}
