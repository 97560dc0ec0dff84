/*
 * Pages through images given as file paths, with one zoomable PhotoView per page. Each image is
 * loaded by Picasso from its path, resized to the constructor's size and center-cropped. Pages are
 * keyed by their own view, added when instantiated and removed when destroyed.
 */
package com.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageViewPagerPathAdapter extends PagerAdapter {
Activity activity;
ArrayList<String>paths;
    int targetWidth,targetHeight;
    String folderPath;
    /**
     * Height comes before width in the parameters, and Picasso later receives them as width then
     * height.
     */
    public ImageViewPagerPathAdapter(Activity activity, ArrayList<String> paths, String folderPath,int targetHeight,int targetWidth) {
        this.paths = paths;
        this.activity = activity;
        this.folderPath=folderPath;
        this.targetHeight=targetHeight;
        this.targetWidth=targetWidth;
    }

    @Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(activity);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

        File fileToLoad=new File(paths.get(position));
        // centerCrop after resize fills the whole target box and cuts off whatever overflows, so
        // the image keeps its aspect ratio.
        Picasso.with(activity).load(fileToLoad).resize(targetWidth, targetHeight).centerCrop().into(photoView);

		container.addView(photoView, 0);
		return photoView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
