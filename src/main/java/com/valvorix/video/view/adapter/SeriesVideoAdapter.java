/*
 * Shows Video items, each in a swipe-reveal row built from one layout. Every position uses view
 * type 0. Each new holder gets the adapter's action listener, and bind fills the poster, title and
 * formatted total size. A click on the delete area closes the row and reports the position to
 * OnItemViewActionListener. A click on the content area reports the position to the base class's
 * OnItemClickListener.
 */
package com.valvorix.video.view.adapter;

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
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * Adapter that can display a list of series videos.
 */
public class SeriesVideoAdapter extends BaseRecyclerViewAdapter<Video> {
    private final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();
    private OnItemViewActionListener mOnItemViewActionListener;

    public SeriesVideoAdapter(List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
        mViewBindHelper.setOpenOnlyOne(true);
    }

    public void setOnItemControlListener(OnItemViewActionListener listener) {
        mOnItemViewActionListener = listener;
    }

    @Override
    protected BaseRecyclerViewAdapter.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_swipe_video_1, parent, false);
            SingleViewHolder holder = new SingleViewHolder(v);
            // The listener is copied into the holder when it is created, so
            // setOnItemControlListener must run before holders are made; earlier holders keep
            // whatever listener was set then, possibly null.
            holder.setOnItemControlListener(mOnItemViewActionListener);
            return holder;
    }

    @Override
    protected int viewType(int position) {
        // There is only one view type, and createRealViewHolder ignores viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        // The cast holds because createRealViewHolder only ever creates SingleViewHolder
        // instances.
        Video v = getItem(position);
            ((SingleViewHolder) holder).bind(v);
    }

    static class SingleViewHolder extends ViewHolder {
        @BindView(R.id.poster)
        ImageView mPoster;
        @BindView(R.id.subtitle)
        TextView mSubtitle;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.swipe_reveal_layout)
        SwipeRevealLayout mSRLayout;

        private OnItemViewActionListener mOnItemControlListener;

        public SingleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick methods to this holder's views.
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemControlListener(OnItemViewActionListener listener) {
            mOnItemControlListener = listener;
        }

        @OnClick(R.id.delete)
        public void onItemDelete() {
            // Closes the revealed row with animation before reporting the delete, so the row does
            // not stay open.
            mSRLayout.close(true);
            if (mOnItemControlListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to an item, and that value is passed on as is.
                mOnItemControlListener.onDelete(getAdapterPosition());
            }
        }

        @OnClick(R.id.content)
        public void onItemClickedListener() {
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                // The second argument is always 0 from this holder.
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }

        public void bind(Video v) {
            // The poster comes from the episode picture, not from a series image.
            ImageLoader.loadImage(itemView.getContext(), mPoster, v.getEpisodePicture());
            mTitle.setText(v.getTitle());

            // The subtitle shows the total size after StringUtils.formatFileSize has formatted it.
            mSubtitle.setText(StringUtils.formatFileSize(itemView.getContext(), v.getTotalSize()));
        }
    }
}
