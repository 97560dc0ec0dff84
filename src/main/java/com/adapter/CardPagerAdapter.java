/*
 * Pages through five placeholder cards inflated from R.layout.adapter. It keeps the CardView of
 * each live page in mViews so callers can reach it through getCardViewAt. mData holds only empty
 * strings and serves just to fix the page count.
 */
package com.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetix.diaro.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardView> mViews;
    private List<String> mData=new ArrayList<>();
    private float mBaseElevation;

    public CardPagerAdapter() {
        mViews=new ArrayList<>();

        // Five empty entries fix the count at 5. mViews gets five matching null slots so that
        // set() in instantiateItem has an index to fill.
        for(int i=0;i<5;i++)
        {
            mData.add("");
            mViews.add(null);
        }

    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.adapter,container,false);
        container.addView(view);
        CardView cardView=(CardView)view.findViewById(R.id.cardView);

        // The base elevation is read once, from the first card inflated. The maximum is then 8
        // times that value; for example, a base of 2 gives 16.
        if(mBaseElevation==0)
        {
            mBaseElevation=cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation* MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot goes back to null, so getCardViewAt returns null for any page not currently
        // instantiated.
        mViews.set(position, null);
    }


}
