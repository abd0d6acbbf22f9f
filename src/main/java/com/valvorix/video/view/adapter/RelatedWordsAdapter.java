/*
 * Fills a suggestion list of keywords, drawing each entry as a single-line text row and colouring
 * every place where the current query text occurs in it. notifyNewText stores that query, and
 * createViewFromResource reads it for each row, so it must be set before rows are drawn. Rows
 * drawn earlier keep their old highlight until they are drawn again.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.module.search.TrendingAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.vo.Keyword;

import java.util.List;

/**
 * Program related words adapter
 */
public class RelatedWordsAdapter extends TrendingAdapter {
    /**
     * This is the query to highlight, and its length bounds the search loop below.
     */
    private String mNewText;

    public RelatedWordsAdapter(Context context, List<Keyword> items, int resource) {
        super(context, items, resource);
    }

    @Override
    protected View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text1;

        Keyword trendingItem = getItem(position);

        // The recycled row is reused when the list supplies one, instead of inflating a new one.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        text1 = (TextView) view.findViewById(R.id.text1);
        text1.setMaxLines(1);
        text1.setPadding((int) getContext().getResources().getDimension(R.dimen.spacing_xlarge),
                (int) getContext().getResources().getDimension(R.dimen.spacing_large), 0,
                (int) getContext().getResources().getDimension(R.dimen.spacing_large));
        text1.setTextColor(CompatUtils.getColor(getContext(), R.color.black_secondary));
        text1.setGravity(Gravity.CENTER_VERTICAL);
        text1.setText(trendingItem.getContent());

        String content = trendingItem.getContent();
        // The builder is made from the text just set, so span offsets line up with the content
        // string.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text1.getText().toString());
        // A window the query's length slides over the content, matching case-sensitively. For
        // example, content "abab" and query "ab" check i = 0, 1 and 2 and colour 0–2 and 2–4. A
        // query longer than the content runs no iterations.
        for (int i = 0; i <= content.length() - mNewText.length(); i++) {
            String subContent = content.substring(i, mNewText.length() + i);
            if (subContent.equals(mNewText)) {
                ForegroundColorSpan yellowSpan = new
                        ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent));
                stringBuilder.setSpan(yellowSpan, i, mNewText.length() + i,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text1.setText(stringBuilder);
        return view;
    }

    public void notifyNewText(String newText) {
        mNewText = newText;
    }
}
