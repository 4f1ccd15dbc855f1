/*
 * Lists the images held in the shared MyConstant.allselectedImage list, each with a close button.
 * The adapter keeps no copy: both the item count and each image come straight from that list, so
 * any other change to the list needs this adapter to be notified. A close tap removes that entry,
 * rebinds every row and then calls OnRemoved.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class Ad_selectedImage extends RecyclerView.Adapter<Ad_selectedImage.Holder> {
    Context context;
    OnRemoved onRemoved;

    public Ad_selectedImage(Context context, OnRemoved onRemoved) {
        this.context = context;
        this.onRemoved=onRemoved;
    }

    /**
     * Implemented by the owner; called after a close tap has removed an image.
     */
    public interface OnRemoved{
        void removed();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_selectedimages,null,false));

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
   Glide
                .with(context)
                .load(MyConstant.allselectedImage.get(position))
                .into(holder.setImage);
   holder.btnclose.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // Removes by index, so later entries shift down by one; the full refresh that follows
           // rebinds those rows with their new positions.
           MyConstant.allselectedImage.remove(position);
           notifyDataSetChanged();
           // Called only after the list and the rows are updated, so the owner sees the new size.
           onRemoved.removed();
       }
   });

    }

    @Override
    public int getItemCount() {
        return MyConstant.allselectedImage.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.close)
        ImageView btnclose;

        @BindView(R.id.laymain)
        RelativeLayout laymain;

        @BindView(R.id.setImage)
        ImageView setImage;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
