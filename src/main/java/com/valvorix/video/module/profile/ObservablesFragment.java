/*
 * Shows a paged, pull-to-refresh list of members for one user: followers when the flag from the
 * arguments is true, followed users when it is false. onCreate reads the flag and id and builds a
 * presenter through Dagger with this fragment as its view. onCreateView binds the views, sets up
 * the list and refresh layout, and asks for page 0. The presenter answers through showUsers, the
 * footer methods, setProgressIndicator and showError. When attached to ProfileActivity, the
 * fragment also receives that screen's subscribe-button actions and routes them through its own
 * presenter.
 */
package com.valvorix.video.module.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.di.component.DaggerObserverComponent;
import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.DensityUtils;
import com.valvorix.video.view.EndlessOnScrollListener;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Member;

import java.util.List;

public class ObservablesFragment extends BaseFragment implements ObserversContract.View,
        ProfileActivity.OnSubscribeListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    /**
     * True selects requestFollowers and false selects requestObservables. It is set only from the
     * arguments in onCreate.
     */
    private boolean mObserveFlag;
    private String mUserId;

    private Context mContext;
    private MembersAdapter mAdapter;
    /**
     * A pull sets this and the next showUsers clears it. That showUsers empties the adapter before
     * appending, so a refreshed page 0 replaces the old rows instead of following them.
     */
    private boolean mPullRefresh;

    protected ObserversContract.Presenter mPresenter;

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, @ActionType int action) {
            // Action 0 opens the member's profile. Action 1 sends unsubscribe when the member is
            // already followed and subscribe otherwise. Any other action value is ignored.
            Member member = mAdapter.getItem(position);
            switch (action) {
                case 0:
                    ProfileActivity.show(mContext, member.getUserId());
                    break;
                case 1:
                    mPresenter.subscribeUser(member.getUserId(), member.isFollow()
                            ? UserDataSource.ACTION_UNSUBSCRIBE : UserDataSource.ACTION_SUBSCRIBE);
                    break;
            }
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Must be set before requestData so the reply to this page-0 request clears the list.
            mPullRefresh = true;
            requestData(0);
        }
    };

    public static ObservablesFragment newInstance(boolean observeFlag, String userId) {
        ObservablesFragment fragment = new ObservablesFragment();
        Bundle b = new Bundle();
        // These keys must match the ones onCreate reads back.
        b.putBoolean("com.valvorix.video.BOOLEAN", observeFlag);
        b.putString("com.valvorix.video.ID", userId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // The activity keeps a single listener, so when several of these fragments attach, the
        // last one to attach receives the header button's actions.
        Activity parent = getActivity();
        if (parent instanceof ProfileActivity) {
            ((ProfileActivity) parent).setOnSubscribeListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance. Without arguments, getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        mObserveFlag = bundle.getBoolean("com.valvorix.video.BOOLEAN");
        mUserId = bundle.getString("com.valvorix.video.ID");

        // Each fragment instance builds its own presenter, bound to this view.
        mPresenter = DaggerObserverComponent.builder()
                .applicationComponent(getAppComponent())
                .observerPresenterModule(new ObserverPresenterModule(this))
                .build()
                .getMembersPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        // Binding must come before initRecyclerView and initRefreshLayout because both use the
        // bound fields.
        ButterKnife.bind(this, view);

        initRecyclerView();
        initRefreshLayout();

        // Runs on every view creation. initRecyclerView has just made a new empty adapter, so page
        // 0 never lands on stale rows.
        requestData(0);
        return view;
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive only through showUsers.
        mAdapter = new MembersAdapter(null, mOnItemClickListener);

        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager
                .VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        // The page number the scroll listener computes is passed straight to requestData.
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(manager) {
            @Override
            public void onLoadMore(int pagination) {
                requestData(pagination);
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtils.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnabled(true);
        // The pull needed to trigger a refresh is 80dp, converted to pixels for this screen's
        // density.
        mRefreshLayout.setDistanceToTriggerSync(DensityUtils.dip2px(mContext, 80.0F));
    }

    protected void requestData(int startPage) {
        if (mObserveFlag) {
            mPresenter.requestFollowers(mUserId, startPage);
        } else {
            mPresenter.requestObservables(mUserId, startPage);
        }
    }

    @Override
    public void showUsers(List<Member> members) {
        if (mPullRefresh) {
            mPullRefresh = false;
            mAdapter.clearAllAndNotify();
        }
        mAdapter.notifyAppendDataSet(members);
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        if (visible) {
            // 1: loading-more footer
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
        } else {
            // Removes the last item, on the assumption that it is the progress footer the true
            // branch appended.
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // The field is null before the view is bound and after unbinding, so late presenter calls
        // are skipped.
        if (mRefreshLayout != null) {
            // Posting defers setRefreshing until the view's message queue runs, after any pending
            // layout of the refresh layout.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(active);
                }
            });
        }
    }

    @Override
    public void showLoadingMoreError(com.valvorix.video.api.Error error) {
        if (error == null) {
            // A null error means the footer is dropped, again assuming it is the last item. A
            // non-null error appends an error footer in its place.
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
        } else {
            // 2: loading-more error footer
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_MORE_ERROR);
        }
    }

    @Override
    public void showLoginView() {
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive as soon as it is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        if (error == null) {
            // A null error hides the notice.
            mNoticeWidget.setVisibility(View.GONE);
        } else {
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(mContext));
            mNoticeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry from the notice reloads page 0 without setting mPullRefresh. The
                    // results are therefore appended to any rows already shown.
                    requestData(0);
                }
            });
        }
    }

    @Override
    public void onSubscribe(String userId, int action) {
        // Forwards the profile header's subscribe button to this fragment's presenter.
        mPresenter.subscribeUser(userId, action);
    }
}
