/*
 * Shows diary entries from a list of ShowDataEntity as cards. Each card has a title, a
 * description, the date id, a 1-based index and a thumbnail of the entry's first image. Tapping
 * the card or the edit icon opens EditActivity for a result with the entry's date id. Share sends
 * the title and description as plain text through a chooser. Delete removes the entry from the
 * database, its image files from storage and the entry from the list, then refreshes
 * MainActivity.adapter. An entry's image names are joined with the text "breaker", and only the
 * part of folderName before its first "breaker" is used as the storage folder.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.diaro.EditActivity;
import com.brivetix.diaro.MainActivity;
import com.brivetix.diaro.R;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.squareup.picasso.Picasso;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {

    private Context context;

    private ArrayList<String> list;
    private int lastPosition = -1;
    LayoutInflater layoutInflater = null;
    DatabaseHandler databaseHandler;
    Activity activity;
    int itemWidth,columnCount,containerWidth;
    String breakerName,folderName;
    CharSequence[] options = {"Edit","Delete"};
    ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    /**
     * This is the caller's list held by reference; delete removes entries from it directly.
     */
    ArrayList<ShowDataEntity> entities;
    Integer[] imageIds;
    /**
     * Thumbnails are looked up in this storage by folder and file name, and deleted images are
     * removed from it.
     */
    Storage storage;
    Typeface regularTypeface,demiTypeface;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText,dayText,categoryText,timeText;
        EmojiconTextView descText;
        ImageView imageView,deleteIcon,editIcon,shareIcon;
        RelativeLayout layoutCover;

        public ViewHolder(View view) {
            super(view);

            layoutCover=(RelativeLayout)view.findViewById(R.id.layout_cover);

            titleText=(TextView) view.findViewById(R.id.txt_title_rowitemlayout);
            descText=(EmojiconTextView)  view.findViewById(R.id.txt_desc_rowitemlayout);
            categoryText=(TextView) view.findViewById(R.id.txt_cat_rowitemlayout);
            dayText=(TextView) view.findViewById(R.id.txt_day_rowitemlayout);
            imageView=(ImageView) view.findViewById(R.id.img_rowitemlayout);
            timeText=(TextView)view.findViewById(R.id.txt_tym_rowitemlayout);

            deleteIcon=(ImageView) view.findViewById(R.id.delete_item_img);
            editIcon=(ImageView) view.findViewById(R.id.img_search_edit);
            shareIcon=(ImageView) view.findViewById(R.id.img_search_share);
        }
    }

    public HomeRecyclerAdapter(Activity act, ArrayList<ShowDataEntity> entities, int itemWidth, Integer[] imageIds, int containerWidth, int columnCount,Storage storage,String breakerName,String folderName) {
        this.entities = entities;
        this.activity = act;
        this.itemWidth = itemWidth;
        this.imageIds = imageIds;
        this.storage=storage;
        this.columnCount = columnCount;
        this.containerWidth = containerWidth;
        this.breakerName = breakerName;
        this.folderName = folderName;

        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Regular.otf");
        demiTypeface = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Demi.otf");
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        InitDatabase(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.titleText.setTypeface(demiTypeface);
        holder.descText.setTypeface(regularTypeface);
        holder.categoryText.setTypeface(regularTypeface);
        holder.dayText.setTypeface(regularTypeface);
        holder.timeText.setTypeface(regularTypeface);

        // Cancelling any pending load and clearing the drawable first means a recycled holder does
        // not keep, or later receive, the previous entry's picture when this entry has no images.
        Picasso.with(activity).cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        String im=entities.get(position).getImages();
        if(im!=null)
            if(!im.equals("")){
                try {
                    // The first stored image is shown as the thumbnail
                    String fName=im.split("breaker")[0];
                    // For example, images "a.jpgbreakerb.jpg" gives fName "a.jpg". Splitting fName
                    // again leaves it unchanged, because it no longer contains "breaker".
                    File file=storage.getFile(folderName.split("breaker")[0],fName.split("breaker")[0]);
                    Picasso.with(activity).load(file).resize(90,90).centerCrop().into(holder.imageView);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        entities.get(position).getSetdate().split("-");
        holder.dayText.setText("Date Added: "+entities.get(position).getDateid());
        // The number shown is position + 1, so the first card reads 1.
        holder.timeText.setText(""+(position+1));
        holder.titleText.setText(entities.get(position).getContent());
        holder.descText.setText(entities.get(position).getDesc());
        holder.categoryText.setText("");

        holder.layoutCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(activity, EditActivity.class);
                ii.putExtra("dateid", entities.get(position).getDateid()+"");
                activity.startActivityForResult(ii, 4);
                // Only a tap on the card records "other" as the visible status; the edit icon does
                // not.
                SettingPrefrenceValue.SaveActivityVisibleStatus("other",activity);
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(activity, EditActivity.class);
                ii.putExtra("dateid", entities.get(position).getDateid()+"");
                activity.startActivityForResult(ii, 4);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SEND);
                smsIntent.setType("text/plain");
                // This flag marks the chooser's activity to be cleared when the task is reset from
                // the launcher.
                smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Concatenating with "" means a null title or description is sent as the text
                // "null".
                smsIntent.putExtra(Intent.EXTRA_SUBJECT, entities.get(position).getContent() + "");
                smsIntent.putExtra(Intent.EXTRA_TEXT, entities.get(position).getDesc() + "");
                activity.startActivity(Intent.createChooser(smsIntent, "Share via"));
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database row goes first, by date id. Then each name in the images string is
                // deleted from the storage folder.
                databaseHandler.deleteItem(entities.get(position).getDateid());
                String images = entities.get(position).getImages();
                // A null images string skips file deletion. An empty string splits into one empty
                // name, which is still passed to deleteFile.
                if (images != null) {
                    String[] imageNames= images.split("breaker");

                    for(int i=0;i<imageNames.length;i++){
                        storage.deleteFile(folderName.split("breaker")[0], imageNames[i]);
                    }
                }
                // Every later entry shifts down one index, and the refresh goes through the static
                // MainActivity.adapter.
                entities.remove(position);
                MainActivity.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * createdatabase runs before opendatabase. A creation IOException becomes an unchecked Error,
     * so constructing the adapter fails, and an opening SQLException propagates as it is.
     */
    private void InitDatabase(Activity activity)
    {
        try
        {
            databaseHandler = new DatabaseHandler(activity);
            databaseHandler.createdatabase();

        } catch (IOException mIOException)
        {
            throw new Error("Unable to create database");
        }
        try
        {
            databaseHandler.opendatabase();

        } catch (SQLException mSQLException)
        {
            throw mSQLException;
        }
    }
}
