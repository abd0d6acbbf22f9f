/*
 * Shows one summary row for downloads still in progress and lets the user delete them all or open
 * the full list. onCreate builds the presenter through the Dagger component. onResume has the
 * presenter resume the download service link and request a summary, which comes back through
 * updateDownloadState or setEmptyViewVisible. The row stays hidden until a summary arrives while
 * the view exists. The last DownloadStats received is kept in mStats and handed back to the
 * presenter for deletion, either from the swipe-delete view or from a parent
 * DownloadsViewerFragment through the registered listener.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFoldingDownloadsViewComponent;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.vo.DownloadStats;

public class FoldingDownloadsFragment extends BaseFragment implements FoldingDownloadsContract.View {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.text)
    TextView mSize;
    @BindView(R.id.text2)
    TextView mSpeed;
    @BindView(R.id.count)
    TextView mCount;

    private FoldingDownloadsContract.Presenter mPresenter;

    private Context mContext;
    private View mView;
    private DownloadStats mStats;
    private Unbinder mUnbinder;

    /**
     * Registered with a parent DownloadsViewerFragment in onAttach. When it fires, the last
     * received stats are deleted just as a swipe-delete would delete them. A null mStats makes the
     * presenter return without doing anything.
     */
    private final DownloadsViewerFragment.OnDownloadingDeleteListener mDeleteAllListener = new DownloadsViewerFragment.OnDownloadingDeleteListener() {
        @Override
        public void onDeleted() {
            mPresenter.onDeleteDownloading(mStats);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes this fragment into the presenter module, so the presenter holds this view and
        // calls back into it.
        mPresenter = DaggerFoldingDownloadsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .foldingDownloadsPresenterModule(new FoldingDownloadsPresenterModule(this))
                .build()
                .getFoldingDownloadsPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        // Only a DownloadsViewerFragment parent gets the listener; under any other parent, or with
        // no parent, the delete-all path is not connected.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DownloadsViewerFragment) {
            ((DownloadsViewerFragment) parentFragment)
                    .setOnDownloadingDeleteListener(mDeleteAllListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_downloading_in_folder, container, false);
        // Kept hidden until updateDownloadState receives a summary, so no empty row shows before
        // the first result.
        mView.setVisibility(View.GONE);
        mUnbinder = ButterKnife.bind(this, mView);
        // Progress values from DownloadStats.getProgress are shown on a 0 to 100 scale.
        mProgressBar.setMax(100);
        return mView;
    }

    @OnClick({R.id.swipe_delete, R.id.content})
    public void onDeleteDownloading(View v) {
        switch (v.getId()) {
            case R.id.swipe_delete:
                mPresenter.onDeleteDownloading(mStats);
                break;
            case R.id.content: {
                Intent intent = new Intent(getContext(), DownloadingViewerActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service link is resumed before the summary is requested. requestSummary only runs
        // when isInactive is false, which holds here because super.onResume has just marked the
        // fragment resumed.
        mPresenter.onViewResume();
        mPresenter.requestSummary();

    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if onCreateView never ran. It is cleared after use because a second
        // unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mView = null;
    }

    @Override
    public void updateDownloadState(DownloadStats summary) {
        // The stats are stored even when there is no view, so a later delete still acts on the
        // latest summary.
        mStats = summary;
        // Returning early on a null mView avoids touching bound fields after onDestroyView has
        // cleared them.
        if (mView == null) {
            return;
        }
        LogUtils.LOGD(getClass().getSimpleName(), "summary " + summary.toString());
        if (mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(summary.getProgress());
        mCount.setText(Integer.toString(summary.getCount()));
        mSize.setText(StringUtils.formatFileSize(mContext, summary.getSize()));

        // Speed text appears only for status 2 with a nonzero speed, formatted through the
        // resource string; for example, status 2 with speed 0 shows an empty string.
        if (summary.getStatus() == 2 && summary.getSpeed() != 0) {
            mSpeed.setText(String.format(getString(R.string.formatter_download_speed), summary.getSpeed()));
        } else {
            mSpeed.setText("");
        }

    }


    @Override
    public boolean isInactive() {
        // The view counts as inactive unless it is both added to its host and resumed. The
        // presenter checks this before starting the summary query and again when the result
        // arrives.
        return !isAdded() || !isResumed();
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {

        if (mView != null) {
            // The flag is inverted: an empty state hides this row. The shared DownloadStats
            // instance is reset only when the row is hidden, since the summary about to be shown
            // is that same instance.
            mView.setVisibility(visible ? View.GONE : View.VISIBLE);
            if (visible) {
                DownloadStats.getInstance().defaultValues();
            }
        }
    }

}
