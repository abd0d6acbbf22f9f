/*
 * Adapts a list of Video items into swipeable download rows. createRealViewHolder inflates one
 * layout per row, doubles the swipe layout's fling threshold and hands the adapter's
 * OnItemViewActionListener to each new holder. onBindViewHolder ties each row's SwipeRevealLayout
 * to the video's code through a shared ViewBinderHelper and greys out the row while the video is
 * being operated on. It then lets the holder fill in progress, size, speed, poster and the state
 * button. A delete tap goes through the holder to the action listener with the adapter position,
 * while a content tap goes to the item click listener.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.DownloadStateButton;
import com.valvorix.video.vo.Video;

import java.util.List;

public class DownloadingViewerAdapter extends BaseRecyclerViewAdapter<Video> {
    /**
     * Tracks open or closed swipe state by video code across recycled holders; with open-only-one
     * set, opening one row closes any other open row.
     */
    private final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();
    private OnItemViewActionListener mOnItemViewActionListener;

    public DownloadingViewerAdapter(List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
        mViewBindHelper.setOpenOnlyOne(true);
    }

    /**
     * Must be called before holders are created: the listener is copied into each holder in
     * createRealViewHolder, so a later call does not reach existing holders.
     */
    public void setOnItemControlListener(OnItemViewActionListener listener) {
        mOnItemViewActionListener = listener;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_downloading_swipe, parent, false);
        SimpleItemViewHolder holder = new SimpleItemViewHolder(itemView);
        // Requires a fling twice as fast as the layout's own minimum before the swipe row snaps
        // open or closed.
        holder.mSRLayout.setMinFlingVelocity(holder.mSRLayout.getMinFlingVelocity() * 2);
        holder.setOnItemControlListener(mOnItemViewActionListener);
        return holder;
    }

    @Override
    protected int viewType(int position) {
        return 0;
    }

    /**
     * Matches by video code rather than by object identity. For codes [a, b, c] and a video with
     * code b, the loop stops at the second entry and returns 1. When no code matches it returns
     * -1.
     */
    @Override
    public int indexOf(Video video) {
        List<Video> dataset = getDataset();
        for (Video v : dataset) {
            if (TextUtils.equals(v.getCode(), video.getCode())) {
                return dataset.indexOf(v);
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        Video v = getItem(position);
        // Binding by code lets the helper restore this row's swipe state when the holder is reused
        // for another video.
        mViewBindHelper.bind(viewHolder.mSRLayout, v.getCode());
        // Both branches set every property, because a recycled holder keeps the previous row's
        // enabled state and background.
        if (v.isOperating) {
            viewHolder.mStatusBtn.setEnabled(false);
            viewHolder.mDelete.setEnabled(false);
            viewHolder.itemView.setBackgroundColor(CompatUtils.getColor(viewHolder.itemView.getContext(), R.color.black_hint_and_disable));
        } else {
            viewHolder.mStatusBtn.setEnabled(true);
            viewHolder.mDelete.setEnabled(true);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
        viewHolder.bind(v);
    }

    static class SimpleItemViewHolder extends ViewHolder {
        @BindView(R.id.image)
        ImageView mPoster;
        @BindView(R.id.status)
        DownloadStateButton mStatusBtn;
        @Nullable
        @BindView(R.id.title)
        TextView mEpisodeTitle;
        @BindView(R.id.progress)
        ProgressBar mProgressBar;
        @BindView(R.id.text)
        TextView mSize;
        @BindView(R.id.text2)
        TextView mSpeed;
        @BindView(R.id.swipe_delete)
        ImageView mDelete;
        @BindView(R.id.srl_download)
        SwipeRevealLayout mSRLayout;
        /**
         * Taken once from the item view and used to format file sizes.
         */
        private final Context mContext;
        private OnItemViewActionListener mOnItemControlListener;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void setOnItemControlListener(OnItemViewActionListener listener) {
            mOnItemControlListener = listener;
        }

        /**
         * Closes the swipe row with animation, then reports the holder's current adapter position
         * to the action listener, if one is set.
         */
        @OnClick(R.id.swipe_delete)
        public void onItemDelete() {
            mSRLayout.close(true);
            if (mOnItemControlListener != null) {
                mOnItemControlListener.onDelete(getAdapterPosition());
            }
        }

        /**
         * Forwards the tap with the adapter position and 0 as the second argument, and does
         * nothing when no click listener is set.
         */
        @OnClick(R.id.content)
        public void onItemClickedListener() {
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }

        /**
         * Progress of exactly 100 hides the bar while keeping its space. Below 100, status 2 puts
         * the value in primary progress and any other status puts it in secondary progress, and
         * the unused one is zeroed so a recycled row never shows both. For example, progress 40
         * with status 2 gives primary 40 and secondary 0, while status 3 gives secondary 40 and
         * primary 0.
         */
        public void bind(Video video) {
            int downloadProgress = video.getDownloadProgress();
            int downloadStatus = video.getDownloadStatus();
            if (downloadProgress == 100) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                if (downloadStatus == 2) {
                    mProgressBar.setProgress(downloadProgress);
                    mProgressBar.setSecondaryProgress(0);
                } else {
                    mProgressBar.setSecondaryProgress(downloadProgress);
                    mProgressBar.setProgress(0);
                }
            }
            mEpisodeTitle.setText(video.getTitle());
            mSize.setText(StringUtils.formatFileSize(mContext, video.getTotalSize()));
            // Speed text appears only for status 2, status 5 shows the download error message, and
            // any other status clears the text.
            if (downloadStatus == 2) {
                mSpeed.setText(String.format(itemView.getContext().getString(
                        R.string.formatter_download_speed), video.getDownloadSpeed()));
            } else if (downloadStatus == 5) {
                mSpeed.setText(R.string.message_error_download);
            } else {
                mSpeed.setText("");
            }
            ImageLoader.loadImage(itemView.getContext(), mPoster, video.getEpisodePicture());
            // Each case selects one button state and status 4 hides the button. A status outside 1
            // to 5 leaves the state and visibility that the recycled holder already had.
            switch (downloadStatus) {
                case 1:
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setStateWating(true);
                    break;
                case 2:
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setStateDownloading(true);
                    break;
                case 3:
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setStatePaused(true);
                    break;
                case 4:
                    mStatusBtn.setStateComplete(true);
                    mStatusBtn.setVisibility(View.GONE);
                    break;
                case 5:
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setStateError(true);
                    break;
            }
        }
    }
}
