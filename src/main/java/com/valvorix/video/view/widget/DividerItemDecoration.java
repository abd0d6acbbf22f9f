package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The support library's divider, which draws the theme's android:listDivider unless a drawable
 * is given. orientation is HORIZONTAL (0) or VERTICAL (1), as in LinearLayoutManager.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * The divider's intrinsic height (vertical lists) or width (horizontal) is the gap it draws.
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        super(context, orientation);
        setDrawable(divider);
    }
}
