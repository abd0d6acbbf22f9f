/*
 * Shows a dialog of four share buttons whose layout follows the screen orientation: a vertical
 * side panel in landscape and a horizontal bottom row in portrait. onCreateDialog picks the dialog
 * theme, and then setupDialog inflates the content, binds the clicks and restyles the panel
 * through changeViewStyle, using the icons prepared in onCreate. The hosting context must
 * implement OnSocialSharedListener, which socialShare notifies with a platform name. Any share
 * button click dismisses the dialog.
 */
package com.valvorix.video.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.view.widget.SizableDialog;

public class ShareFragment extends DialogFragment {

    public static final String TAG = "share_fragment";

    /**
     * Icon ids in the same order as the share panel's children; changeViewStyle gives child i the
     * icon at index i.
     */
    private int[] mDrawables;
    private OnSocialSharedListener mSocialSharedListener;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException when the host context does not implement
        // OnSocialSharedListener.
        mSocialSharedListener = (OnSocialSharedListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDrawables = new int[] {
                R.drawable.ic_share_facebook,
                R.drawable.ic_share_twitter,
                R.drawable.ic_share_wechat,
                R.drawable.ic_share_moments
        };
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        Context context = getContext();
        // Inflated without a parent, because setContentView below attaches it to the dialog.
        FrameLayout contentView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.fragment_share, null);
        ButterKnife.bind(this, contentView);

        // The layout's first child must be the LinearLayout that holds the share buttons.
        LinearLayout sharePanel = (LinearLayout) contentView.getChildAt(0);
        changeViewStyle(sharePanel, getOrientation());

        dialog.setContentView(contentView);
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int orientation = getResources().getConfiguration().orientation;

        // Landscape uses the side dialog theme and any other orientation the bottom theme; the
        // orientation is also passed to SizableDialog.
        return new SizableDialog(
                getContext(),
                orientation == Configuration.ORIENTATION_LANDSCAPE ? R.style.Theme_App_Dialog_Side
                        : R.style.Theme_App_Dialog_Bottom,
                getOrientation());
    }

    private void changeViewStyle(LinearLayout sharePanel, int orientation) {
        // The panel must not have more children than mDrawables has entries, or mDrawables[i]
        // throws an ArrayIndexOutOfBoundsException.
        final int count = sharePanel.getChildCount();
        int bgColor;

        // Landscape stacks the items vertically on a translucent dark backdrop with white text and
        // puts each icon left of its text; the four drawable arguments are left, top, right,
        // bottom.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sharePanel.setOrientation(LinearLayout.VERTICAL);

            bgColor = CompatUtils.getColor(getContext(), R.color.black_transparency_media);
            ((View) sharePanel.getParent()).setBackgroundColor(bgColor);

            TextView item;
            for (int i = 0; i < count; i++) {
                item = (TextView) sharePanel.getChildAt(i);
                item.setTextColor(CompatUtils.getColor(getContext(), R.color.white_media));
                item.setCompoundDrawablesWithIntrinsicBounds(mDrawables[i], 0, 0, 0);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait lays the items out in a row on white with each icon above its text; an
            // undefined orientation matches neither branch and leaves the layout as inflated.
            sharePanel.setOrientation(LinearLayout.HORIZONTAL);

            bgColor = CompatUtils.getColor(getContext(), R.color.white);
            ((View) sharePanel.getParent()).setBackgroundColor(bgColor);

            TextView item;
            for (int i = 0; i < count; i++) {
                item = (TextView) sharePanel.getChildAt(i);
                item.setTextColor(CompatUtils.getColor(getContext(), R.color.black_secondary));
                item.setCompoundDrawablesWithIntrinsicBounds(0, mDrawables[i], 0, 0);
            }
        }
    }

    @OnClick({R.id.share_button_1, R.id.share_button_2, R.id.share_button_3, R.id.share_button_4})
    public void onShareClicked(View view) {
        // Every id falls through to default, so any share button only dismisses the dialog.
        switch (view.getId()) {
            default:
                // Close fragment
                dismiss();
                return;
        }
    }

    private void socialShare(String platform) {
        // Does nothing while no listener has been set by onAttach.
        if (mSocialSharedListener != null) {
            mSocialSharedListener.onShare(platform);
        }
    }

    /**
     * Implemented by the hosting context, which receives the chosen platform's name.
     */
    public interface OnSocialSharedListener {
        void onShare(String platformName);
    }
}
