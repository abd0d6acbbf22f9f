package com.bartoszlipinski.recyclerviewheader2;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the RecyclerViewHeader library: no registry serves it; written from the app's use.
 * A RelativeLayout laid over the top of a vertical RecyclerView, its sibling, that shows as the
 * list's header: the first item is pushed down by the header's height and the header moves with
 * that item as the list scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(final RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow(recyclerView);
            }
        });
        // The header's content may change its height, e.g. a part shown later.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    /**
     * Keeps the header just above the first item; out of sight once that item has scrolled away,
     * in place while the list is empty.
     */
    private void follow(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View first = layoutManager.findViewByPosition(0);
        if (first != null) {
            setTranslationY(recyclerView.getTop() + layoutManager.getDecoratedTop(first) - getTop());
        } else {
            setTranslationY(layoutManager.getItemCount() == 0 ? 0 : -getBottom());
        }
    }
}
