/*
 * Shows one row per image folder in a RecyclerView, with the folder name, the number of image
 * files in that folder and a sample image, and highlights one chosen row. A tap stores the row in
 * selectedPosition, hands that row's BucketMod to the GetSelectedBucket callback, then rebinds
 * every row so only the new row shows as selected.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanmefen.lyrical.video.maker.ModelFol.BucketMod;

import java.io.File;
import java.util.ArrayList;

public class Ad_Folder extends RecyclerView.Adapter<Ad_Folder.Holder> {

    Context context;
    /**
     * Shared by every instance; onBindViewHolder uses it as a scratch counter and sets it back to
     * zero after each row's total is shown.
     */
    public static int count;
    ArrayList<BucketMod> allbucket;
    GetSelectedBucket getSelectedBucket;
    /**
     * Row drawn as selected; it starts at 0, so the first row is highlighted before any tap.
     */
    int selectedPosition=0;
    public Ad_Folder(Context context2, ArrayList<BucketMod> arrayList, GetSelectedBucket getSelectedBucket2) {
        this.context = context2;
        this.allbucket = arrayList;
        this.getSelectedBucket = getSelectedBucket2;
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.ad_folder, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        BucketMod bucketMod = this.allbucket.get(i);
        holder.setFolder.setText(bucketMod.getName());
        // getPath() is treated as the path of one image file, so its parent directory is the
        // folder whose files are counted.
        File parentFile = new File(bucketMod.getPath()).getParentFile();
        File[] files = parentFile.listFiles();
        Log.d("Files", "Size: " + files.length);
        for (File file : files) {
            // Substring tests are case-sensitive: "a.png" and "b.jpg.bak" are counted, "C.PNG" is
            // not.
            if (file.getName().contains(".png") || file.getName().contains(".jpg")|| file.getName().contains(".jpeg")) {

                count++;
            }
            Log.d("Files", "FileName:" + file.getName());

        }
        holder.settotal.setText(count + "");
        // Without this reset the next row's total would include this row's files.
        count = 0;

        if (selectedPosition==i){
            holder.laymain.setSelected(true);
        }else {
            holder.laymain.setSelected(false);
        }

        Glide.with(this.context).load(bucketMod.getPath()).into(holder.setImage);
        // Scales a 220 by 220 px design size for a 1080 by 1920 screen to the real screen, with
        // integer division; on a 720 by 1280 screen both sides become 146 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 220) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 220) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.setImage.setLayoutParams(layoutParams);
        // Both image views get the same params object, so they always share one size.
        holder.setImage2.setLayoutParams(layoutParams);
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured when the row was bound; notifyDataSetChanged rebinds
                // every row so the old highlight is cleared.
                selectedPosition=i;
                Ad_Folder.this.getSelectedBucket.selectedBucket(Ad_Folder.this.allbucket.get(i));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.allbucket.size();
    }

    class Holder extends RecyclerView.ViewHolder {


        @BindView(R.id.laymain)
        RelativeLayout laymain;
        @BindView(R.id.settotals)
        TextView settotal;
        @BindView(R.id.setfolder)
        TextView setFolder;
        @BindView(R.id.setImage)
        ImageView setImage;
        @BindView(R.id.setImage2)
        ImageView setImage2;

        public Holder(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);

        }
    }

    /**
     * Implemented by the owner to receive the BucketMod of the tapped folder.
     */
    public interface GetSelectedBucket {
        void selectedBucket(BucketMod bucketMod);
    }
}
