/*
 * Shows a row of background preview cards, each one a drawable resource id from mList.
 * CardAdapterHelper is given every card on create and on bind. Tapping a card saves the id at the
 * same index in backgroundIds through SettingPrefrenceValue, finishes the activity and shows a
 * "Selected" toast.
 */
package com.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivetix.diaro.R;
import com.largecard.CardAdapterHelper;
import com.utils.SettingPrefrenceValue;

import jameson.io.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundMainCardAdapter extends RecyclerView.Adapter<BackgroundMainCardAdapter.ViewHolder> {

    private List<Integer> mList = new ArrayList<>();
    List<Integer> backgroundIds= new ArrayList<>();
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    Activity activity;

    /**
     * The two lists are paired by index, so backgroundIds must be at least as long as mList.
     * Otherwise tapping a later card throws IndexOutOfBoundsException.
     */
    public BackgroundMainCardAdapter(List<Integer> mList,List<Integer> backgroundIds, Activity activity) {
        this.mList=mList;
        this.backgroundIds=backgroundIds;
        this.activity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.mImageView.setImageResource(mList.get(position));
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value comes from backgroundIds, not the drawable shown. The toast uses
                // the image view's context and is shown after finish() has been called.
                SettingPrefrenceValue.SaveBackground(activity,backgroundIds.get(position));
                activity.finish();
                ToastUtils.show(holder.mImageView.getContext(), "Selected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView mImageView;

        public ViewHolder(View view) {

            super(view);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
        }

    }
}
