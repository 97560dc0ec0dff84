/*
 * Adds page snapping and a scroll listener to a RecyclerView. On every scroll the listener stores
 * the snapped card's adapter position in mCurrentItemPos and scales each visible card's height by
 * its distance from the middle. Calling setCurrentItemPos before attachToRecyclerView chooses
 * which card starts centred. The list must already have a LinearLayoutManager.
 */
package com.largecard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView of CardAdapterHelper cards into a carousel: it snaps one card
 * into the middle, shrinks the cards beside it, and keeps the middle card's position.
 */
public class CardScaleHelper {

    private static final float SIDE_SCALE = 0.85f;

    private int mCurrentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View centre = snapHelper.findSnapView(recyclerView.getLayoutManager());
                // Keeps the last known position when no card is snapped or the snapped view has no
                // adapter position yet.
                if (centre != null && recyclerView.getChildAdapterPosition(centre) != RecyclerView.NO_POSITION) {
                    mCurrentItemPos = recyclerView.getChildAdapterPosition(centre);
                }
                scaleCards(recyclerView);
            }
        });
        // The card's start, margin included, sits one peek from the list's start: centred.
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                mCurrentItemPos, CardAdapterHelper.dp(recyclerView, CardAdapterHelper.PEEK_DP));
    }

    private void scaleCards(RecyclerView recyclerView) {
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            // A card whose centre is one card width or more from the middle gets SIDE_SCALE; half
            // a width away gives 1 - 0.15 * 0.5 = 0.925.
            float distance = Math.abs((card.getLeft() + card.getRight()) / 2f - middle);
            // A width of at least 1 avoids dividing by zero for cards not yet measured.
            float share = Math.min(1f, distance / Math.max(1, card.getWidth()));
            float scale = 1f - (1f - SIDE_SCALE) * share;
            // Only the height shrinks; the width stays full.
            card.setScaleY(scale);
        }
    }
}
