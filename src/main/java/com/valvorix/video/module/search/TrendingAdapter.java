/*
 * Shows trending keywords as ranked rows, each with a 1-based rank in a circular badge followed by
 * the keyword text. The ArrayAdapter holds the keywords. getView delegates to
 * createViewFromResource with the layout given at construction, and that method reuses convertView
 * when it exists. Both text views are restyled on every call, because a recycled row may still
 * carry the styling of another position.
 */
package com.valvorix.video.module.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the adapters for trending keywords regard the resource id.
 */
public class TrendingAdapter extends ArrayAdapter<Keyword> {

    /**
     * The layout must contain TextViews with ids text1 and text2.
     */
    private final int mLayoutResource;

    public TrendingAdapter(Context context, List<Keyword> trends, int layoutRes) {
        // A null list is replaced with an empty ArrayList, so clear and addAll still work. The
        // base layout id of 0 is never used, because getView is overridden.
        super(context, 0, trends == null ? new ArrayList<Keyword>() : trends);
        mLayoutResource = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mLayoutResource);
    }

    protected View createViewFromResource(
            int position, View convertView, ViewGroup parent, int resource) {
        Keyword trendingItem = getItem(position);
        View view;
        // A new row is inflated only when there is no recycled view.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        // Customize the colors and style the sequence for different positions.
        TextView sequenceTV = (TextView) view.findViewById(R.id.text1);
        // The circle drawable is fetched on each call. Position 0 uses the resource untinted,
        // while the other positions tint this fetched copy.
        Drawable drawable = CompatUtils.getDrawable(getContext(), R.drawable.shape_circle);
        // White is reset every time because positions 3 and above switch to the hint color.
        // Without the reset, a recycled row would keep that color.
        sequenceTV.setTextColor(Color.WHITE);

        Context context = getContext();
        // Positions 0 to 2 get a highlighted badge: the plain circle, then accent-tinted circles
        // for 1 and 2. Every later row gets a gray badge with dimmer text. Example: position 3
        // shows "4" on gray.
        if (position == 0) {
            sequenceTV.setBackgroundResource(R.drawable.shape_circle);
        } else if (position == 1) {
            drawable.setColorFilter(
                    CompatUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            CompatUtils.setBackgroundDrawable(sequenceTV, drawable);
        } else if (position == 2) {
            drawable.setColorFilter(
                    CompatUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            CompatUtils.setBackgroundDrawable(sequenceTV, drawable);
        } else {
            sequenceTV.setTextColor(CompatUtils.getColor(getContext(), R.color.black_hint_and_disable));
            drawable.setColorFilter(
                    CompatUtils.getColor(context, R.color.gray), PorterDuff.Mode.SRC_ATOP);
            CompatUtils.setBackgroundDrawable(sequenceTV, drawable);
        }
        sequenceTV.setText(Integer.toString(position + 1));

        // Trending keyword
        TextView contentTV = (TextView) view.findViewById(R.id.text2);
        // The dimension is applied as a raw pixel size through COMPLEX_UNIT_PX.
        contentTV.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                CompatUtils.getDimension(context, R.dimen.text_size_small));
        contentTV.setTextColor(CompatUtils.getColor(context, R.color.black_primary));
        contentTV.setText(trendingItem.getContent());
        return view;
    }
}
