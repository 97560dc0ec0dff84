/*
 * Supplies a ViewPager with one zoomable PhotoView page per image file in the given list, with
 * Picasso loading each image asynchronously into its page. The pager calls instantiateItem to
 * build the page for a position and uses the returned view as that page's key. It then matches
 * views to keys with isViewFromObject and detaches pages it drops through destroyItem. The list is
 * held by reference, so its current size is what getCount reports.
 */
package com.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.util.List;

public class SingleImageAdapter extends PagerAdapter {

    Activity activity;
    List<File> imageFiles;
    LayoutInflater inflater;
    Storage storage;
    String directory;
    int heightPx,widthPx;

    public SingleImageAdapter(Activity activity, List<File> imageFiles, Storage storage, String directory, int heightPx, int widthPx) {
        this.imageFiles = imageFiles;
        this.activity = activity;
        this.storage = storage;
        this.directory = directory;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return imageFiles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every existing page after
        // notifyDataSetChanged, so changes to the shared list always show, at the cost of
        // reloading each visible image.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so equality with the view
        // is the whole match.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh PhotoView is made for every call; pages are never reused, and destroyItem simply
        // detaches them.
        PhotoView photoView = new PhotoView(activity);

        // Now just add PhotoView to ViewPager and return it
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.d("Imagessss "+position,"   "+String.valueOf(imageFiles.get(position)));

        Picasso.with(activity).load(imageFiles.get(position)).into(photoView);
        container.addView(photoView, 0);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Nothing is saved or restored, so a recreated pager starts with no remembered page state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
