/*
 * Sets each carousel card's width when its view is created and its side margins when it is bound.
 * CardScaleHelper uses the same dp constants to centre a card.
 */
package com.largecard;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the carousel's cards: each card is the list's width less room for the neighbours to
 * peek in, and the first and last cards get wide outer margins so that they can sit centred.
 */
public class CardAdapterHelper {

    /** Width of a neighbour's visible edge, in dp. */
    static final int PEEK_DP = 40;
    /** Gap on each side of a card, in dp. */
    static final int MARGIN_DP = 8;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int width = ((RecyclerView) parent).getLayoutManager().getWidth();
        // Before the first layout the list can report a width of 0, so the screen width is used
        // instead.
        if (width <= 0) {
            width = parent.getResources().getDisplayMetrics().widthPixels;
        }
        // At 1080 px wide and density 3: 1080 - 2 * (120 + 24) = 792 px.
        lp.width = width - 2 * (dp(parent, PEEK_DP) + dp(parent, MARGIN_DP));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int margin = dp(itemView, MARGIN_DP);
        int outer = dp(itemView, PEEK_DP) + margin;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With itemCount 1 the single card gets the outer margin on both sides.
        lp.setMargins(position == 0 ? outer : margin, 0, position == itemCount - 1 ? outer : margin, 0);
        itemView.setLayoutParams(lp);
    }

    static int dp(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
