/*
 * Draws a line of text centred over the bar after the bar paints itself. setText stores the text
 * and asks for a redraw, and onDraw measures and places the text on each pass.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valvorix.video.R;
import com.valvorix.video.util.CompatUtils;

/**
 * A horizontal progress bar with one line of text centred over it.
 */
public class TextProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private String mText = "";

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_small));
        mTextPaint.setColor(CompatUtils.getColor(context, R.color.black_primary));
    }

    public synchronized void setText(String text) {
        // Null is stored as empty, so onDraw can measure and draw without a check.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        // Text bounds are measured from the baseline origin, so subtracting left and exactCenterY
        // centres the glyphs' ink box; e.g. a width of 200 and text 60 wide with left 2 gives x =
        // (200 - 60) / 2 - 2 = 68.
        float x = (getWidth() - mTextBounds.width()) / 2F - mTextBounds.left;
        float y = getHeight() / 2F - mTextBounds.exactCenterY();
        canvas.drawText(mText, x, y, mTextPaint);
    }
}
