/*
 * Lists videos in rows that can be swiped open to reveal a delete button. It reuses
 * VideosAdapter's data and click handling but supplies its own holder and layout. A
 * ViewBinderHelper keyed by each video's code remembers which row is open across recycling and
 * lets only one be open at a time. Row taps go to the OnItemClickListener, and delete taps close
 * the row and go to the OnItemViewActionListener. That listener must be set with
 * setOnItemActionListener before holders are created, because each holder copies it when built.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.vo.Video;

import java.util.List;

public class MoreSwipeVideosAdapter extends VideosAdapter {
    /**
     * One helper is shared by all rows, so opening one row closes any other.
     */
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();

    private BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener;

    public MoreSwipeVideosAdapter(Context context, List<Video> videos,
                                  OnItemClickListener listener) {
        super(context, videos, listener);
        mViewBinderHelper.setOpenOnlyOne(true);
    }

    public void setOnItemActionListener(BaseRecyclerViewAdapter.OnItemViewActionListener listener) {
        mOnItemViewActionListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
                                                    OnItemClickListener listener) {
        return new MoreSwipeVideosAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_swipe_video_1, parent, false),
                listener, mOnItemViewActionListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MoreSwipeVideosAdapter.ViewHolder h = (MoreSwipeVideosAdapter.ViewHolder) holder;
        Video video = getItem(position);
        if (video != null) {
            // Keying by code rather than position lets a recycled layout take the open or closed
            // state of the video it now shows.
            mViewBinderHelper.bind(h.mSwipeRevealLayout, video.getCode());
            ImageLoader.loadImage(mContext, h.mPosterImage, video.getEpisodePicture());
            h.mTitleTV.setText(video.getTitle());
            // The subtitle is cleared on each bind because a recycled row may still hold text from
            // its previous item.
            h.mSubtitleTV.setText("");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final OnItemClickListener mListener;
        private final BaseRecyclerViewAdapter.OnItemViewActionListener mActionListener;

        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.title)
        TextView mTitleTV;

        @BindView(R.id.subtitle)
        TextView mSubtitleTV;

        @BindView(R.id.delete)
        ImageView mDelete;

        @BindView(R.id.swipe_reveal_layout)
        SwipeRevealLayout mSwipeRevealLayout;

        public ViewHolder(View itemView, OnItemClickListener listener,
                          BaseRecyclerViewAdapter.OnItemViewActionListener actionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActionListener = actionListener;
            mListener = listener;
        }

        /**
         * Both the content area and the delete button land here, and the view id decides the
         * action.
         */
        @OnClick({R.id.delete, R.id.content})
        public void onDeleteItem(View view) {
            switch (view.getId()) {
                case R.id.content:
                    if (mListener != null) {
                        // Action area 0 is ACTION_AREA_COMMON, the plain row tap.
                        mListener.onItemClick(getAdapterPosition(), 0);
                    }
                    break;
                case R.id.delete:
                    // The row is closed with animation before the listener is told to delete the
                    // item at this position.
                    mSwipeRevealLayout.close(true);
                    mActionListener.onDelete(getAdapterPosition());
                default:
                    // Do nothing
                    break;
            }
        }
    }
}
