/*
 * Backs a ListView with a string array, showing each string in the textview of its own
 * R.layout.item row. getItem returns null and getItemId returns 0 for every row, so callers read
 * the text from the array by position.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Adapter extends BaseAdapter
{
	Activity activity;
	LayoutInflater inflater;
	String[] song;
	
	public Adapter (ListActivity a, String[] songs)
	{
		activity = a;
		inflater = LayoutInflater.from(activity);
		song = songs;
	}
	
	@Override
	public int getCount() {
		return song.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		
		// A new row is inflated on every call; the recycled view v is not reused.
		View inflview = inflater.inflate(R.layout.item, p, false);
		TextView tv = inflview.findViewById(R.id.textview);
		tv.setText(song[position]);
		
		return inflview;
	}

}
