/*
 * A notice block made of an image and a text line, inflated from a merge layout into this
 * LinearLayout once its own inflation finishes. Its text, color and image setters write straight
 * through to the bound child views.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

public class NoticeWidget extends LinearLayout {

    @BindView(R.id.image)
    ImageView mNoticeImage;
    @BindView(R.id.notice)
    TextView mNoticeTV;

    public NoticeWidget(Context context) {
        this(context, null);
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.merge_notice, this, true);
        // Binds against the inflated root, which is this layout itself because the inflate call
        // attaches to it.
        ButterKnife.bind(this, view);
    }

    public void setText(String text) {
        mNoticeTV.setText(text);
    }

    public void setText(int res) {
        mNoticeTV.setText(res);
    }

    public void setTextColor(int color) {
        mNoticeTV.setTextColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        mNoticeTV.setTextColor(colorStateList);
    }

    /**
     * Only the top drawable is used, and it goes to the image view rather than to a TextView
     * compound drawable; the start, end and bottom arguments are ignored.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        mNoticeImage.setImageResource(top);
    }

    public void setBackgroundImage(int res) {
        mNoticeImage.setImageResource(res);
    }
}
