/*
 * Lists font files as rows that each show the same text, stext, rendered in that row's font.
 * getView reuses a recycled row when it is given one and loads the typeface from "fontstyle/" plus
 * the file name. It falls back to Typeface.DEFAULT if loading throws.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StyleAdapter extends BaseAdapter
{
    private Context mContext;
    private String[] title;
    LayoutInflater inflater = null;
    Typeface custom_font;
    String stext;

    private ArrayList<String> image;

    public StyleAdapter(Context context, String[] arr_name, String text)
    {
        this.mContext = context;
        this.title = arr_name;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stext=text;
    }

    @Override
    public int getCount() {
        // One row per font file name in the array passed to the constructor.
        return title.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_text, null);

        TextView txt=vi.findViewById(R.id.mytxt);
        txt.setText(stext);

        // preview the text in the font file named by this row
        try {
            // createFromAsset runs on every getView call, so the font file is loaded again each
            // time a row is shown.
            custom_font = Typeface.createFromAsset(mContext.getAssets(),"fontstyle/"+title[position]);
        } catch (Exception e) {
            custom_font = Typeface.DEFAULT;
        }

        txt.setTypeface(custom_font);
        return vi;
    }
}
