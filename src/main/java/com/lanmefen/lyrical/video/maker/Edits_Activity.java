/*
 * Edits one picture, taken from Utilsa.croppy, and saves the result so it replaces an entry in
 * MyConstant.allselectedImage. onCreate picks one of two layouts from the saved "type" preference.
 * Type "0" scales the picture to fit its container once layout is done. Any other type shows the
 * picture unscaled over a copy of itself that is blurred on a worker thread. Toolbar buttons
 * toggle panels for an edge fade, a picture overlay with opacity, a text dialog that turns styled
 * text into a sticker bitmap, and a separate sticker picker. Stickers are StickerView children of
 * addframe, tracked in the static sticker_Views and mCurrentView. The done button snapshots the
 * picture container to a JPEG, records its path and closes the screen.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanmefen.lyrical.video.maker.sticker.BubbleInputDialog;
import com.lanmefen.lyrical.video.maker.sticker.BubbleTextView;
import com.lanmefen.lyrical.video.maker.sticker.Utilsdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Edits_Activity extends AppCompatActivity {
   int width,height,h,w;
    ImageView stickers,texts,shade,filters,dones,fimg,tframelay;
    ImageView colorcodes;
    /**
     * Stickers in the order they were added; onTop moves a sticker to the end. It is static, so it
     * outlives an instance, which is why onCreate clears it.
     */
    static ArrayList<View> sticker_Views = new ArrayList<>();
    RelativeLayout relmain,mla,reclay,savelay;
    RecyclerView recycleeffect,recyclegalre,recyclesticker;
    StickerAdapter adapter;
    String[] values;
    String[] fontlist;
    ImageView mainImage,effectImage;
    Bitmap mBit;
    FrameLayout addframe;
    TextView bit_txt;
    LinearLayout pictureFrame,mainLinearLayout;
    Drawable dbleDrawable;
    /**
     * The sticker currently in edit mode, or null when none is. It is static and shared with the
     * listeners that addStickerView creates.
     */
    public static  StickerView mCurrentView;
    /**
     * Toggle flags for the shade, overlay and glare panels, each 0 (closed) or 1 (open). Opening
     * one panel zeroes the others, so the next click on another button opens its panel instead of
     * closing it.
     */
    public static int effectMode,filterMode,shd,glareMode;
    /**
     * Bitmap passed to addStickerView; every caller assigns it just before the call.
     */
    public static Bitmap stickbit;
    SeekBar shadeseek,alphaseek;
    String []stick;
    String []sprayslist,effecting;
    /**
     * Last confirmed text for the text sticker; it falls back to "abc" when the confirmed input is
     * empty.
     */
    static String alltext ="abc";
    ImageView ivSprayUndo,ivSprayRedo;
    LinearLayout spraylay;
    String[] glabra;
    private BubbleInputDialog mBubbleInputDialog;
    public BubbleTextView mCurrentEditTextView;
    //Ads Work
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Text colour last chosen in the colour picker; it also seeds the picker when the picker opens
     * again.
     */
    int color =  Color.parseColor("#000000");
    int flipState=0;
    int flipState2=0;
    int fsize;
    SharedPreferences size;
    RecyclerView.LayoutManager lm2,lm3,stickerLayoutManager;
    private long mLastClickTime = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;
    private View.OnClickListener openColorListener;
    private View.OnClickListener dismissListener;
    private View.OnClickListener stickerListener;
    private View.OnClickListener confirmTextListener;
    private View.OnClickListener styleListener;

    int defaultOpacity = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edits_);
        // a new editor starts with no stickers: the views of the last one are let go
        sticker_Views.clear();
        mCurrentView = null;

        // Loads the banner ad into the adView from the layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dones =findViewById(R.id.dones);
        ImageView backy=findViewById(R.id.backy);
        tframelay=findViewById(R.id.tframelayout);

        recyclegalre=findViewById(R.id.glares);
        shade =findViewById(R.id.shade);
        shadeseek=findViewById(R.id.shadeseek);
        alphaseek=findViewById(R.id.alphaseek);
        effectImage=findViewById(R.id.efy);
        pictureFrame=findViewById(R.id.pf2);

        // The preference comes from the "sp" file that save_STRING writes; when no value was ever
        // saved, the default "0" selects the fit-to-container layout.
        if(get_STRING("type","0").equals("0"))
        {
            addframe =findViewById(R.id.addframe);
            savelay=findViewById(R.id.savelay);
             mainImage=findViewById(R.id.mim);
            RelativeLayout secondframe = findViewById(R.id.savelay2);
            // Hides the unused layout, so only one savelay is visible and later snapshotted.
            secondframe.setVisibility(View.GONE);

            pictureFrame.setVisibility(View.VISIBLE);
            shade.setVisibility(View.VISIBLE);


            // Posting waits until savelay has been measured; before layout its width and height
            // are 0, and bitmapResize would then scale to a zero size.
            savelay.post(new Runnable() {
                public void run() {
                    mBit = bitmapResize(savelay,Utilsa.croppy);
                        mainImage.setImageBitmap(mBit);
                    // Utilsa.tmp keeps the resized, unfaded picture, so every sideBlur call starts
                    // from it and not from an earlier fade.
                    Utilsa.tmp = mBit;
                    // Shrinks savelay to exactly the bitmap's size and centres it, so the saved
                    // snapshot has no empty margin. For example, a 2000x1000 picture in a
                    // 1080x1500 container gives a 1080x540 savelay.
                    RelativeLayout.LayoutParams layout_description = new RelativeLayout.LayoutParams(
                            mBit.getWidth(),
                            mBit.getHeight());
                    layout_description.addRule(RelativeLayout.CENTER_IN_PARENT);
                    savelay.setLayoutParams(layout_description);
                }
            });
        }




        else
        {
            addframe =findViewById(R.id.addframe2);
            savelay=findViewById(R.id.savelay2);
            mainImage=findViewById(R.id.mim2);
            pictureFrame.setVisibility(View.VISIBLE);
            shade.setVisibility(View.VISIBLE);
            RelativeLayout secondframe = findViewById(R.id.savelay);
            secondframe.setVisibility(View.GONE);
            // In this layout the picture is used at its full size, with no resizing.
            mBit = Utilsa.croppy;
                 Utilsa.tmp = mBit;
                mainImage.setImageBitmap(mBit);
            // Blurs the picture off the main thread; the result becomes savelay's background in
            // onPostExecute.
            new AsyncBlurHelper(mBit).execute();

        }






        recyclesticker =findViewById(R.id.stick);
        recycleeffect =findViewById(R.id.sprays);



        texts = findViewById(R.id.texts);
        stickers=findViewById(R.id.sticks);
        filters=findViewById(R.id.filters);

        relmain=findViewById(R.id.relmain);
        reclay=findViewById(R.id.reclay);



        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Scales the buttons from a 1080x1920 design. On a 720x1280 screen they are 150*720/1080 =
        // 100 px wide and 130*1280/1920 = 86 px tall.
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams( (getResources().getDisplayMetrics().widthPixels * 150) / 1080, (getResources().getDisplayMetrics().heightPixels * 130) / 1920);
        bparams.gravity= Gravity.CENTER;
        shade.setLayoutParams(bparams);
        texts.setLayoutParams(bparams);
        stickers.setLayoutParams(bparams);
        filters.setLayoutParams(bparams);



        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shd==0) {

                    recycleeffect.setVisibility(View.INVISIBLE);
                    shadeseek.setVisibility(View.VISIBLE);
                    recyclegalre.setVisibility(View.INVISIBLE);
                    recyclesticker.setVisibility(View.INVISIBLE);
                    alphaseek.setVisibility(View.INVISIBLE);
                    reclay.setVisibility(View.VISIBLE);
                    shd=1;
                    filterMode=0;
                    effectMode=0;
                    glareMode=0;
                }
                else
                {
                    shadeseek.setVisibility(View.INVISIBLE);
                    reclay.setVisibility(View.INVISIBLE);
                    shd=0;
                }
            }
        });

        shadeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int i, boolean b) {

                // Progress 0 to 5 gives radius 1, and anything above 5 gives progress + 7, so 6
                // jumps to 13. BlurMaskFilter needs a positive radius, and 1 keeps the edge nearly
                // sharp.
                if(i>5) {
                    sideBlur(Utilsa.tmp, i + 7);
                }else{
                    sideBlur(Utilsa.tmp, 1);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

            }
        });

        try {
            // Lists the overlay file names from the assets folder "effect". If listing fails,
            // stick stays null and the adapter receives null.
            stick = getAssets().list("effect");

        } catch (IOException e) {
            e.printStackTrace();
        }








        // The overlay list is backed by stick; setfram loads an overlay by its index into this
        // same array.
        adapter = new StickerAdapter(this,stick);
        recyclesticker.setAdapter(adapter);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclesticker.setLayoutManager(stickerLayoutManager);







        dones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts loading an interstitial ad, which shows itself once it has loaded; saving
                // goes ahead without waiting for it.
                adsload();
                try {

                    // Takes the selected sticker out of edit mode before the snapshot, so the
                    // saved image shows it as it looks when not selected.
                    if(mCurrentView != null) {

                        mCurrentView.setInEdit(false);
                    }


                    Bitmap b;
                    savelay.setDrawingCacheEnabled(true);
                    savelay.buildDrawingCache();
                        // The timestamp runs to the second. Two saves within the same second
                        // produce the same name, and the existing file is deleted first.
                        String currentDateTimeString = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());

                       savelay.setDrawingCacheEnabled(true);
                        savelay.buildDrawingCache();
                        // The drawing cache is savelay rendered with all its children: the
                        // picture, the overlay, the frame and the stickers.
                        b=savelay.getDrawingCache();
                       String root = "/sdcard/android";
                    File imagesFolder = new File(root);
                  imagesFolder.mkdirs();
                    String fname = "Img_"+currentDateTimeString+".jpg";

                         File file = new File (imagesFolder, fname);
                            if (file.exists ()) file.delete ();
                            try {
                                  FileOutputStream out = new FileOutputStream(file);
                                    // Encodes as JPEG at quality 100; JPEG keeps no transparency.
                                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                   out.close();
                                Toast.makeText(Edits_Activity.this, "Saved Successfully", Toast.LENGTH_LONG).show();
                        // Replaces the path at Utils.myCurrentPos with the new file. This only
                        // runs after the write and close succeed.
                        MyConstant.allselectedImage.set(Utils.myCurrentPos, file.getPath());
                           } catch (Exception e) {
                       Toast.makeText(Edits_Activity.this, "Saved Failed", Toast.LENGTH_LONG).show();
                            }
                }

                catch (Exception e) {

                Toast.makeText(Edits_Activity.this, "Saved Failed", Toast.LENGTH_LONG).show();

               }

                 // The screen closes 500 ms later whether the save succeeded or failed.
                 new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                  finish();
                    }
                }, 500);

            }
        });

        // Touching the background deselects the current sticker. Returning false lets the touch
        // carry on to other handlers.
        relmain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });


        texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Font asset names; index 0 is the face the dialog starts with.
                String style[] = new String[] {
                        "01.ttf","02.ttf","03.ttf","04.TTF","05.ttf","06.ttf","07.ttf","08.ttf","09.ttf","10.ttf","11.ttf","12.ttf","13.ttf","14.otf","15.ttf"};
                final Dialog dialog = new Dialog(Edits_Activity.this, android.R.style.Theme_Black_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // The 1080/1080 and 1920/1920 factors cancel out, so the dialog fills the whole
                // screen.
                dialog.getWindow().setLayout((1080 * getResources().getDisplayMetrics().widthPixels) / 1080, (1920 * getResources().getDisplayMetrics().heightPixels) / 1920);
                dialog.setContentView(R.layout.sivraman_confirmation2);
                final ImageView yes=dialog.findViewById(R.id.yes);
                final ImageView no=dialog.findViewById(R.id.no);
                final ImageView sbtn=dialog.findViewById(R.id.sbtn);
                final EditText edit1 =  dialog.findViewById(R.id.edit1);
                final TextView textView =dialog.findViewById(R.id.textView1);
                final ImageView check=dialog.findViewById(R.id.check);
                 colorcodes=dialog.findViewById(R.id.colorcodes);
                final RelativeLayout mv=dialog.findViewById(R.id.mv);
                final LinearLayout mybox=dialog.findViewById(R.id.mybox);
               bit_txt =dialog.findViewById(R.id.bit_txt);
               final LinearLayout catchme=dialog.findViewById(R.id.catchme);
                final LinearLayout sbox=dialog.findViewById(R.id.sbox);
                final  RelativeLayout tbox=dialog.findViewById(R.id.tbox);

                        // Resets the swatch and the text to a preset blue each time the dialog
                        // opens. The color field keeps the last pick, so the picker still starts
                        // from that colour.
                        displayColor(Color.parseColor("#213ed2"));

                // Text Layout

                final Typeface typeface = Typeface.createFromAsset(getAssets(), "fontstyle/"+style[0]);
                bit_txt.setTypeface(typeface);

                // When bit_txt is empty the preview shows "abc"; otherwise it shows bit_txt's
                // text.
                if(bit_txt.getText().toString().equals("")) {
                    textView.setText("abc");
                } else {
                    textView.setText(bit_txt.getText().toString());
                }
                textView.setTypeface(typeface);


                colorcodes.setOnClickListener(openColorListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialog(false);
                    }
                });

                no.setOnClickListener(dismissListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Needs text confirmed into bit_txt first. The catchme layout is then captured as
                // a bitmap and added as a sticker, with Utilsdata.scalet set to 3, while picked
                // stickers use 6.
                yes.setOnClickListener(stickerListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bit_txt.getText().toString().equals("")) {
                            Toast.makeText(Edits_Activity.this, "Please enter text to get sticker", Toast.LENGTH_LONG).show();
                        }
                        else {
                            dialog.dismiss();
                            catchme.setDrawingCacheEnabled(true);
                            catchme.buildDrawingCache();
                            Bitmap bm = catchme.getDrawingCache();

                                Utilsdata.scalet=3;

                            stickbit=bm;
                            addStickerView();
                        }
                    }
                });

                check.setOnClickListener(confirmTextListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the typed text into the preview and into bit_txt. Empty input
                        // resets the preview and alltext to "abc" but leaves bit_txt empty, so the
                        // yes button still refuses.
                        hideSoftKeyboard(edit1);
                        alltext=edit1.getText().toString();
                        textView.setText(alltext);
                        bit_txt.setText(alltext);
                        if(alltext.equals("")) {
                         alltext ="abc"; textView.setText("abc");
                        }
                    }
                });


              sbox.setOnClickListener(styleListener = new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                        hideSoftKeyboard(edit1);
                         // Opens the font popup under the style box and passes the current alltext
                         // so the preview can be redrawn with it.
                         more(Edits_Activity.this, sbox,textView,alltext);


                    }});


// Text Layout end


                final LinearLayout boox=dialog.findViewById(R.id.boox);

                // Dialog controls are sized from the same 1080x1920 design; for example 140 px
                // becomes 93 px wide on a 720 px wide screen.
                LinearLayout.LayoutParams dvparams = new LinearLayout.LayoutParams((140 * getResources().getDisplayMetrics().widthPixels) / 1080, (140 * getResources().getDisplayMetrics().heightPixels) / 1920);
                dvparams.gravity= Gravity.CENTER_VERTICAL;
                check.setLayoutParams(dvparams);


                LinearLayout.LayoutParams evparams = new LinearLayout.LayoutParams((908 * getResources().getDisplayMetrics().widthPixels) / 1080, (158 * getResources().getDisplayMetrics().heightPixels) / 1920);

                mybox.setLayoutParams(evparams);

                LinearLayout.LayoutParams fvparams = new LinearLayout.LayoutParams((908 * getResources().getDisplayMetrics().widthPixels) / 1080, (158 * getResources().getDisplayMetrics().heightPixels) / 1920);
                fvparams.gravity= Gravity.CENTER_HORIZONTAL;
                fvparams.gravity= Gravity.BOTTOM;
                sbox.setLayoutParams(fvparams);

                LinearLayout.LayoutParams cvparams = new LinearLayout.LayoutParams((80 * getResources().getDisplayMetrics().widthPixels) / 1080, (80 * getResources().getDisplayMetrics().heightPixels) / 1920);
                cvparams.gravity= Gravity.CENTER;
                sbtn.setLayoutParams(cvparams);

                LinearLayout.LayoutParams im_params = new LinearLayout.LayoutParams((998 * getResources().getDisplayMetrics().widthPixels) / 1080 , (598 * getResources().getDisplayMetrics().heightPixels) / 1920);
                im_params.gravity= Gravity.CENTER_HORIZONTAL;
                tbox.setLayoutParams(im_params);
                dialog.show();

            }
        });


        // Request code 169 is the one onActivityResult checks for a picked sticker.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in=new Intent(Edits_Activity.this,Stickergroup.class);
               startActivityForResult(in,169);
        }
        });

        // Starts the overlay fully opaque; ImageView.setAlpha(int) takes values from 0 to 255.
        alphaseek.setProgress(255);
        alphaseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                effectImage.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Toggles the overlay panel: the overlay list, plus the seek bar that sets the overlay's
        // opacity.
        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(filterMode==0) {

                    recycleeffect.setVisibility(View.INVISIBLE);
                    shadeseek.setVisibility(View.INVISIBLE);
                    recyclegalre.setVisibility(View.INVISIBLE);
                    recyclesticker.setVisibility(View.VISIBLE);
                    reclay.setVisibility(View.VISIBLE);
                    alphaseek.setVisibility(View.VISIBLE);
                    filterMode=1;
                    shd=0;
                    effectMode=0;
                    glareMode=0;
                }
                else
                {
                    recyclesticker.setVisibility(View.INVISIBLE);
                    reclay.setVisibility(View.INVISIBLE);
                    alphaseek.setVisibility(View.INVISIBLE);
                    filterMode=0;

                }
            }
        });


    }

    /**
     * Returns a Gaussian-blurred copy of image using RenderScript's intrinsic blur, or null when
     * image is null. The output bitmap is copied from the input so the allocations match in size
     * and format.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Bitmap image) {
            if (null == image) return null;

            Bitmap outputBitmap = Bitmap.createBitmap(image);
            final RenderScript renderScript = RenderScript.create(this);
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
            Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

            //Intrinsic Gausian blur filter
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // 25 is the largest radius ScriptIntrinsicBlur accepts. U8_4 means four bytes per
            // pixel, which matches ARGB_8888 bitmaps.
            theIntrinsic.setRadius(25f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // Frees the RenderScript context after the pixels are copied out; the allocations
            // cannot be used after this.
            renderScript.destroy();
            return outputBitmap;
    }
    /**
     * Stores a string in the private "sp" preferences, the same file get_STRING reads. commit
     * writes at once and returns whether the write succeeded.
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences settings = getSharedPreferences("sp",MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString (key, value);
        return editor.commit();
    }
    public String get_STRING(String key, String def) {
        SharedPreferences settings = getSharedPreferences("sp",MODE_PRIVATE);
        return settings.getString (key, def);
    }
    /**
     * Blurs a bitmap in the background while a non-cancellable progress dialog is shown, then sets
     * the blurred result as savelay's background. onCreate only starts it in the unscaled layout,
     * where savelay is the second container.
     */
    class AsyncBlurHelper extends AsyncTask<Void,Void,Void> {

        ProgressDialog dialog=new ProgressDialog(Edits_Activity.this);
        Bitmap bitmap;
        Drawable bdrawable;
        public AsyncBlurHelper(Bitmap bitmap)
        {
            this.bitmap=bitmap;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.setCancelable(false);
            dialog.show();
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public Void doInBackground(Void... voids) {
            // Runs on the worker thread; it only builds the drawable, and the view is touched
            // later in onPostExecute on the main thread.
            bdrawable = new BitmapDrawable(getResources(), blur(bitmap));
            return null;

        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
            savelay.setBackground(bdrawable);
        }
    }



    /**
     * Stickergroup leaves its choice in Utilsa.pickedSticker. Clearing it after use keeps a later
     * result from adding the same sticker again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 169 && resultCode == RESULT_OK) {
            if (Utilsa.pickedSticker != null) {
                                    Utilsdata.scalet = 6;
                                    stickbit = Utilsa.pickedSticker;
                                    Utilsa.pickedSticker = null;
                                    addStickerView();
            }
        }
    }

    // Fades the image edges by masking it with a blurred inset rectangle
    public void sideBlur(Bitmap sourceBitmap, int radius) {
        // Starts from a transparent bitmap of the same size and config as the source.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas rCanvas = new Canvas(bitmap);

        Paint zPaint = new Paint();
        zPaint.setAntiAlias(true);
        zPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        Path zPath = new Path();
        // Draws a rectangle inset by radius on every side with a blur mask, so its alpha fades
        // from opaque inside to clear at the border.
        zPath.moveTo(radius, radius);
        zPath.lineTo(rCanvas.getWidth() - radius, radius);
        zPath.lineTo(rCanvas.getWidth() - radius, rCanvas.getHeight() - radius);
        zPath.lineTo(radius, rCanvas.getHeight() - radius);
        zPath.lineTo(radius, radius);
        zPath.close();
        rCanvas.drawPath(zPath, zPaint);

        // SRC_IN keeps source pixels only where the mask has alpha, scaled by that alpha. The
        // picture's edges therefore fade over about 2*radius pixels.
        zPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        rCanvas.drawBitmap(sourceBitmap, 0, 0, zPaint);

        // Shows the result without changing Utilsa.tmp, so the next seek bar change starts from
        // the unfaded picture again.
        Glide.with((Activity) this).load(bitmap).into(mainImage);
    }

    /**
     * Opens the colour picker at the current color. OK stores the choice and applies it to the
     * swatch and the text; cancel changes nothing.
     */
    public void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                color = selectedColor;
                displayColor(color);
            }
        });
        dialog.show();
    }

    /**
     * Leaves the editor for the MyCreation1 screen, which is started as a new activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        startActivity(new Intent(Edits_Activity.this,MyCreation1.class));
        finish();
    }
    /**
     * Only valid once the text dialog has set colorcodes and bit_txt, and colorcodes' drawable
     * must be a GradientDrawable.
     */
    public void displayColor(int color) {

        GradientDrawable bgShape = (GradientDrawable) colorcodes.getDrawable();
        bgShape.setColor(color);
        colorcodes.setImageDrawable(bgShape );
        bit_txt.setTextColor(color);
    }

    /**
     * Shows a font list in a popup below anchor. Tapping a row applies that font to bit_txt and to
     * the preview, then closes the popup. The alltext parameter hides the static field of the same
     * name.
     */
    public void more(final Context context, View anchor, final TextView textView, final String alltext) {

        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.stylepopup, null, false);

        final RelativePopupWindow popupWindow = new RelativePopupWindow();
        popupWindow.setContentView(popupView);

        // Popup height comes from a 1920 px design; a 1280 px tall screen gives 1050*1280/1920 =
        // 700 px.
        int hd = (1050 *  context.getResources().getDisplayMetrics().heightPixels) / 1920;
        popupWindow.setWidth((908 *  context.getResources().getDisplayMetrics().widthPixels) / 1080);
        popupWindow.setHeight(hd);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showOnAnchor(anchor, RelativePopupWindow.BELOW, RelativePopupWindow.CENTER);

        ListView list = popupView.findViewById(R.id.liststyle);
        LinearLayout popupLayout = popupView.findViewById(R.id.mpops);
        values  = new String[] {
                "01.ttf","02.ttf","03.ttf","04.TTF","05.ttf","06.ttf","07.ttf","08.ttf","09.ttf","10.ttf","11.ttf","12.ttf","13.ttf","14.otf","15.ttf"};

        LinearLayout.LayoutParams im_params = new LinearLayout.LayoutParams((908 * context.getResources().getDisplayMetrics().widthPixels) / 1080, (1050 * context.getResources().getDisplayMetrics().heightPixels) / 1920);
        im_params.gravity= Gravity.CENTER;
        popupLayout.setLayoutParams(im_params);




        try {
            // Rows come from listing the "fontstyle" assets, but a tap uses the row position to
            // index values, so row n loads the font named values[n].
            fontlist = getAssets().list("fontstyle");
            list.setAdapter(new StyleAdapter(this,fontlist,alltext));
        } catch (IOException e) {
            e.printStackTrace();
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Typeface typeface = Typeface.createFromAsset(getAssets(), "fontstyle/"+values[position]);
                bit_txt.setTypeface(typeface);
                textView.setText(alltext);
                textView.setTypeface(typeface);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Hides the on-screen keyboard using the window token of the given view.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads the tframe asset at index a of glabra into tframelay through Glide's asset URL.
     */
    public void setglare(int a) {
        Glide.with((Activity) Edits_Activity.this).load("file:///android_asset/tframe/"+glabra[a]).into(tframelay);
    }
    /**
     * Loads the overlay at index a of stick, the list from the "effect" folder, into effectImage.
     */
    public void setfram(int a) {
        Glide.with((Activity) Edits_Activity.this).load("file:///android_asset/effect/"+stick[a]).into(effectImage);
    }


    /**
     * Returns an ARGB_8888 copy of original drawn at the given alpha, from 0 to 255; 128 gives
     * about half opacity.
     */
    public Bitmap setAlphaToBitmap(Bitmap original,int alpha){
        Bitmap copy = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.drawARGB(0,0,0,0);

        Paint paint = new Paint();
        paint.setAlpha(alpha);

        canvas.drawBitmap(original, 0f, 0f, paint);

        return copy;
    }


    /**
     * Shows the bitmap as the toast's content, which helps to view an intermediate image on
     * screen.
     */
    public void TOAST(Bitmap b) {
            Toast toast = new Toast(this);
            ImageView ie = new ImageView(this);
            ie.setImageBitmap(b);
            toast.setView(ie);
            toast.show();
    }
    public void addStickerView() {
        // This local hides the static mCurrentView. Inside the listener the bare name means this
        // new sticker, and the static one is reached through Edits_Activity.mCurrentView.
        final StickerView mCurrentView = new StickerView(this);

        mCurrentView.SetStickBitmap(stickbit);
        mCurrentView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the layout, so the
                // two stay in step.
                sticker_Views.remove(mCurrentView);
                addframe.removeView(mCurrentView);
            }

            @Override
            public void onEdit(StickerView v) {
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    // Deselects whichever sticker was current and makes v current. The static
                    // field is non-null here because addStickerView has already set it.
                    Edits_Activity.mCurrentView.setInEdit(false);
                    Edits_Activity.mCurrentView = v;
                    Edits_Activity.mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView v) {
                // Moves v to the end of sticker_Views; an index equal to size - 1 means it is
                // already last. Only the list order changes here, not addframe's child order.
                int position = sticker_Views.indexOf(v);
                if (position == sticker_Views.size() - 1) {
                    return;
                }
                StickerView stickerView = (StickerView) sticker_Views.remove(position);
                sticker_Views.add(sticker_Views.size(), stickerView);
            }
        });
        // Each sticker fills addframe, so it can be dragged anywhere over the picture.
        addframe.addView(mCurrentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sticker_Views.add(mCurrentView);
        setCurrentEdit(mCurrentView);
    }
    /**
     * Scales oriBit to fit inside v while keeping its aspect ratio. A 2000x1000 picture in a
     * 1080x1500 view gives height 1000*1080/2000 = 540, which fits, so the result is 1080x540. In
     * a 1080x500 view, 540 is too tall, so the width becomes 1080*500/540 = 1000 and the result is
     * 1000x500.
     */
    public Bitmap bitmapResize(View v, Bitmap oriBit) {

            int targetWidth = v.getWidth();
            int targetHeight = v.getHeight();
            int oriWidth = oriBit.getWidth();
            int oriHeight = oriBit.getHeight();
        if (oriWidth >= oriHeight) {
            int zoomHeight = oriHeight * targetWidth / oriWidth;
            if (zoomHeight > targetHeight) {
                int zoomWidth = targetWidth * targetHeight / zoomHeight;
                targetWidth = zoomWidth;
            } else {
                targetHeight = zoomHeight;
            }
        } else {
            int zoomWidth = oriWidth * targetHeight / oriHeight;
            if (zoomWidth > targetWidth) {
                int zoomHeight = targetHeight * targetWidth / zoomWidth;
                targetHeight = zoomHeight;
            } else {
                targetWidth = zoomWidth;
            }
        }
        return Bitmap.createScaledBitmap(oriBit, targetWidth, targetHeight, true);
    }
    /**
     * Deselects the previous sticker and any text bubble, then makes v the only sticker in edit
     * mode. Here mCurrentView is the static field.
     */
    private void setCurrentEdit(StickerView v) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = v;
        v.setInEdit(true);
    }

    /**
     * Adds a as a new sticker; i is not used.
     */
    public void setsticker(Bitmap a, int i) {
        stickbit=a;
        addStickerView();
    }

    public void seteffect(Bitmap a, int i) {
    }

    /**
     * Returns one bitmap holding d on the left and its mirror image on the right, with a 4 px gap.
     * A 100x50 input gives 204x50, with the mirror drawn at x = 104.
     */
    public Bitmap FlipHorizontally(Bitmap d)

    {

        int w = d.getWidth();

        int h = d.getHeight();



        Matrix m = new Matrix();

        // A scale of -1 flips horizontally; createBitmap with this matrix shifts the result back
        // into positive coordinates.
        m.preScale(-1, 1);



        Bitmap dst = Bitmap.createBitmap(d, 0, 0, w, h, m, true);



        Bitmap newBitmap=Bitmap.createBitmap(

                w + w + 4,

                h,

                Bitmap.Config.ARGB_8888);

// Gap between the original and the mirrored copy
        int shiftsize=4;



        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(d, 0, 0, null);

        canvas.drawBitmap(dst, d.getWidth() + shiftsize, 0, null);


        return newBitmap;
    }


    /**
     * Builds a new interstitial on each call and loads it. onAdLoaded shows it straight away, and
     * a failed load does nothing.
     */
    public void adsload() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_ida));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showads();
            }

            @Override
            public void onAdFailedToLoad(int i) {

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
        AdRequest adRequest = new AdRequest.Builder().build();


        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Shows the interstitial only if it has finished loading; otherwise it just logs.
     */
    public void showads() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }


    }
}
