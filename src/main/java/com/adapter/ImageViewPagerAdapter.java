/*
 * Pages through stored images in a ViewPager, with one zoomable PhotoView per page. Each page's
 * file is looked up by name in a Storage folder and loaded by Picasso at its own size. The view
 * itself is the page key: isViewFromObject matches it and destroyItem removes it.
 */
package com.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {
Activity activity;
ArrayList<String>paths;
    Storage storage;
    int pageWidth,pageHeight;
    String folderName;
    public ImageViewPagerAdapter(Activity activity, ArrayList<String> paths, Storage storage, String folder,int pageWidth,int pageHeight) {
        this.paths = paths;
        this.activity = activity;
        this.storage=storage;
        this.folderName=folder;
        this.pageWidth=pageWidth;
        this.pageHeight=pageHeight;
    }

    @Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

    @NonNull
    @Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(activity);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

        // Resolves the name at this position inside folderName through Storage and logs the
        // resulting file under the FolderName tag.
        File fileToLoad = storage.getFile(folderName, paths.get(position));
        Log.d("FolderName","A "+fileToLoad);
        Picasso.with(activity).load(fileToLoad).into(photoView);
		container.addView(photoView, 0);
		return photoView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

    @Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across configuration changes, so
		// pages are rebuilt from paths.
		return null;
	}

}
