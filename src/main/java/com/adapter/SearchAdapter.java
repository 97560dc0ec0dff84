/*
 * Shows search results for diary entries in a RecyclerView. Each row shows its date split into
 * three labels, a title and a description, and offers open, edit, share, delete and favourite
 * actions. Entries come from the caller's list, which the delete and favourite actions change in
 * place before refreshing the static adapter held by SearchTagActivity. Deletes and favourite
 * changes go through a DatabaseHandler opened in the constructor, and deletes also remove the
 * entry's image files from the Storage folder. The favourite icon is shown only in mode 2.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetix.diaro.EditActivity;
import com.brivetix.diaro.R;
import com.brivetix.diaro.SearchTagActivity;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.Storage;
import com.utils.DateUtils;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    Storage storage;
    private int lastPosition = -1;
    private Context context;
    private ArrayList<String> list;
    DatabaseHandler database;
    Activity activity;
    LayoutInflater inflater = null;
    CharSequence[] options = {"Edit", "Delete"};
    ArrayList<HashMap<String, String>> rowMaps = new ArrayList<>();
    Typeface regularFont, boldFont;
    ArrayList<ShowDataEntity> entities;
    int maxItems, mode, sortOrder, tagId;
    String query, folderName;
    Integer[] selectedIds;

    /**
     * count, selectedIds, tagId, sortOrder and query are only stored. The constructor also loads
     * fonts and opens the database, which can throw.
     */
    public SearchAdapter(Activity activity, ArrayList<ShowDataEntity> entities, int count, Integer[] selectedIds, int tagId, int sortOrder, Storage storage, String query, String folderName, int mode) {
        this.entities = entities;
        this.activity = activity;
        this.maxItems = count;
        this.selectedIds = selectedIds;
        this.storage = storage;
        this.mode = mode;
        this.sortOrder = sortOrder;
        this.tagId = tagId;
        this.query = query;
        this.folderName = folderName;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Regular.otf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Demi.otf");
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        InitDatabase(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_search2, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.titleText.setTypeface(boldFont);
        holder.descText.setTypeface(regularFont);
        holder.topText.setTypeface(boldFont);
        holder.middleText.setTypeface(boldFont);
        holder.bottomText.setTypeface(boldFont);

        String date = entities.get(position).getSetdate();
        // The date is split on dashes: part 0 becomes the bottom label, part 1 is parsed as a
        // month number and named through DateUtils, and part 2 up to its comma is the day. The
        // middle label is the text after the first comma of the whole string. For a value A-3-7,B
        // the labels read 7 plus the name for 3, then B, then A.
        String[] inputDateArray = date.split("-");
        if (mode == 2) {
            holder.favouriteImage.setVisibility(View.VISIBLE);
        } else {
            holder.favouriteImage.setVisibility(View.GONE);
        }

        String dayStr = inputDateArray[2].split(",")[0];

        // Part 1 is parsed here and again on the next line, and a non-numeric part throws
        // NumberFormatException.
        Log.d("RiteshMonth", "AA " + DateUtils.getMonthName(Integer.parseInt(inputDateArray[1])) + "   " + date + "  " + dayStr);
        holder.topText.setText(dayStr + "," + DateUtils.getMonthName(Integer.parseInt(inputDateArray[1])));
        holder.middleText.setText(date.split(",")[1]);
        holder.bottomText.setText("" + inputDateArray[0]);

        holder.titleText.setText(entities.get(position).getContent());
        holder.descText.setText(entities.get(position).getDesc());


        // Tapping the row or the edit icon starts EditActivity for result with request code 4 and
        // passes the entry's dateid as a string.
        holder.layoutCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("dateid", "" + entities.get(position).getDateid());
                activity.startActivityForResult(intent, 4);

            }
        });

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion removes the database row by dateid, then deletes from folderName each
                // name found by splitting the images value on breaker. It then removes the entry
                // from the list and refreshes SearchTagActivity.adapter.
                database.deleteItem(entities.get(position).getDateid());
                String images=entities.get(position).getImages();
                String []imagesArray=images.split("breaker");
                for(int z=0;z<imagesArray.length;z++)
                {
                    storage.deleteFile(folderName,imagesArray[z]);
                }
                entities.remove(position);
                SearchTagActivity.adapter.notifyDataSetChanged();
            }
        });

        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("dateid", "" + entities.get(position).getDateid());
                activity.startActivityForResult(intent, 4);
            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title as the subject and the description as the body through the
                // system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The clear-when-task-reset flag keeps the chosen app's screen out of this task
                // when the task is reset from the launcher.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "" + entities.get(position).getContent());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + entities.get(position).getDesc());
                activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // Only the value 1 shows the filled icon; any other value shows the empty one.
        if (entities.get(position).getFavourite().equals("1")) {
            holder.favouriteImage.setImageResource(R.drawable.fav5);
        } else {
            holder.favouriteImage.setImageResource(R.drawable.unfav5);
        }

        holder.favouriteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only 0 turns into 1; any other value, 1 included, is set to 0. The change goes
                // to the entity, the icon and the database, and then the entry is removed from
                // this list in both cases.
                if (entities.get(position).getFavourite().equals("0")) {
                    entities.get(position).setFavourite("1");
                    holder.favouriteImage.setImageResource(R.drawable.fav5);
                    database.UpdateFavourite(entities.get(position).getDateid(), "1");
                } else {
                    entities.get(position).setFavourite("0");
                    holder.favouriteImage.setImageResource(R.drawable.unfav5);
                    database.UpdateFavourite(entities.get(position).getDateid(), "0");
                }

                entities.remove(position);
                SearchTagActivity.adapter.notifyDataSetChanged();
            }
        });


    }


    /**
     * Holds the row's views from row_item_search2, found once for each inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutCover;
        EmojiconTextView descText;
        TextView titleText, topText, middleText, bottomText;
        ImageView editImage, shareImage, favouriteImage, deleteImage;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutCover = (RelativeLayout) itemView.findViewById(R.id.layout_cover);
            titleText = (TextView) itemView.findViewById(R.id.txt_title_rowitemlayout);
            descText = (EmojiconTextView) itemView.findViewById(R.id.txt_desc_rowitemlayout);
            topText = (TextView) itemView.findViewById(R.id.txt_search_top);
            middleText = (TextView) itemView.findViewById(R.id.txt_search_middle);
            bottomText = (TextView) itemView.findViewById(R.id.txt_search_bottom);
            favouriteImage = (ImageView) itemView.findViewById(R.id.img_favourite_search);
            deleteImage = (ImageView) itemView.findViewById(R.id.delete_item_img);
            editImage = (ImageView) itemView.findViewById(R.id.img_search_edit);
            shareImage = (ImageView) itemView.findViewById(R.id.img_search_share);

        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Creates the database and turns an IOException into an Error, then opens it and lets any
     * SQLException propagate.
     */
    private void InitDatabase(Activity activity) {
        try {
            database = new DatabaseHandler(activity);
            database.createdatabase();
        } catch (IOException error) {

            throw new Error("Unable to create database");
        }

        try {
            database.opendatabase();
        } catch (SQLException mSQLExceptione) {
            throw mSQLExceptione;
        }
    }
}
