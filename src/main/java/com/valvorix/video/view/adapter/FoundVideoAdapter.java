/*
 * Shows a list of found videos followed by one footer row that reports load-more progress. Item
 * rows fill in the title, time, user and a head image, and a tap opens WebViewActivity with the
 * item's URL and logs an analytics event. The footer switches between a spinner and a message
 * based on mIsLoadMore and mLoadResult. loadMore and setLoadResult update those fields and then
 * refresh only the footer position. Holders come in two shapes built from different layouts, so
 * the footer fields stay null in item holders and the bound fields stay null in the footer holder.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.view.activity.WebViewActivity;

import java.util.List;

public class FoundVideoAdapter extends RecyclerView.Adapter<FoundVideoAdapter.SimpleItemViewHolder> {

    /**
     * Compared with viewType in onCreateViewHolder and with holder.getItemViewType in
     * onBindViewHolder.
     */
    public static int TYPE_LOAD_MORE = 1;

    /**
     * Values passed to setLoadResult; the footer is unclickable for ALL and RESTART and clickable
     * for FAILED.
     */
    public static int RESULT_LOAD_ALL = 2;

    public static int RESULT_LOAD_FAILED = 3;

    public static int RESULT_LOAD_RESTART = 4;

    private List<FoundResponse.Youtube> mList;
    private Context mContext;
    /**
     * Holds only the most recently created holder.
     */
    private SimpleItemViewHolder mViewHolder;
    /**
     * Replaced on every item bind and attached to the footer when the footer is bound.
     */
    private MyOnClickListener mOnClickListener;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsLoadMore;
    /**
     * Stays 0 until setLoadResult runs, which matches none of the result constants, so the footer
     * text keeps whatever the layout or an earlier bind set.
     */
    private int mLoadResult;

    public FoundVideoAdapter(Context context, List<FoundResponse.Youtube> videos, OnItemClickListener listener) {
        mContext = context;
        mList = videos;
        mOnItemClickListener = listener;
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isLoadmore = false;
        View itemView;
        if (viewType == TYPE_LOAD_MORE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loadmore, parent, false);
            isLoadmore = true;
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_found, parent, false);
        }
        mViewHolder = new SimpleItemViewHolder(itemView, isLoadmore);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, not even the footer. Otherwise one extra row
        // is added, so 5 videos give 6 rows with the footer at position 5.
        return mList == null || mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the position one past the last video is the footer; every other position gets the
        // RecyclerView default type 0, which differs from TYPE_LOAD_MORE.
        return position == mList.size() ? TYPE_LOAD_MORE : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(SimpleItemViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            holder.itemLoadMore.setOnClickListener(mOnClickListener);
            // While loading, the spinner replaces the text and the footer ignores clicks, whatever
            // mLoadResult holds.
            if (mIsLoadMore) {
                holder.pbLoadMore.setVisibility(View.VISIBLE);
                holder.tvLoadMore.setVisibility(View.GONE);
                holder.itemLoadMore.setClickable(false);
            } else {
                holder.pbLoadMore.setVisibility(View.GONE);
                holder.tvLoadMore.setVisibility(View.VISIBLE);
                if (mLoadResult == RESULT_LOAD_ALL) {
                    holder.itemLoadMore.setClickable(false);
                    holder.tvLoadMore.setText(mContext.getResources().getString(R.string.message_success_load_done));
                } else if (mLoadResult == RESULT_LOAD_FAILED) {
                    holder.itemLoadMore.setClickable(true);
                    holder.tvLoadMore.setText(mContext.getResources().getString(R.string.message_error_load_more));
                } else if (mLoadResult == RESULT_LOAD_RESTART) {
                    holder.itemLoadMore.setClickable(false);
                    holder.pbLoadMore.setVisibility(View.VISIBLE);
                    holder.tvLoadMore.setVisibility(View.GONE);
                }
            }
        } else {
            FoundResponse.Youtube youtube = mList.get(position);
            holder.tvTitle.setText(youtube.getTitle());
            holder.tvTime.setText(youtube.getTime());
            holder.tvUser.setText(youtube.getUser());
            ImageLoader.loadImage(mContext, holder.ivHead, youtube.getImage());

            // A new listener captures this row's position. Because it is also stored in
            // mOnClickListener, a footer bound afterwards receives the listener of the last item
            // bound, with that item's position.
            mOnClickListener = new MyOnClickListener(position);
            holder.ivExtension.setOnClickListener(mOnClickListener);
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        int mPosition;

        public MyOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the clicked view's id: the row and its extension icon open the video,
            // and the footer passes mPosition with 0 to the item click listener.
            switch (v.getId()) {
                case R.id.item_recyclerview:
                case R.id.iv_extension:
                    startActivity(mPosition);
                    break;
                case R.id.item_loadmore:
                    mOnItemClickListener.onItemClick(mPosition, 0);
                    break;
            }
        }
    }

    static class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recyclerview)
        RelativeLayout itemLine;
        @BindView(R.id.ic_head)
        ImageView ivHead;
        @BindView(R.id.iv_extension)
        ImageView ivExtension;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.time_length)
        TextView tvTime;
        @BindView(R.id.username)
        TextView tvUser;

        RelativeLayout itemLoadMore;
        ProgressBar pbLoadMore;
        TextView tvLoadMore;

        /**
         * The footer layout is looked up by hand with findById, because the binder's required
         * lookups expect the item ids. The spinner starts visible until onBindViewHolder sets it.
         */
        public SimpleItemViewHolder(View itemView, boolean isLoadMore) {
            super(itemView);
            if (isLoadMore) {
                itemLoadMore = (RelativeLayout) ButterKnife.findById(itemView, R.id.item_loadmore);
                pbLoadMore = (ProgressBar) ButterKnife.findById(itemView, R.id.progress_circular);
                pbLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore = (TextView) ButterKnife.findById(itemView, R.id.load_more);
            } else {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    // load more
    public void loadMore(boolean loadmore) {
        mIsLoadMore = loadmore;
        // The footer always sits at index mList.size(), so only that row is redrawn.
        notifyItemChanged(mList.size());
    }

    // stops loading and records the result shown in the footer
    public void setLoadResult(int result) {
        // Clearing mIsLoadMore first makes the footer show the result branch instead of the
        // spinner.
        mIsLoadMore = false;
        mLoadResult = result;
        notifyItemChanged(mList.size());
    }

    /**
     * Starts WebViewActivity from mContext with the item's URL under the extra key
     * com.valvorix.video.URL. It then records a discover-category play event labelled with the
     * item's title and with value 1.
     */
    private void startActivity(int position) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("com.valvorix.video.URL", mList.get(position).getUrl());
        mContext.startActivity(intent);

        String label = "";
        if (position < mList.size()) {
            label = mList.get(position).getTitle();
        }
        AnalyticsUtil.trackEvent(mContext,
                R.string.track_category_discover,
                R.string.track_action_play_youtube,
                label,
                1L);
    }
}
