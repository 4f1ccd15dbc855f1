/*
 * Shows one row per media folder (BucketMod) and keeps one row marked as selected. Each row holds
 * the folder's name, a thumbnail loaded by Glide and the number of image files that sit beside the
 * bucket's path. Tapping a row stores its position in selectedPosition, passes the BucketMod to
 * the GetSelectedBucket callback and rebinds every row, so only the new row shows as selected. Row
 * views come from Holder: ButterKnife fills most of them and findViewById fills setfolder.
 */
package com.lanmefen.lyrical.video.maker.AdapterFol;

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
import com.lanmefen.lyrical.video.maker.R;

import java.io.File;
import java.util.ArrayList;

public class Ad_Folder extends  RecyclerView.Adapter<Ad_Folder.Holder> {
    Context cn;
    ArrayList<BucketMod> allbucket;
    GetSelectedBucket getSelectedBucket;
    /**
     * Starts at 0, so the first folder shows as selected before any tap.
     */
    int selectedPosition = 0;


    public Ad_Folder(Context cn, ArrayList<BucketMod> allbucket, GetSelectedBucket getSelectedBucket) {
        this.cn = cn;
        this.allbucket = allbucket;
        this.getSelectedBucket = getSelectedBucket;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.ad_folder, null, false));
    }

    /**
     * Shared by all instances; onBindViewHolder uses it as a scratch counter and sets it back to 0
     * after each row.
     */
    public static int count = 0;
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        final BucketMod mod = allbucket.get(i);

        holder.setfolder.setText(mod.getName());
        File f = new File(mod.getPath());

        File[] files = f.getParentFile().listFiles();


        Log.d("Files", "Size: " + files.length);
        // count the images in the same directory
        for (int k = 0; k < files.length; k++) {


            // Matches by substring and is case-sensitive. A folder holding "a.png", "b.jpeg",
            // "C.JPG" and "notes.txt" shows 2, because the upper-case extension and the text file
            // do not match.
            if(files[k].getName().contains(".png")||files[k].getName().contains(".jpg")||files[k].getName().contains(".jpeg")){
                count++;
            }

            Log.d("Files", "FileName:" + files[k].getName());

        }
        holder.settotal.setText(count+"");
        count=0;

        if (selectedPosition == i) {
            holder.laymain.setSelected(true);
        } else {
            holder.laymain.setSelected(false);
        }


        Glide.with(cn).load(mod.getPath()).into(holder.setImage);

        // Scales the thumbnail to the screen size: a 1080x1920 pixel screen gives 220x220, and a
        // 720x1280 screen gives 146x146 after integer division.
        RelativeLayout.LayoutParams paramas = new RelativeLayout.LayoutParams(cn.getResources().getDisplayMetrics().widthPixels * 220 / 1080, cn.getResources().getDisplayMetrics().heightPixels * 220 / 1920);
        paramas.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.setImage.setLayoutParams(paramas);
        // Both image views share the same params object, so they get the same size and centring.
        holder.setImage2.setLayoutParams(paramas);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = i;
                getSelectedBucket.selectedBucket(allbucket.get(i));
                // Rebinds all rows so the previously selected row loses its highlight.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return allbucket.size();
    }

    public interface GetSelectedBucket {
        void selectedBucket(BucketMod mod);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.setImage)
        ImageView setImage;
        @BindView(R.id.setImage2)
        ImageView setImage2;
        @BindView(R.id.settotals)
        TextView settotal;
        @BindView(R.id.laymain)
        RelativeLayout laymain;
        TextView setfolder;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setfolder = itemView.findViewById(R.id.setfolder);
        }
    }

}
