/*
 * Shows a bottom dialog offering favorite, share and report for one video. show builds the
 * fragment with the video id and share link as arguments, onAttach captures the parent fragment as
 * the listener, and onCreate reads the arguments back. setupDialog then inflates and binds the
 * button layout into the dialog made by onCreateDialog. Each button click performs its action and
 * then closes the dialog.
 */
package com.valvorix.video.module.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.fragment.ReportWindowFragment;
import com.valvorix.video.view.widget.SizableDialog;

public class MoreActionFragment extends DialogFragment {

    public static final String TAG = "share_fragment";

    private OnActionListener mOnActionListener;
    private String mVideoId;
    private Context mContext;
    private String mShareLink;

    public interface OnActionListener {
        void onFavorite(String videoId);
    }

    public static void show(FragmentManager fragmentManager, @NonNull String videoId, @NonNull String shareLink) {
        MoreActionFragment longPressFragment = new MoreActionFragment();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putString("com.valvorix.video.URL", shareLink);
        longPressFragment.setArguments(args);
        longPressFragment.show(fragmentManager, TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that doesn't implement OnActionListener makes the cast below throw
        // ClassCastException; with no parent the listener is null and favorite clicks do nothing.
        mContext = context;
        // The result will not return to this fragment but to its parent fragment.
        mOnActionListener = (OnActionListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set when the fragment is created through show; a bare instance leaves
        // them null and these reads throw.
        Bundle args = getArguments();
        mShareLink = args.getString("com.valvorix.video.URL");
        mVideoId = args.getString("video_id");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final Context context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_more_action, null);

        // Binding against contentView attaches onShareClicked to the favorite, share and report
        // buttons of fragment_more_action.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Bottom, 1);
    }

    @OnClick({R.id.favorite, R.id.share, R.id.report})
    public void onShareClicked(View v) {
        switch (v.getId()) {
            case R.id.favorite:
                if (mOnActionListener != null) {
                    mOnActionListener.onFavorite(mVideoId);
                }
                break;
            case R.id.share:
                ShareUtils.shareLink(mContext, mShareLink);
                break;
            case R.id.report:
                ReportWindowFragment reportFragment = ReportWindowFragment.newInstance(mVideoId);
                // The report dialog goes on the activity's fragment manager, so it stays up after
                // this fragment dismisses itself below.
                reportFragment.show(getActivity().getSupportFragmentManager(), "report_fragment");
                break;
        }
        // Runs after every branch, including an unmatched id, so any click closes the dialog.
        dismiss();
    }
}
