/*
 * Renders each of the six selected images into an on-screen capture layout, saves a snapshot of
 * that layout as a JPEG, and opens AnimationActivity once all six are written. Before saving, the
 * grid of MyConstant.allselectedImage lets the user open CroppyActivity on any one image. Pressing
 * done starts a chain of two AsyncTasks. AsyncsaveHelper draws image savedCount as a sharp copy on
 * maincap over a blurred, tinted copy on bigmaincap. AsyncfinalHelper then captures savelaycap's
 * drawing cache and writes d<savedCount>.jpg. The static savedCount is the shared cursor: each
 * successful write advances it and starts the next round, and a write that leaves it unchanged
 * ends the chain.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

public class MyCreation1 extends AppCompatActivity {
    protected static final int PICK_CONTACT_REQUEST = 2;
    ImageView back;
    ProgressDialog pdg;
    ProgressDialog dialog;
    /**
     * Translucent tint that Blurry lays over the blurred background copy in AsyncsaveHelper.
     */
    static int col = Color.parseColor("#66E25722");
    public static Bitmap bmp;
    public static File[] listFile;
    public static ArrayList<String> img;
    ImageView bigmain, main, maincap, bigmaincap;
    RelativeLayout bor1, bor1cap, bor2cap;
    RelativeLayout savelaycap, tools, bor2;
    RelativeLayout savelay, savelay2;
    ImageView dones;
    int pos;
    public static String[] images1;
    /**
     * Reset to this same colour when the last image has been saved.
     */
    public static int mouni = Color.parseColor("#E25722");
    /**
     * Set to 0 for even image indexes and 1 for odd ones while an image is rendered.
     */
    public static int valVis;
    Lazyadapter_mycreation adapter;

    File file;
    Context context;
    /**
     * Cleared at the end of every save round, then filled by getFromSdcard after the last image is
     * written.
     */
    public static ArrayList<String> savedFilePaths = new ArrayList<>();

    ArrayList prgmName;
    public static int counter;
    GridView grid;
    Bitmap[] mBitArray;
    /**
     * Index of the next image to render and save; both AsyncTasks share it, and it advances only
     * after a JPEG is written successfully.
     */
    static int savedCount = 0;
    File myDir2;
    AssetManager assetManager;
    ArrayList<String> FileNameStrings;
    /**
     * Java initialises this int to 0 and this class never assigns it, so the re-encode step in
     * AsyncsaveHelper runs for every bitmap of non-negative height.
     */
    public int maxImageHeight;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewselected);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        grid = findViewById(R.id.selgrid);
        back = findViewById(R.id.backy);
        dones = findViewById(R.id.dones);

        // CAPTURE INITIALIZATION
        bigmaincap = findViewById(R.id.bigmaincap);
        maincap = findViewById(R.id.maincap);
        bor1cap = findViewById(R.id.bor1cap);
        bor2cap = findViewById(R.id.bor2cap);
        savelaycap = findViewById(R.id.savelaycap);

        // Paints both capture borders before any image is rendered into them.
        displayColor(Color.parseColor("#E25722"));

        // Output folder for the d<n>.jpg snapshots; mkdirs simply returns false if it already
        // exists.
        myDir2 = new File("/sdcard/.andy");
        myDir2.mkdirs();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });
        dialog = new ProgressDialog(this);
        // Tapping an item stores its file URI and index in Utilsa.seturi and Utils.myCurrentPos,
        // then opens CroppyActivity with request code 123, which onActivityResult matches to
        // refresh this grid.
        adapter = new Lazyadapter_mycreation(MyCreation1.this, MyConstant.allselectedImage, new Rvs() {
            @Override
            public void onclick(int currentPos) {
                Utilsa.seturi = Uri.parse("file:///" + MyConstant.allselectedImage.get(currentPos));
                Utils.myCurrentPos = currentPos;
                startActivityForResult(new Intent(MyCreation1.this, CroppyActivity.class), 123);
            }
        });

        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });


        dones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The theme is stored as "1" before rendering, so the theme check in
                // AsyncsaveHelper reads "1".
                save_STRING("theme", "1");
                // Reset the shared cursor so every save starts from the first selected image.
                savedCount = 0;
                pdg = new ProgressDialog(MyCreation1.this);
                pdg.setCancelable(false);
                pdg.setTitle("Image Creation");
                pdg.setMessage("Saving...");
                pdg.show();
                Handler handler = new Handler();
                // After 500 ms this first dialog is dismissed and the chain begins at index 0,
                // handing over to the dialog AsyncsaveHelper shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pdg.dismiss();

                        // Starts the render/save chain for the selected images
                        if (savedCount <= 5) {
                            Log.e("dd", savedCount + "");
                            new AsyncsaveHelper(savedCount).execute();
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Writes one string to the "sp" preferences with commit, which writes synchronously and
     * returns whether it succeeded.
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        return ed.commit();
    }

    /**
     * Reads from the same "sp" file save_STRING writes, returning defValue when the key is absent.
     */
    public String get_STRING(String key, String defValue) {
        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public void displayColor(int color_for_borders) {
        bor2cap.setBackgroundColor(color_for_borders);
        bor1cap.setBackgroundColor(color_for_borders);
    }

    /**
     * Back opens MyGallery and finishes this activity instead of only popping the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),
                MyGallery.class);
        startActivity(intent);
        finish();

    }

    /**
     * Any exception while loading is swallowed and null is returned; AsyncsaveHelper checks for
     * that null.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), uri);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * Scales the bitmap to the largest size that fits inside lay without changing its aspect
     * ratio; lay must already be laid out, because createScaledBitmap rejects a zero width or
     * height.
     */
    public Bitmap bitmapResize(View lay, Bitmap bitmap) {
        int containerWidth = lay.getWidth();
        int containerHeight = lay.getHeight();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Fit the bitmap inside the container while keeping its aspect ratio
        if (width >= height) {
            // Multiplying before dividing keeps integer truncation under one pixel.
            int scaledHeight = height * containerWidth / width;

            // Example: a 1000x800 container and a 2000x1000 bitmap give scaledHeight 500, which
            // fits, so the result is 1000x500; a 1000x1000 bitmap gives 1000 > 800, so the width
            // becomes 1000*800/1000 = 800 and the result is 800x800.
            if (scaledHeight > containerHeight) {
                containerWidth = containerWidth * containerHeight / scaledHeight;
            } else {
                containerHeight = scaledHeight;
            }
        } else {
            // The portrait case mirrors the landscape one with width and height swapped.
            int scaledWidth = width * containerHeight / height;

            if (scaledWidth > containerWidth) {
                containerHeight = containerHeight * containerWidth / scaledWidth;
            } else {
                containerWidth = scaledWidth;
            }
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, containerWidth, containerHeight, true);
        return bitmap;
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // The grid is redrawn whatever the result code, so changes made in CroppyActivity show up.
        if (reqCode == 123) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * First half of one save round: shows the saving dialog and renders image index into the
     * capture layout.
     */
    class AsyncsaveHelper extends AsyncTask<Void, Void, Void> {
        int index;
        Bitmap blurSource, scaledMain;


        public AsyncsaveHelper(int index) {
            this.index = index;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.setCancelable(false);
            dialog.setTitle("Image Creation");
            dialog.setMessage("Saving...");
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            // The views are changed inside a Runnable posted to savelaycap, which runs on the UI
            // thread; doInBackground itself draws nothing and returns at once.
            savelaycap.post(new Runnable() {
                @Override
                public void run() {

                    // The same file is decoded twice so the sharp copy and the blur source are
                    // separate bitmaps.
                    Bitmap scaledMain_ = getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(index)));
               final  Bitmap blurSource_=  getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(index)));
                    // If either decode fails, both capture images are cleared and the round still
                    // continues, so the following capture saves the layout without them.
                    if (scaledMain_ == null || blurSource_ == null) {
                        maincap.setImageBitmap(null);
                        bigmaincap.setImageBitmap(null);
                        return;
                    }
                   Log.e("savedata","file://" + MyConstant.allselectedImage.get(index));
                    Log.e("savedata", "i ni val-" + index);
                    blurSource = bitmapResize(savelaycap, blurSource_);
                    scaledMain = bitmapResize(savelaycap, scaledMain_);

                    // PNG ignores the quality argument of 70, so this step only re-decodes an
                    // identical copy of the bitmap.
                    if (scaledMain.getHeight() >= maxImageHeight) {
                        ByteArrayOutputStream m = new ByteArrayOutputStream();
                        scaledMain.compress(Bitmap.CompressFormat.PNG, 70, m);
                        scaledMain = BitmapFactory
                                .decodeStream(new ByteArrayInputStream(m
                                        .toByteArray()));


                    }
                    // Sizes maincap to exactly the scaled bitmap, centred in its LinearLayout
                    // parent.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaledMain.getWidth(), scaledMain.getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    maincap.setLayoutParams(layoutParams);
                    // Example: index 3 sets valVis to 1, and index 4 sets it to 0.
                    if (index % 2 == 0) {
                        valVis = 0;

                    } else {
                        valVis = 1;
                    }
                    if (get_STRING("theme", "1").equals("1")) {
                        maincap.setImageBitmap(scaledMain);
                    } else {

                        maincap.setImageBitmap(scaledMain);
                    }
                    // Blurs the second copy with radius 7, tints it with col and shows it in
                    // bigmaincap.
                    Blurry.with(MyCreation1.this).radius(7).color(col).from(blurSource).into(bigmaincap);

                }
            });

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Handler handler = new Handler();
            // The snapshot is taken 500 ms later, after the posted rendering; savedCount has not
            // moved yet, so the capture uses the same index that was just drawn.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AsyncfinalHelper(savedCount).execute();
                }
            }, 500);
        }
    }

    /**
     * Second half of one save round: snapshots savelaycap and writes the snapshot as
     * d<mycount1>.jpg.
     */
    class AsyncfinalHelper extends AsyncTask<Void, Void, Void> {
        int mycount1;
        Bitmap bitmap;


        public AsyncfinalHelper(int mycount1) {
            this.mycount1 = mycount1;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The cache is built in onPreExecute, which runs on the UI thread, and the captured
            // bitmap is compressed off that thread in doInBackground.
            savelaycap.setDrawingCacheEnabled(true);
            savelaycap.buildDrawingCache();
            bitmap = savelaycap.getDrawingCache();
        }



        @Override
        public Void doInBackground(Void... params) {

            String fileName = "d" + mycount1 + ".jpg";

            Log.e("savedata", "myvount1 ni val-" + mycount1);

            File dest1 = new File(myDir2, fileName);
            // An existing file with the same name is removed, so each run overwrites d0.jpg to
            // d5.jpg.
            if (dest1.exists()) {
                dest1.delete();
            }
            Log.e("bb1", mycount1 + "");
            try (FileOutputStream outputStream = new FileOutputStream(dest1)) {

                // A failed compress or any exception returns without advancing savedCount, which
                // onPostExecute reads as failure.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        outputStream)) return null;

                outputStream.flush();
            } catch (Exception e0) {
                return null;
            }

            // Only a successful write moves the shared cursor on; for example, mycount1 2 leaves
            // savedCount at 3.
            savedCount = savedCount + 1;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cleared every round, so the final getFromSdcard call fills an empty list.
            savedFilePaths.clear();

            // The cache is turned off only after doInBackground has compressed the captured
            // bitmap, so the next round builds a fresh cache.
            savelaycap.setDrawingCacheEnabled(false);

            Log.e("savedata", "pk ni post val-" + savedCount);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An unchanged cursor means this round's write failed. Example: mycount1 5
                    // with a good write gives savedCount 6, which passes the > 5 check and opens
                    // AnimationActivity; mycount1 2 gives 3, which starts AsyncsaveHelper at index
                    // 3.
                    if (savedCount == mycount1) {
                        dialog.dismiss();
                        Toast.makeText(MyCreation1.this, "Image Creation Failed...!", Toast.LENGTH_LONG).show();
                    } else if (savedCount > 5) {
                        mouni = Color.parseColor("#E25722");
                        dialog.dismiss();
                        // Collects the saved files' paths into savedFilePaths before
                        // AnimationActivity starts.
                        getFromSdcard();
                        Intent i = new Intent(MyCreation1.this, AnimationActivity.class);
                        startActivity(i);

                    } else {
                        new AsyncsaveHelper(savedCount).execute();
                    }
                }
            }, 1000);

        }
    }

    /**
     * Adds the absolute path of every entry in the external-storage .andy folder to
     * savedFilePaths, in listFiles order, which is not guaranteed to be sorted; nothing is added
     * when the folder is missing.
     */
    public static void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(), ".andy");
        if (file.isDirectory()) {
            listFile = file.listFiles();


            for (File listFile1 : listFile) {
                savedFilePaths.add(listFile1.getAbsolutePath());
            }

        }
    }

}
