/*
 * RecyclerView adapter that shows one image for each asset name under the effect folder and marks
 * one position as selected. Tapping a cell records it, tells the hosting Edits_Activity to apply
 * that frame, and rebinds every row so only the new choice shows as selected. The context passed
 * in must be an Edits_Activity, or the cast on tap throws ClassCastException.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    /**
     * Static, so each new adapter replaces the array that every instance binds and counts.
     */
    public static String[] images;
    ArrayList<String> arrlst_images;
    Context con;
    public static int jaaved;
    /**
     * Starts at 0, so the first item is shown as selected before any tap.
     */
    int selectedPosition = 0;
    String receipename;
    AssetManager manager;
    InputStream   is2;
    Drawable stickerDrawable2;

    Context context;
    Drawable stickerDrawable;
    InputStream   assetStream;


    public StickerAdapter(Context con, String[] ai) {

        this.images =ai;
        this.con=con;

    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageButton next;

       public RelativeLayout lll;
       public TextView tvReceipeName;


       public CircularImageView2 stickerImage;

       public MyViewHolder(View view) {
           super(view);


           stickerImage=view.findViewById(R.id.card_img);
           lll = view.findViewById(R.id.lll);



       }
   }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardlayout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Names are relative to the assets/effect folder and are loaded by Glide through the
        // android_asset URI.
        Glide.with(con).load("file:///android_asset/effect/" + images[position]).into(holder.stickerImage);

        // 140 reference units; for example, a 1080x1920 screen gives 140x140 pixels.
        int W = (con.getResources().getDisplayMetrics().widthPixels) * 140 / 1080;
        int H = (con.getResources().getDisplayMetrics().heightPixels) * 140 / 1920;



        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W,H);
        // Margins are raw pixels, not density-scaled.
        lp.setMargins(4, 0, 2, 0);
        holder.lll.setLayoutParams(lp);
        if (selectedPosition == position) {
            holder.lll.setSelected(true);
        } else {
            holder.lll.setSelected(false);

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the full rebind below refreshes each row's
                // captured value.
                selectedPosition = position;

                ((Edits_Activity) con).setfram(position);


                // Rebinds every row so the previous selection is cleared and the new one is
                // marked.
                notifyDataSetChanged();

            }
        });


    }



    @Override
    public int getItemCount() {
        // The count always equals the length of the shared images array.
        return images.length;
    }



}
