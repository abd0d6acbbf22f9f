/*
 * Shows the episode list in a dialog and reports the picked episode to its parent fragment. The
 * list arrives in the arguments under "episode_list". setupDialog inflates the layout, binds views
 * and lays the items out as a 4-column grid or a single column, depending on the first episode's
 * type. A click is passed to the episode-list presenter. showSelectedEpisode refreshes the
 * previous and new rows, hands the code to the parent, and closes the dialog.
 */
package com.valvorix.video.module.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.api.Error;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerEpisodeListViewComponent;
import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.adapter.SelectEpisodeAdapter;
import com.valvorix.video.view.contract.EpisodeListContract;
import com.valvorix.video.view.widget.GridDividerItemDecoration;
import com.valvorix.video.view.widget.SizableDialog;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class SelectEpisodeFragment extends DialogFragment implements OnItemClickListener, EpisodeListContract.View {
    public static final String TAG = "SelectEpisodeFragment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyTV;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindDimen(R.dimen.spacing_micro)
    int mSpacingMicro;
    private SelectEpisodeAdapter mAdapter;
    private ArrayList<Video> mEpisodes;
    private EpisodeListContract.Presenter mPresenter;
    private GridLayoutManager mGlm;
    private static final int SPAN_COUNT = 4;
    private OnEpisodeSelectedListener mSelectedListener;

    public SelectEpisodeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The parent fragment must implement OnEpisodeSelectedListener or this cast throws; with
        // no parent, the listener is null.
        mSelectedListener = (OnEpisodeSelectedListener) parent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // Without arguments, mEpisodes stays null and setupDialog shows the empty message.
            mEpisodes = b.getParcelableArrayList("episode_list");
        }

        ApplicationComponent component = ((ValvoRixApplication) (getActivity().getApplication())).getApplicationComponent();
        // The presenter comes from a component built on the application-wide component, with this
        // fragment as its view.
        mPresenter = DaggerEpisodeListViewComponent.builder()
                .applicationComponent(component)
                .episodeListPresenterModule(new EpisodeListPresenterModule(this))
                .build()
                .getEpisodeListPresenter();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_episode, null);
        dialog.setContentView(view);
        // Views must be bound before the branches below touch mEmptyTV or mRecyclerView.
        ButterKnife.bind(this, view);

        if (mEpisodes == null || mEpisodes.isEmpty()) {
            setEmptyEpisodesVisibility(View.VISIBLE);
        } else {
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
            mRecyclerView.addItemDecoration(new GridDividerItemDecoration(dividerHeight, SPAN_COUNT));

            mGlm = new GridLayoutManager(getContext(), SPAN_COUNT);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mGlm);

            final Video video = mEpisodes.get(0);

            // The scroll target is the last episode flagged as playing, else 0; for example, with
            // episode 3 of 10 playing, it scrolls to 3.
            int selectedPosition = 0;
            for (Video v : mEpisodes) {
                if (v.isPlaying()) {
                    selectedPosition = mEpisodes.indexOf(v);
                }
            }

            mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span size follows the first episode only: in a single-type list each item
                    // takes all 4 columns; otherwise each item takes one cell.
                    return video.isSingleType() ? SPAN_COUNT : 1;
                }
            });
            mAdapter = new SelectEpisodeAdapter(mEpisodes, this);
            // These two types get a one-column list with view type -1; every other type gets the
            // 4-column grid with view type 0.
            if (video.isTShow() || video.isTOther()) {
                mAdapter.setItemViewType(-1);
                mGlm.setSpanCount(1);
                mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mSpacingMicro, 1));
            } else {
                mGlm.setSpanCount(SPAN_COUNT);
                mAdapter.setItemViewType(0);
                mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mSpacingMicro, SPAN_COUNT));
            }
            // mGlm and mAdapter are created only in this branch; showEpisodes and
            // showSelectedEpisode rely on them.
            mRecyclerView.scrollToPosition(selectedPosition);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A SizableDialog with this theme replaces the default dialog; setupDialog then fills it.
        return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEpisodes(List<Video> list) {
        // Needs a non-empty list, and the span rule is rebuilt from the list's first item.
        final Video video = list.get(0);
        mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return video.isSingleType() ? SPAN_COUNT : 1;
            }
        });
        mAdapter.replaceAllAndNotify(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedEpisode(Video video, Video preVideo) {
        // Both the previous and the new episode are refreshed before the parent is told and the
        // dialog closes.
        mAdapter.notifyDataChanged(preVideo);
        mAdapter.notifyDataChanged(video);
        mSelectedListener.onEpisodeSelected(video.getCode());
        dismiss();
    }

    @Override
    public void setEmptyEpisodesVisibility(int visible) {
        mEmptyTV.setText(R.string.message_empty_episodes);
        mEmptyTV.setVisibility(visible);
    }

    @Override
    public boolean isInactive() {
        // Inactive means the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public void onItemClick(int idx, int action) {
        // Hands the clicked item and the full argument list to the presenter.
        mPresenter.selectEpisode(mAdapter.getItem(idx), mEpisodes);
    }

    public interface OnEpisodeSelectedListener {
        void onEpisodeSelected(String videoCode);
    }
}
