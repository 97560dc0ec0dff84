/*
 * Shows a list of strings in a ListView, with one select_durasi_item row per entry and its text in
 * a single label. Rows are recycled: a new view gets a holder stored in its tag, and a reused view
 * returns that holder.
 */
package com.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetix.diaro.R;

import java.util.ArrayList;

public class SelectCategoryAdapter extends BaseAdapter
{

	/**
	 * One holder field is reused by every getView call and points only at the row just built or
	 * recycled.
	 */
	ViewHolder holder;
    Activity activity;
    LayoutInflater inflater=null;
    ArrayList<String> items;
    ArrayList<String> extraItems;

    public SelectCategoryAdapter(Activity context, ArrayList<String> items)
    {

        activity=context;
        inflater = LayoutInflater.from(activity);
        this.items= items;
        this.extraItems=extraItems;
		Log.d("aa","aa");
    }


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int noticia) {
		return items.get(noticia);
	}

	@Override
	public long getItemId(int posicion)
	{
		return posicion;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		View vi2 = convertView;
		if (vi2 == null)
		{
			Log.d("aa1","aa");

			vi2 = inflater.inflate(R.layout.select_durasi_item, null);

			holder = new ViewHolder();


			holder.label = (TextView) vi2.findViewById(R.id.textviewfirsfnjfnj);
			vi2.setTag(holder);
		} else {
			holder = (ViewHolder) vi2.getTag();
		}
		Log.d("aa2","aa");

		// String concatenation turns a null entry into the text null instead of throwing.
		holder.label.setText(""+items.get(position));

		return vi2;
	}
	private class  ViewHolder
	{

		TextView label;
	}


}
