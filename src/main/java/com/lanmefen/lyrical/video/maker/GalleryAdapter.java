/*
 * Adapter that turns a list of strings into list rows, putting each string in the first text view
 * of a reused row layout. Every row is sized as a fraction of the screen, so rows look the same on
 * different displays. It also offers a helper that copies a string to the clipboard and shows a
 * toast.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private String[] title3;
    private String[] title4;
    private String[] title2;
    LayoutInflater inflater = null;
    /**
     * Only title is assigned, and its size sets the row count.
     */
    private ArrayList<String> image, title;
    private Context mContext;

    public GalleryAdapter(Context context, ArrayList<String> title) {
        mContext = context;
        this.title = title;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers must index into the list on
        // their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Inflates only when there is no recycled row. Recycled rows are refilled below.
        if (view == null)
            view = inflater.inflate(R.layout.notepad_list_text_image, null);

        TextView td = view.findViewById(R.id.text);
        TextView te = view.findViewById(R.id.text2);
        TextView tf = view.findViewById(R.id.text3);
        final RelativeLayout rela = view.findViewById(R.id.item);

        // Maps a 1027x155 row designed for 1080x1920 to the real screen. On a 1080x1920 screen it
        // stays 1027x155 pixels, plus 9 pixel margins above and below.
        RelativeLayout.LayoutParams lpop1 = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 1027 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 155 / 1920);
        lpop1.setMargins(0, 9, 0, 9);

        rela.setLayoutParams(lpop1);

        // Only the first text view is filled. The other two keep whatever text the layout or a
        // recycled row had.
        td.setText(title.get(position));
        return view;
    }

    /**
     * Replaces the primary clip with result as plain text labelled "Link", then shows a long
     * toast.
     */
    public void copyStringInClipBoard(final String result) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Link", result);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "Text copied in clipboard.. ", Toast.LENGTH_LONG).show();
    }
}
