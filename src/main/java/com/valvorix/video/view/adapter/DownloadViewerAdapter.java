/*
 * Lists downloaded series, one row each with title, total size, video count and poster, inside a
 * swipe-reveal layout. viewType reports 0 for every position, and onBindViewHolder binds only
 * SimpleItemViewHolder. Tapping a row's content goes to the item click listener, and tapping the
 * revealed delete view calls OnItemViewActionListener.onDelete with the row's adapter position.
 * indexOf finds a series by its code rather than by object identity.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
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

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.vo.Series;

import java.util.List;

public class DownloadViewerAdapter extends BaseRecyclerViewAdapter<Series> {
    private OnItemViewActionListener mOnItemControlListener;

    public DownloadViewerAdapter(List<Series> dateItems, OnItemClickListener listener) {
        super(dateItems, listener);
        // mViewBindHelper is declared further down, but field initializers run before the
        // constructor body, so it is already set here; only one row may be swiped open at a time.
        mViewBindHelper.setOpenOnlyOne(true);
    }

    @Override
    protected int viewType(int position) {
        // Every position reports 0, so each row gets the swipe-to-delete series layout.
        return 0;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        switch (viewType) {
            case -1:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.list_item_all_downloading, parent, false);
                vh = new DownloadingViewHolder(view);
                break;
            case 0:
                LayoutInflater inflater1 = LayoutInflater.from(parent.getContext());
                view = inflater1.inflate(R.layout.list_item_video_4, parent, false);
                vh = new SimpleItemViewHolder(view);
                ((SimpleItemViewHolder) vh).setOnItemControlListener(mOnItemControlListener);
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Only type 0 is bound; holders of any other type are left as inflated.
            case 0:
                SimpleItemViewHolder vh = (SimpleItemViewHolder) holder;
                Series s = getItem(position);
                vh.bind(s);
                break;
            default:
                break;
        }
    }

    public void setOnItemControlListener(OnItemViewActionListener listener) {
        mOnItemControlListener = listener;
    }

    @Override
    public int indexOf(Series series) {
        // Stays -1 when no series shares the code; TextUtils.equals also treats two null codes as
        // a match.
        int index = -1;
        List<Series> seriesList = getDataset();
        for (Series s : seriesList) {
            if (TextUtils.equals(s.getCode(), series.getCode())) {
                index = seriesList.indexOf(s);
                break;
            }
        }
        return index;
    }

    /**
     * Drives the swipe-reveal rows; setOpenOnlyOne in the constructor makes opening one row close
     * any other open row.
     */
    private final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();

    /**
     * Only looks up its four views; this class has no bind method, so nothing here fills them.
     */
    static class DownloadingViewHolder extends ViewHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.progress)
        ProgressBar mProgressBar;
        @BindView(R.id.text)
        TextView mSize;
        @BindView(R.id.text2)
        TextView mSpeed;

        public DownloadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class SimpleItemViewHolder extends ViewHolder {
        @BindView(R.id.title)
        TextView mEpisodeTitle;
        @BindView(R.id.subtitle)
        TextView mSubtitle;
        @BindView(R.id.poster)
        ImageView mPoster;

        /**
         * Cached from the item view for formatting strings and loading the poster in bind.
         */
        private final Context mContext;
        private OnItemViewActionListener mOnItemControListener;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void setOnItemControlListener(OnItemViewActionListener listener) {
            mOnItemControListener = listener;
        }

        /**
         * Handles both the revealed delete view and a tap on the row content, chosen by the
         * clicked view's id.
         */
        @OnClick({R.id.swipe_delete, R.id.content})
        public void onDeleteClicked(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no current adapter
            // position, and that value would be passed on to the listeners.
            int position = getAdapterPosition();
            switch (view.getId()) {
                case R.id.swipe_delete:
                    if (mOnItemControListener != null) {
                        mOnItemControListener.onDelete(position);
                    }
                    break;
                case R.id.content:
                    // A content tap goes to the item click listener with 0 as second argument, the
                    // same call onItemViewClicked makes.
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(position, 0);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onItemViewClicked(OnItemClickListener listener) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }

        public void bind(Series series) {
            mEpisodeTitle.setText(series.getTitle());
            // The format string takes the formatted total size and then the number of videos;
            // getVideos() must be non-null or size() throws here.
            mSubtitle.setText(String.format(mContext.getString(R.string.formatter_size_and_count),
                    StringUtils.formatFileSize(mContext, series.getTotalSize()), series.getVideos().size()));
            ImageLoader.loadImage(mContext, mPoster, series.getSeriesPicture());
        }
    }
}
