/*
 * Shows saved video files as list rows, each with a thumbnail and play, share and delete buttons
 * sized in proportion to the screen. Play sets Utils.previewSource to 0 and opens VideoPreview
 * with the path under the "selvideo" extra; share sends the file through a chooser; delete asks
 * for confirmation in a dialog and starts MyCreation once the file is removed. Each bind starts a
 * LoadImage task that takes a frame twelve seconds into the video on a worker thread and sets it
 * on that row's image view.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Adapter_Module_List extends ArrayAdapter<String> {
    ArrayList<String> allist = new ArrayList<>();
    Context context;
    Dialog dialog;
    int resourceId;

    /**
     * i is the layout id given to ArrayAdapter, but getView inflates R.layout.grid_ad itself;
     * allist refers to the same list the base class was given.
     */
    public Adapter_Module_List(Context context2, int i, ArrayList<String> arrayList) {
        super(context2, i, arrayList);

        this.context = context2;
        this.allist = arrayList;

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A recycled row is reused when one is passed in; sizes and listeners are set again below
        // on every bind, so they match the new position.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.grid_ad, null);
        }

        final ImageView imageView = view.findViewById(R.id.image);
        ImageView play =  view.findViewById(R.id.plays);
        ImageView shares =  view.findViewById(R.id.shares);
        ImageView delete =  view.findViewById(R.id.deletes);
        RelativeLayout boxs = view.findViewById(R.id.boxs);
        // Sizes are design pixels for a 1080 by 1920 screen scaled to the real one; on a 720 by
        // 1280 screen this box becomes 684 by 284 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 1026) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 426) / 1920);
        boxs.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 350) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 380) / 1920);
        imageView.setLayoutParams(layoutParams);
        // One params object is shared by all three buttons; on a 1080-wide screen the left margin
        // is 30 px.
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 150) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 220) / 1920);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = context.getResources().getDisplayMetrics().widthPixels*30/ 1080;
        play.setLayoutParams(layoutParams2);
        shares.setLayoutParams(layoutParams2);
        delete.setLayoutParams(layoutParams2);


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.previewSource = 0;
                String data = allist.get(i);
                Intent intent = new Intent(context, VideoPreview.class);
                intent.putExtra("selvideo",data);
                context.startActivity(intent);
            }
        });

        shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = allist.get(i);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    intent.putExtra(Intent.EXTRA_TEXT, "\n" + "Lyrical photo with music videos maker" + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.videomaker");
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                } catch (Exception e) {
                    Log.e("Err", e.toString());
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap; this local, not the dialog field, is the one
                // dismissed below.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_deletes);
                ImageView yes = dialog.findViewById(R.id.yes);
                ImageView no = dialog.findViewById(R.id.no);

                LinearLayout pops = dialog.findViewById(R.id.pops);
                // The panel is 1054 by 427 design px and centred; each button below is 290 by 85
                // design px.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 1054)/1080, (context.getResources().getDisplayMetrics().heightPixels * 427) / 1920);
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                pops.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 290) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 85) / 1920);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                yes.setLayoutParams(layoutParams);
                no.setLayoutParams(layoutParams);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        File file = new File(allist.get(i));

                        // When delete returns false no message is shown and no screen is started;
                        // the dialog is still dismissed. On success the list is not refreshed
                        // here; MyCreation is started instead.
                        if (file.delete()) {
                            MyUtils.Toast(context, "Video Delete Successfully...");
                            context.startActivity(new Intent(context, MyCreation.class));
                        }
                        dialog.dismiss();
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // One thumbnail task per bind; it keeps this row's ImageView and sets the frame when it
        // finishes.
        new LoadImage(imageView, new File(allist.get(i)).getPath()).execute();
        return view;
    }


    /**
     * Opens the video at path str and returns the sync frame closest to i seconds, converted to
     * microseconds (12 gives 12,000,000). The release call sits in a try because it declares
     * IOException; getFrameAtTime can return null when no frame is found.
     */
    public Bitmap createThumbnailAtTime(String str, int i) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(str);
        Bitmap frame = mediaMetadataRetriever.getFrameAtTime((long) (i * 1000000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frame;
    }

    /**
     * Parses videoPath as a URI and returns the first sync frame at or after 7000 microseconds (7
     * ms); any exception is printed and null is returned.
     */
    public Bitmap generateThumbnail(String videoPath){


        try {
           Uri videoUri=Uri.parse(videoPath);

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, videoUri);
            //Get video image
            return mmr.getFrameAtTime(7000,MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        }

      return  null;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the
     * ImageView is touched only after the frame is ready.
     */
    public class LoadImage extends AsyncTask<Void, Void, Void> {
        RequestOptions requestOptions;
        Bitmap thumb;
         ImageView ivthumb;
        String vid;

        public LoadImage(ImageView ivthumb, String str) {

            this.ivthumb = ivthumb;
            this.vid = str;
        }
        @Override
        public Void doInBackground(Void... voidArr) {
            // If no frame is found, thumb is null and setImageBitmap(null) leaves the row without
            // an image.
            thumb = createThumbnailAtTime(this.vid, 12);
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            ivthumb.setImageBitmap(thumb);
        }
    }
}
