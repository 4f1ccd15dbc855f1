/*
 * Picker screen that lists the device's image folders, shows the chosen folder's images in a
 * three-column grid, and lets the user toggle up to six of them into the shared
 * MyConstant.allselectedImage list that MyCreation1 later reads. On start it loads the FFmpeg
 * binary and a banner ad, then AsyncGetImageBucket hands the folder list to BucketListCallback.
 * That callback loads the first folder's images and installs the folder adapter, whose clicks
 * reload allImages through AllImagesCallback. The next button opens MyCreation1 only when exactly
 * six images are selected, and it requests an interstitial ad on every press.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanmefen.lyrical.video.maker.AdapterFol.Ad_Folder;
import com.lanmefen.lyrical.video.maker.AdapterFol.Ad_Image;
import com.lanmefen.lyrical.video.maker.AdapterFol.Ad_selectedImage;
import com.lanmefen.lyrical.video.maker.AsyncFol.AsyncGetImageBucket;
import com.lanmefen.lyrical.video.maker.ModelFol.BucketMod;

import java.util.ArrayList;

public class MyGallery extends AppCompatActivity {
    @BindView(R.id.recyclefolder)
    RecyclerView recycleFolder;
    @BindView(R.id.recycleImage)
    RecyclerView recycleImage;
    @BindView(R.id.recycleselected)
    RecyclerView recycleSelected;
    @BindView(R.id.progress_circular)
    ProgressBar progressBar;
    @BindView(R.id.btn_install)
    ImageView btnback;
    ImageView btnnext;
    LinearLayout selina;

    Ad_Folder ad_folder;
    Ad_Image ad_image;
    Ad_selectedImage ad_selectedImage;

    /**
     * Backing list for the image grid; BucketImagesCallback replaces it with the first folder's
     * list, and after that AllImagesCallback only changes its contents.
     */
    ArrayList<String> allImages = new ArrayList<>();
    Context context = this;
    int counter = 0;

    private FFmpeg ffmpeg;
    private ProgressDialog loading;
    private InterstitialAd mInterstitialAd;
    private final String TAG = "adslog";
    private AdView mAdView;
    ArrayList<String> altrue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        progressBar = findViewById(R.id.progress_circular);
        recycleFolder = findViewById(R.id.recyclefolder);
        recycleImage = findViewById(R.id.recycleImage);
        recycleSelected = findViewById(R.id.recycleselected);
        btnnext = findViewById(R.id.btnnext);
        btnnext.setOnClickListener((v) -> next());
        // FFmpeg loading starts here, and its outcome is only logged; nothing waits for it.
        loadFFMpegBinary();
        initRecycle();
        MyUtils.getBaseFolderPath(context);
        selina = findViewById(R.id.selina);

        // SelectedRemovedListener refreshes the image grid when an item is removed from the
        // selected strip.
        ad_selectedImage = new Ad_selectedImage(context, new SelectedRemovedListener());
        recycleSelected.setAdapter(ad_selectedImage);
        progressBar.setVisibility(View.VISIBLE);
        // The folder list arrives in BucketListCallback, which also hides the spinner shown just
        // above.
        AsyncGetImageBucket asyncGetImageBucket = new AsyncGetImageBucket(context, true, new BucketListCallback());
        asyncGetImageBucket.execute();
    }


    class FolderSelectionListener implements Ad_Folder.GetSelectedBucket {

        @Override
        public void selectedBucket(BucketMod bucket) {
            Log.e("AAA", "Selected : " + bucket.getName());
            updateImage(bucket);
        }

    }

    /**
     * Fetches the chosen folder's images by id; AllImagesCallback receives them.
     */
    void updateImage(BucketMod bucketMod) {
        AsyncGetImageBucket asyncGetImageBucket = new AsyncGetImageBucket(context, bucketMod.getId(), new AllImagesCallback());
        asyncGetImageBucket.execute();
    }

    class AllImagesCallback implements AsyncGetImageBucket.OngetAllImage {

        @Override
        public void getimageFromBucket(ArrayList<String> images) {
            // Clears and refills the list in place, so the same list object handed to Ad_Image in
            // BucketImagesCallback now holds the new folder's images; ad_image is created only in
            // that callback.
            allImages.clear();
            allImages.addAll(images);
            ad_image.notifyDataSetChanged();
        }
    }

    void initRecycle() {
        // Folders and selected images are horizontal rows; the images form a vertical grid of
        // three columns.
        recycleFolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycleImage.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
        recycleSelected.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @OnClick(R.id.btn_install)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.btnnext)
    void next() {
        // Exactly six are required, which matches the cap in ImageClickListener and the six files
        // d0 to d5 that MyCreation1 saves.
        if (MyConstant.allselectedImage.size() == 6) {
            (new Handler()).postDelayed(new OpenCreationRunnable(), 500);
        } else {
            MyUtils.Toast(context, "You need to select 6 Images");
        }
        // Runs whether or not six were selected, so an interstitial is requested on every press.
        adsload();

    }


    public void adsload() {
        // The cancelable spinner is dismissed when the ad either loads or fails; on load the ad is
        // shown right away.
        loading = new ProgressDialog(this);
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
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showads() {
        // show() is called only once the ad reports it has loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    private void loadFFMpegBinary() {
        try {
            // Errors from getting the instance or starting the binary load are caught and only
            // logged.
            ffmpeg = FFmpeg.getInstance(context);

            ffmpeg.loadBinary(new FfmpegLoadListener());
        } catch (Exception e) {
            Log.e("FFMpeg", e.toString());
        }
    }

    class FfmpegLoadListener extends LoadBinaryResponseHandler {

        @Override
        public void onFailure() {
            Log.e("FFMpeg", "Fail");
        }

        @Override
        public void onSuccess() {
            Log.e("FFMpeg", "Succcess");
            super.onSuccess();
        }

    }

    class SelectedRemovedListener implements Ad_selectedImage.OnRemoved {

        @Override
        public void removed() {
            ad_image.notifyDataSetChanged();
        }
    }


    /**
     * The default back handling runs first, then Addmusics is opened and this activity is
     * finished.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(MyGallery.this, Addmusics.class);
        startActivity(intent);
        finish();
    }

    /**
     * next() posts this with a 500 ms delay to open MyCreation1.
     */
    class OpenCreationRunnable implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(MyGallery.this, MyCreation1.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class BucketListCallback implements AsyncGetImageBucket.onGetAllBucket {

        @Override
        public void bucketList(ArrayList<BucketMod> bucketMod) {
            progressBar.setVisibility(View.GONE);
            Log.e("AAA", "Bucket Size : " + bucketMod.size());
            // With at least one folder, the first folder's images load and the folder row is
            // filled; otherwise a toast reports that no images were found.
            if (bucketMod.size() > 0) {
                AsyncGetImageBucket asyncGetImageBucket = new AsyncGetImageBucket(context, bucketMod.get(0).getId(), new BucketImagesCallback());
                asyncGetImageBucket.execute();
                ad_folder = new Ad_Folder(context, bucketMod, new FolderSelectionListener());
                recycleFolder.setAdapter(ad_folder);
            } else {
                MyUtils.Toast(context, "No Image Found");
            }

        }
    }

    class BucketImagesCallback implements AsyncGetImageBucket.OngetAllImage {
        @Override
        public void getimageFromBucket(ArrayList<String> images) {

            // Keeps the callback's list itself rather than a copy, and builds a new Ad_Image each
            // time this runs.
            allImages = images;
            ad_image = new Ad_Image(context, allImages, new ImageClickListener());
            recycleImage.setAdapter(ad_image);
        }

        class ImageClickListener implements Ad_Image.OnItemClick {
            @Override
            public void onClick(int position, String imagePath) {
                // Toggles selection, allowing at most six images
                if (MyConstant.allselectedImage.indexOf(imagePath) >= 0) {
                    // Since a path is only added when absent, the list never holds duplicates, and
                    // this removes the single match.
                    MyConstant.allselectedImage.remove(imagePath);
                } else {
                    // Example: with six chosen, tapping an unchosen image only shows a toast,
                    // while tapping a chosen one still removes it.
                    if (MyConstant.allselectedImage.size() == 6) {
                        MyUtils.Toast(context, "Select Only 6 Images");
                    } else {
                        MyConstant.allselectedImage.add(imagePath);
                    }
                }
                 // Both adapters redraw after every change, so the selected strip and the image
                 // grid stay in step.
                 ad_selectedImage.notifyDataSetChanged();
                ad_image.notifyDataSetChanged();

                // The strip container selina is hidden while nothing is selected.
                if (MyConstant.allselectedImage.size() == 0) {
                    selina.setVisibility(View.GONE);
                } else {
                    selina.setVisibility(View.VISIBLE);
                }
            }


        }


    }
}
