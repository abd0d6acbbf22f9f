/*
 * Shows a volume level as a percentage label with an icon and a horizontal progress bar. It makes
 * itself visible on each update and hides on dismiss. Its child views come from a layout inflated
 * into it after its own inflation finishes.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

public class MediaVolumeIndicator extends LinearLayout {

    @BindView(R.id.volume)
    TextView mVolume;
    @BindView(R.id.progress_horizontal)
    ProgressBar mProgress;

    public MediaVolumeIndicator(Context context) {
        this(context, null);
    }

    public MediaVolumeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaVolumeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_media_volume_indicator, this, true);
        // Binding must follow the inflate call, since the bound views exist only once the layout
        // has been added.
        ButterKnife.bind(this);
    }

    public void changeProgress(float percent) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        // Clamp to [0, 1]
        if (percent >= 1.0f) {
            percent = 1.0f;
        } else if (percent < 0) {
            percent = 0;
        }

        // Only an exact zero after clamping shows the silent label and icon; any positive value,
        // however small, shows a percentage, so 0.004 reads 0%.
        if (percent == 0) {
            mVolume.setText(R.string.media_volume_silent);
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_volume_silent, 0, 0);
        } else {
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_volume, 0, 0);
            mVolume.setText(String.format("%.0f", percent * 100) + "%");
        }

        // Scales the bar's maximum by the clamped fraction and truncates. With a max of 100, 0.456
        // sets 45 while the label rounds to 46%.
        mProgress.setProgress((int) (mProgress.getMax() * percent));
    }

    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
