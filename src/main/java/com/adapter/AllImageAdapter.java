/*
 * Shows a list of image files as square thumbnails in a RecyclerView, a third of the given width
 * each. Tapping a thumbnail starts SingleImageActivity for a result and passes only the tapped
 * index. The constructor loads two typefaces from the app's assets and opens the diary database
 * through InitDatabase, so a database failure surfaces while the adapter is being built.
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
import android.widget.LinearLayout;

import com.brivetix.diaro.R;
import com.brivetix.diaro.SingleImageActivity;
import com.database.DatabaseHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllImageAdapter extends RecyclerView.Adapter<AllImageAdapter.ViewHolder> {

    private Context context;

    private ArrayList<String> list;
    private int lastPosition = -1;
	LayoutInflater layoutInflater = null;
    DatabaseHandler databaseHandler;
    CharSequence[] options = {"Edit","Delete"};
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    List<File> imageFiles;
    Activity activity;
    int height;
    int width;
    String folderName;
    Typeface regularTypeface, demiTypeface;

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutCover;
        ImageView imageView;


        public ViewHolder(View view) {
            super(view);

            layoutCover=(LinearLayout)view.findViewById(R.id.layout_cover);
            imageView=(ImageView)view.findViewById(R.id.img_all_img_show);
        }
    }

    /**
     * Only width feeds the thumbnail sizes in onBindViewHolder. The database is set up last, after
     * the inflater is obtained.
     */
    public AllImageAdapter(Activity activity, List<File> imageFiles, int height, int width, String folderName) {

        this.imageFiles = imageFiles;
        this.activity = activity;
        this.folderName = folderName;
        this.height = height;
        this.width = width;
        this.regularTypeface = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Regular.otf");
        this.demiTypeface = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Demi.otf");
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        InitDatabase(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Three square thumbnails per row
        holder.imageView.setLayoutParams( new LinearLayout.LayoutParams(width/3-15,width/3-15));
        // Picasso decodes each file at width/3 square and center-crops it, while the view is 15 px
        // smaller. For example, a width of 1080 gives a 360×360 bitmap shown in a 345×345 view.
        Picasso.with(activity).load(imageFiles.get(position)).resize(width/3,width/3).centerCrop().into(holder.imageView);


        holder.layoutCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<File> fList=new ArrayList<File>();
                for(int i=0;i<imageFiles.size();i++)
                {
                    fList.add(imageFiles.get(i));
                }

                Intent it=new Intent(activity,SingleImageActivity.class);
                // The intent carries only the index, not the file or its path.
                it.putExtra("position",position);
                activity.startActivityForResult(it,4);
            }
        });
    }

    @Override
    public int getItemCount() {
        // imageFiles is the caller's list held by reference, so the count follows changes made to
        // it once the adapter is notified.
        return imageFiles.size();
    }

    /**
     * createdatabase runs before opendatabase. An IOException from creation becomes an unchecked
     * Error, and an SQLException from opening propagates unchanged.
     */
    private void InitDatabase(Activity activity)
    {
        try
        {
            this.databaseHandler = new DatabaseHandler(activity);
            this.databaseHandler.createdatabase();
        }
        catch (IOException e)
        {
            throw new Error("Unable to create database");
        }
        try
        {
            this.databaseHandler.opendatabase();
        }
        catch (SQLException e)
        {
            throw e;
        }
    }
}
