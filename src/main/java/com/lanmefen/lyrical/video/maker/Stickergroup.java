/*
 * Shows sticker thumbnails from the app's asset folders in a grid and hands a pick back to the
 * activity that started it. Four category buttons each swap the highlight drawables, list a
 * different asset folder into images1, set fold and install a new GalleryAdapter. The adapter
 * reads fold each time it builds a tile, so fold has to match images1. Tapping a tile's image
 * decodes that asset into Utilsa.pickedSticker and finishes with RESULT_OK. A grid item click
 * instead records its index in the static pos or pos2 and finishes. The grid opens on "category1".
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Stickergroup extends Activity
{
    private static final int CAMERA_PIC_REQUEST =1;
    protected static final int PICK_CONTACT_REQUEST =2;
    Context context;
    GridView gridView;
    ArrayList prgmName;
    String[] images1;
    AssetManager assetManager;
    Bitmap[] mBitArray;
    ImageView classicBtn,kidsBtn,cat3,cat4;
    ImageButton backbtn;
    public static Bitmap bmp;
    /**
     * Static, so the values outlive this activity once it finishes; the category1 and funny grids
     * write pos, while the category2 and words grids write pos2.
     */
    public static int lastX,pos,pos2;
    /**
     * Asset folder of the grid now shown; tile loading and sticker decoding both build their paths
     * as fold + "/" + name, so it is set in step with images1.
     */
    String fold="category1";
    int width,twidth;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn=findViewById(R.id.backb);
        classicBtn=findViewById(R.id.classic);
        kidsBtn=findViewById(R.id.Kids);
        cat3=findViewById(R.id.cat3);
        cat4=findViewById(R.id.cat4);



        // Scales a 130-pixel design size from a 1080x1920 screen with integer math, e.g. on
        // 720x1280 both sides come to 130*720/1080 = 86 pixels.
        RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*130/1080,getResources().getDisplayMetrics().heightPixels*130/1920);
        // One params object is shared by all four buttons, so they are all the same size and each
        // is centred in its parent.
        parms.addRule(RelativeLayout.CENTER_IN_PARENT);
        classicBtn.setLayoutParams(parms);
        kidsBtn.setLayoutParams(parms);
        cat3.setLayoutParams(parms);
        cat4.setLayoutParams(parms);


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Highlights this button, resets the other three, then reloads the grid from "category1".
        classicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classicBtn.setImageResource(R.drawable.classic_presed);
                kidsBtn.setImageResource(R.drawable.kids_unpresed);
                cat3.setImageResource(R.drawable.funny_unpresed);
                cat4.setImageResource(R.drawable.words_unpress);


                try {
                    // list returns bare file names inside the folder, which is why later paths
                    // prepend fold.
                    images1 = getResources().getAssets().list("category1");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Set before the new adapter is installed, because getView reads fold when each
                // tile is built.
                fold="category1";

                gridView.setAdapter(new GalleryAdapter(Stickergroup.this, images1));

                // Replaces the item listener for this category; the index chosen here goes to pos.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                pos = i;
                        setResult(RESULT_OK);

                        finish();
                    }
                });
            }
        });

        // Same steps as the first button but for "category2", and the item index goes to pos2.
        kidsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classicBtn.setImageResource(R.drawable.classic_unpresed);
                kidsBtn.setImageResource(R.drawable.kids_presed);
                cat3.setImageResource(R.drawable.funny_unpresed);
                cat4.setImageResource(R.drawable.words_unpress);

                try {
                    images1 = getResources().getAssets().list("category2");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fold="category2";


                gridView.setAdapter(new GalleryAdapter(Stickergroup.this, images1));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        pos2 = i;
                        setResult(RESULT_OK);

                        finish();
                    }
                });
            }
        });
        // Same steps for the "funny" folder; the item index goes to pos.
        cat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classicBtn.setImageResource(R.drawable.classic_unpresed);
                kidsBtn.setImageResource(R.drawable.kids_unpresed);
                cat3.setImageResource(R.drawable.funny_presed);
                cat4.setImageResource(R.drawable.words_unpress);



                try {
                    images1 = getResources().getAssets().list("funny");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fold="funny";

                gridView.setAdapter(new GalleryAdapter(Stickergroup.this, images1));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        pos = i;
                        setResult(RESULT_OK);

                        finish();
                    }
                });
            }
        });
        // Same steps for the "words" folder; the item index goes to pos2.
        cat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classicBtn.setImageResource(R.drawable.classic_unpresed);
                kidsBtn.setImageResource(R.drawable.kids_unpresed);
                cat3.setImageResource(R.drawable.funny_unpresed);
                cat4.setImageResource(R.drawable.words_press);


                try {
                    images1 = getResources().getAssets().list("words");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fold="words";

                gridView.setAdapter(new GalleryAdapter(Stickergroup.this, images1));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        pos2 = i;
                        setResult(RESULT_OK);

                        finish();
                    }
                });
            }
        });
        DisplayMetrics myMatrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myMatrix);
        // Full screen width in pixels; twidth is half of it, e.g. 1080 gives 540.
        width = myMatrix.widthPixels;
        twidth =width/2;
        // Assigned only here, after the button listeners above; that works because those listeners
        // run on later clicks, not during onCreate.
        gridView = findViewById(R.id.gridView1);
        assetManager=getAssets();

        try {
            // The initial contents match the starting value of fold, "category1".
            images1 = getResources().getAssets().list("category1");
        } catch (IOException e) {
            e.printStackTrace();
        }

        gridView.setAdapter(new GalleryAdapter(Stickergroup.this, images1));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                pos = i;
                setResult(RESULT_OK);

                finish();
            }
        });
    }

    /**
     * Back reports RESULT_OK with an empty Intent and skips the superclass, so leaving without a
     * pick gives the same result code as a pick.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());

        finish();
    }

    /**
     * Inner class, so it can read the activity's current fold and call getBitmapFromAsset on the
     * enclosing activity.
     */
    public class GalleryAdapter extends BaseAdapter {
        public Context mContext;
        public String[] mImageArray;

        public GalleryAdapter(Context context,String[] imageArray)
        {
            this.mContext=context;
            this.mImageArray=imageArray;
        }

        @Override
        public int getCount()
        {
            return mImageArray.length;
        }

        @Override
        public Object getItem(int i)
        {
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view=inflater.inflate(R.layout.grid_iitem,viewGroup,false);
            ImageView imageView=view.findViewById(R.id.img1);
            RelativeLayout box=view.findViewById(R.id.box);
            // Tile box sized from a 220-pixel design at 1080x1920, e.g. 220x220 there and 146x146
            // on 720x1280, with a 15-pixel top margin.
            LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*220/1080,getResources().getDisplayMetrics().heightPixels*220/1920);
            parms.topMargin=15;
            parms.gravity=Gravity.CENTER;
            box.setLayoutParams(parms);


            Glide.with(Stickergroup.this).load("file:///android_asset/"+fold+"/"+mImageArray[i]).into(imageView);

            // This listener sits on the image view inside the tile, separate from the grid's item
            // click listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stores the decoded bitmap in the static Utilsa.pickedSticker, where it
                        // remains after this activity finishes.
                        Utilsa.pickedSticker=getBitmapFromAsset(fold+"/"+mImageArray[i]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The result Intent names Edits_Activity as its component, then finish returns
                    // control to the caller.
                    setResult(RESULT_OK, new Intent(mContext, Edits_Activity.class));
                    finish();
                }
            });
            return view;
        }
    }
    /**
     * Opens the name relative to the assets root, e.g. "words/x.png", and decodes it; a missing
     * asset throws IOException, and BitmapFactory returns null for data it cannot decode.
     */
    public Bitmap getBitmapFromAsset(String strName) throws IOException
    {
        AssetManager assetManager = getAssets();

        InputStream istr = assetManager.open(strName);

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }
}
