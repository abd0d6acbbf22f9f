/*
 * Scroll listener that asks the subclass for the next page once the end of the loaded list nears
 * the screen. It holds back further requests until the item count grows.
 */
package com.valvorix.video.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {

    private int mCurrentPage;
    private int mPreviousTotal;
    private boolean mLoading = true;
    private int mVisibleThreshold = 1;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mAddedItemCount = 10;
    private final LinearLayoutManager mLLM;

    public EndlessOnScrollListener(LinearLayoutManager lm) {
        mLLM = lm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mTotalItemCount = mLLM.getItemCount();
        mVisibleItemCount = mLLM.getChildCount();
        mFirstVisibleItem = mLLM.findFirstVisibleItemPosition();

        // A load counts as finished only when the total passes mPreviousTotal plus
        // mAddedItemCount. The first page needs more than 10 items. After a request, 2 or more new
        // items are needed: with 20 recorded, a total of 21 keeps waiting and 22 ends the wait.
        if (mLoading && (mTotalItemCount > mPreviousTotal + mAddedItemCount)) {
            mLoading = false;
            mAddedItemCount = 0;
            mPreviousTotal = mTotalItemCount;
        }
        // With mVisibleThreshold 1, twenty items with positions 12 onward showing in 8 children
        // trigger a request, since 20 <= 8 + 12 + 1. The page counter then advances and loading
        // blocks repeats.
        if (!mLoading && (mTotalItemCount <= (mVisibleItemCount + mFirstVisibleItem + mVisibleThreshold))) {
            mCurrentPage++;
            mAddedItemCount = 1;
            onLoadMore(mCurrentPage);
            mLoading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
