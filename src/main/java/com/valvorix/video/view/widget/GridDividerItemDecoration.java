package com.valvorix.video.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap between neighbouring cells of a grid, across and down, and none along the
 * grid's outer edges. Every cell gives up an equal share of width, so the columns stay equally
 * wide. Items spanning several columns (GridLayoutManager's SpanSizeLookup) are taken into account.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mSpanCount;

    /**
     * @param spacing   gap in pixels
     * @param spanCount columns of the grid; 1 gives a plain list with gaps between rows
     */
    public GridDividerItemDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanIndex = position % mSpanCount;
        int spanSize = 1;
        int row = position / mSpanCount;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            spanSize = Math.min(lookup.getSpanSize(position), mSpanCount);
            spanIndex = lookup.getSpanIndex(position, mSpanCount);
            row = lookup.getSpanGroupIndex(position, mSpanCount);
        }
        // Column c has c/n of a gap on its left and (n-1-c)/n on its right, so two neighbours
        // together always leave one whole gap.
        outRect.left = spanIndex * mSpacing / mSpanCount;
        outRect.right = mSpacing - (spanIndex + spanSize) * mSpacing / mSpanCount;
        outRect.top = row > 0 ? mSpacing : 0;
        outRect.bottom = 0;
    }
}
