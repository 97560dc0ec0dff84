/*
 * Shows a list of image file paths in a horizontal RecyclerView, with one large_image_item row per
 * path. Each bind decodes the file through DirectroryUtils.getResizeImage at the size given to the
 * constructor, so the list and the target size must be set before the adapter is attached.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivetix.diaro.R;
import com.capture_image.utils.DirectroryUtils;

import java.util.List;

public class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.MyViewHolder> {

    private List<String> horizontalList;

    int targetWidth, targetHeight;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_large_item;

        public MyViewHolder(View view) {
            super(view);
            image_large_item =  (ImageView) view.findViewById(R.id.image_large_item);
        }
    }

/**
 * Takes height before width, and each value goes into its matching field, so callers must pass
 * them in this order.
 */
public HorizontalImageAdapter(List<String> horizontalList, int targetHeight,int targetWidth) {
        this.horizontalList = horizontalList;
    this.targetHeight = targetHeight;
    this.targetWidth = targetWidth;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.large_image_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Decodes the file again on every bind and cuts 50 from the height; for example, a 600x900
        // target requests 600x850.
        holder.image_large_item.setImageBitmap(DirectroryUtils.getResizeImage(horizontalList.get(position),targetWidth,targetHeight-50));
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

}
