/*
 * Shows the image at Utilsa.seturi in a crop view, where the user can rotate it left in quarter
 * turns and then crop it. Cropping stores the result in the static cropbit and in Utilsa.croppy,
 * starts Edits_Activity with request code 444, and begins loading an interstitial ad behind a
 * progress dialog. This screen finishes when the ad fails to load, when the ad is closed, or when
 * the 444 request returns. A banner ad is requested once, when the screen is created.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileDescriptor;
import java.io.IOException;

public class CroppyActivity extends Activity {

    CropImageView img;
    ImageView btnleft;
    Bitmap rotatebit;
    ImageButton btnright;
    /**
     * Only btncrop of these two is bound in onCreate. disimg is looked up there but is not
     * otherwise used in this class.
     */
    ImageView disimg,btncrop;
    /**
     * Set to -90 by the rotate button. The cropping code does not read it.
     */
    float angle = 0;
    ImageButton backy;
    /**
     * Holds the latest cropped bitmap. It is static, so it outlives this activity and stays
     * reachable after finish().
     */
    public static Bitmap cropbit;
    public static Bitmap backgroundBitmap, finbit;
    private InterstitialAd mInterstitialAd;
    private final String TAG = "adslog";
    private AdView mAdView;
    private ProgressDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sivraman_activity_crop);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        img = findViewById(R.id.img1);
        img.setFixedAspectRatio(false);

        btnleft = findViewById(R.id.btnleft);
        btncrop = findViewById(R.id.btncrop);

        disimg = findViewById(R.id.disimg);
        backy = findViewById(R.id.backy);

        LinearLayout pope = findViewById(R.id.pops);
        RelativeLayout rela = findViewById(R.id.laycenter);


        Log.e("xy2", "" + Utilsa.seturi);

        // getBitmap returns null if the URI cannot be opened, so the crop view may start empty.
        img.setImageBitmap(getBitmap(CroppyActivity.this, Utilsa.seturi));

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Scales a 150x130 button designed for a 1080x1920 screen to the real screen using integer
        // division. On a 720x1280 screen this gives 720*150/1080 = 100 and 1280*130/1920 = 86
        // pixels.
        RelativeLayout.LayoutParams re12 = new RelativeLayout.LayoutParams(width * 150 / 1080, height * 130 / 1920);

        btnleft.setLayoutParams(re12);
        btncrop.setLayoutParams(re12);

        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, with no result and no ad.
                CroppyActivity.this.finish();
            }
        });

        btnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click rotates the crop view by another -90 degrees, a quarter turn
                // counterclockwise, while angle just stays at -90.
                angle = -90;
                img.rotateImage(-90);
            }
        });

        btncrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crops from the image as currently rotated and framed in the view.
                cropbit = img.getCroppedImage();

                Utilsa.croppy = cropbit;

                startActivityForResult(new Intent(CroppyActivity.this,Edits_Activity.class),444);
                // The ad is requested after the editor is launched, so the ad callbacks finish
                // this activity while the editor remains.
                adsload();

            }
        });
    }
    public void adsload() {

        // The dialog is cancelable, so the user can dismiss it while the ad request continues.
        loading=new ProgressDialog(this);
        loading.setCancelable(true);
        loading.setMessage("Ads Load..");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_ida));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading.dismiss();
                showads();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading.dismiss();
                // Without an ad, this screen closes right away and nothing is shown.
                finish();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdClicked() {
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showads() {
        // Guards the show call. It is reached from onAdLoaded, where the ad is normally ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Opens the URI read-only through the content resolver, decodes the bitmap straight from the
     * file descriptor, then closes the descriptor. On an IOException, including a missing file, it
     * prints the trace and returns null.
     */
    public static Bitmap getBitmap(Context context, Uri selectedimg) {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(selectedimg, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor request started by the crop button ends this screen. Other request codes
        // are ignored.
        if (requestCode == 444) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity, and finish() follows it.
        super.onBackPressed();
        finish();
    }
}
