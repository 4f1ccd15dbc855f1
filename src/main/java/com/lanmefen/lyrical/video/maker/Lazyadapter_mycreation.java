package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class Lazyadapter_mycreation extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> filename;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<String> filepath;
    ViewHolder viewHolder;
    ImageButton backy;
    ImageView btnleft;
    Bitmap rotatebit;
    ImageButton btnright;
    ImageView disimg;
    float angle = 0;
    String listString = "";
    String listString1 = "";
    ImageView btncrop;
    public static Bitmap cropbit;
    public static Bitmap backgroundBitmap, finbit;

    Rvs rvs;
    RelativeLayout rop;
    CropImageView img;

    public Lazyadapter_mycreation(Activity a, ArrayList<String> filepath, Rvs rps) {
        this.activity = a;
        this.filepath = filepath;
        rvs = rps;

        inflater = (LayoutInflater) this.activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return filepath.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Holds the holder for the row being bound. It is a field, so it is overwritten on each
        // getView call.
        viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ashley_spinner_color_program_list_select_drawing, parent, false);

            viewHolder.image = convertView.findViewById(R.id.imageView2);
            viewHolder.im2 = convertView.findViewById(R.id.imageView1);
            viewHolder.rop = convertView.findViewById(R.id.rope1);

            // The tag carries the found views, so recycled cells skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Overwritten on every bind, so it ends up holding the URI of whichever cell was bound
        // last, not necessarily the one the user tapped.
        Utilsa.seturi = Uri.parse("file:///"+filepath.get(position));

        Glide.with(activity).load(Uri.parse("file:///"+filepath.get(position))).into(viewHolder.image);
        Log.e("xy1", "" + Utilsa.seturi);


        // Square side is widthPixels / 2 - 10. On a 1080 pixel wide screen that gives 530x530,
        // with margins of 7 on the sides and 12 above and below.
        RelativeLayout.LayoutParams lpop1 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels / 2) - 10, (activity.getResources().getDisplayMetrics().widthPixels / 2) - 10);
        lpop1.addRule(RelativeLayout.CENTER_IN_PARENT);

        lpop1.setMargins(7, 12, 7, 12);

        viewHolder.image.setLayoutParams(lpop1);

        // Gives the container the same square size, centred, so the image and its frame line up.
        RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels / 2) - 10, (activity.getResources().getDisplayMetrics().widthPixels / 2) - 10);
        re.addRule(RelativeLayout.CENTER_IN_PARENT);

        viewHolder.rop.setLayoutParams(re);


        // A new listener is set on every bind, so a recycled view reports its current position and
        // not the one it first showed.
        viewHolder.im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvs.onclick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ProgressBar progressBar;
        public ImageView image, im2;

        RelativeLayout rop;
    }
}
