/*
 * Fills a grid with drawables from imageIds, showing count cells that start at index offset of
 * that array. Cells are recycled, and each one keeps its ViewHolder as its tag.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.diaro.R;

public class GridAdapter extends BaseAdapter {

    private String cat_id;
    private String name;
    private LayoutInflater mLayoutInflater = null;
    private ViewHolder holder;
    private Activity activity;
    boolean isActive = true;
    Integer[] imageIds = {R.drawable.a};

    /**
     * offset and count select a window into imageIds: cell i shows imageIds[offset + i]. offset +
     * count must therefore not exceed imageIds.length, or binding a cell throws.
     */
    int offset,count, selectedIndex = 0;

    public GridAdapter(Activity activityy,int offset,int size)
    {
        activity                =activityy;
        this.offset             =offset;
        this.count              =size;
        mLayoutInflater         =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return imageIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i ;
    }

    @Override
    public View getView(int i, View row, ViewGroup viewGroup) {
        // A null row means a new cell, which is inflated and gets its holder stored as the tag. A
        // recycled cell has its holder read back from the tag instead.
        if(row==null)
        {
            row = mLayoutInflater.inflate(R.layout.item, null);

			holder = new ViewHolder();
            holder.imgg = (ImageView) row.findViewById(R.id.imew1);
			row.setTag(holder);
		} else {
			holder = (ViewHolder)row.getTag();
		}
        Log.d("Sizeee","MM "+imageIds.length);
        holder.imgg.setImageResource(imageIds[offset + i]);

        return row;
    }

    private class ViewHolder {
        public ImageView imgg;
        public RelativeLayout lnCover;
        public TextView tvName;
    }

}
