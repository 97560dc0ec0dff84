/*
 * Fills a ListView with diary rows from ShowDataEntity objects and inflates row_item on every
 * getView call. Each row shows the title, the description, a time and a day cut from the entity's
 * date string, and an 85x85 thumbnail read through Storage. The single viewHolder field is shared
 * by all rows and holds only the row built in the latest getView call; the click listener attached
 * after the build reads it. Tapping a row opens EditActivity for result with request code 4.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.diaro.EditActivity;
import com.brivetix.diaro.R;
import com.capture_image.utils.BitmpaUtils;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.Storage;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelAdapter extends BaseAdapter
{

	Activity activity;
	LayoutInflater inflater = null;
	Storage storage;
	CharSequence[] options = {"Edit", "Delete"};

	Integer[] selectedIds;
	int mode;
	ArrayList<ShowDataEntity>entities;
	 int viewType,maxCount;
	ViewHolder viewHolder;
	String folderName,rootPath;
	Typeface regularFont,boldFont;

	ArrayList<HashMap<String,String>> rowMaps=new ArrayList<>();
	public HotelAdapter(Activity main,ArrayList<ShowDataEntity> venue, int mode,
                        Integer[] selectedIds, int viewType, int maxCount, Storage storage, String folderName, String rootPath)
	{
		this.entities=venue;
		activity = main;
		this.mode=mode;
		this.selectedIds=selectedIds;
		this.storage=storage;
		this.maxCount=maxCount;
		this.viewType=viewType;
		this.folderName=folderName;
		this.rootPath=rootPath;

		// Fonts are loaded once per adapter from the app assets and reused by every row.
		regularFont= Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Regular.otf");
		boldFont=Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Demi.otf");


		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);


	}




	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int noticia) {
		return entities.get(noticia);
	}

	@Override
	public long getItemId(int posicion)
	{
		return posicion;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		final View vi =null;
		View vi2 = convertView;
		// always true: every row is inflated anew
		if (vi==null)
		{
            vi2 = inflater.inflate(R.layout.row_item, null);

			viewHolder=new ViewHolder();
			viewHolder.layoutCover= (RelativeLayout) vi2.findViewById(R.id.layout_cover);
			viewHolder.titleText= (TextView) vi2.findViewById(R.id.txt_title_rowitemlayout);
			viewHolder.descText= (EmojiconTextView) vi2.findViewById(R.id.txt_desc_rowitemlayout);
			viewHolder.categoryText= (TextView) vi2.findViewById(R.id.txt_cat_rowitemlayout);
			viewHolder.dayText= (TextView) vi2.findViewById(R.id.txt_day_rowitemlayout);
			viewHolder.photoImage= (ImageView) vi2.findViewById(R.id.img_rowitemlayout);
			viewHolder.timeText= (TextView) vi2.findViewById(R.id.txt_tym_rowitemlayout);
			viewHolder.titleText.setTypeface(boldFont);
			viewHolder.descText.setTypeface(regularFont);
			viewHolder.categoryText.setTypeface(regularFont);
			viewHolder.dayText.setTypeface(regularFont);
			viewHolder.timeText.setTypeface(regularFont);
			vi2.setTag(viewHolder);


			// The value from getFavourite names media files joined by the token breaker. Only the
			// first name is read, from the folder formed by the part of folderName before its
			// first breaker, and it is decoded down to 85x85. Any failure is printed and the row
			// is left without an image.
			String fMedia=entities.get(position).getFavourite();
			if(fMedia!=null)
			{
				try {
					if (!fMedia.equals("")) {
						String rootFolder=folderName.split("breaker")[0];
						byte[] fileData=storage.readFile(rootFolder, fMedia.split("breaker")[0]);
						viewHolder.photoImage.setImageBitmap(BitmpaUtils.decodeSampledBitmapFromResource(fileData,85,85));


					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// With no media name, the holder is taken back from the tag just set on the new
				// row, so it is the same object.
				viewHolder=(ViewHolder)vi2.getTag();
			}

			// The date is split on dashes and needs at least five parts: part 3 becomes the time,
			// with all spaces removed, and part 4 becomes the day. Fewer parts throw
			// ArrayIndexOutOfBoundsException.
			String date=entities.get(position).getSetdate();
			String[]dateArray=date.split("-");

			String timeStr=dateArray[3];
			String dayStr=dateArray[4];
			viewHolder.dayText.setText(""+dayStr);
			viewHolder.timeText.setText(""+timeStr.replace(" ",""));
			viewHolder.titleText.setText(entities.get(position).getContent());
			viewHolder.descText.setText(entities.get(position).getDesc());

		}
		// The listener goes on this row's holder and captures position, so a tap sends that
		// entity's dateid as a string extra.
		viewHolder.layoutCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, EditActivity.class);
				intent.putExtra("dateid","" + entities.get(position).getDateid());
				activity.startActivityForResult(intent, 4);

			}
		});

		return vi2;
	}



	private class  ViewHolder
	{
		RelativeLayout layoutCover;
		EmojiconTextView descText;
		TextView categoryText,dayText,titleText,timeText;
		ImageView photoImage;

	}



}
