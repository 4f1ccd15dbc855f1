/*
 * Lists image paths as rows, each showing the picture through Glide and a checkbox icon. The icon
 * shows whether the path is in the shared MyConstant.allselectedImage list. A tap only reports the
 * position and path to the OnItemClick callback, and the adapter never changes the selection
 * itself. The caller must update allselectedImage and refresh the adapter for the icon to change.
 */
package com.lanmefen.lyrical.video.maker.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanmefen.lyrical.video.maker.CircularImageView;
import com.lanmefen.lyrical.video.maker.MyConstant;
import com.lanmefen.lyrical.video.maker.R;

import java.util.ArrayList;

public class Ad_Image extends RecyclerView.Adapter<Ad_Image.Holder> {
    Context context;
    ArrayList<String> allImage;
    OnItemClick onItemClick;

    public Ad_Image(Context context, ArrayList<String> allImage, OnItemClick onItemClick) {
        this.context = context;
        this.allImage = allImage;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_image, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {


        // indexOf matches by equals, so a path counts as chosen only if an equal string is in the
        // shared list.
        if (MyConstant.allselectedImage.indexOf(allImage.get(i)) >= 0) {
            holder.checkbox.setImageResource(R.drawable.checkbox_selected);
        } else {
            holder.checkbox.setImageResource(R.drawable.checkbox_up);
        }

        Glide.with(context).load(allImage.get(i)).into(holder.setImage);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads allImage again at click time, using the position captured when the row was
                // bound.
                onItemClick.onClick(i, allImage.get(i));
            }
        });


    }

    @Override
    public int getItemCount() {
        return allImage.size();
    }


    public interface OnItemClick{
        void onClick(int position , String path);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.laymain)
        LinearLayout laymain;

        @BindView(R.id.setImage)
        CircularImageView setImage;

        @BindView(R.id.checkbox)
        ImageView checkbox;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
