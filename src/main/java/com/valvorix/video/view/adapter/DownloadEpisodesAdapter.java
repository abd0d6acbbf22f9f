/*
 * Shows a series' episodes for download selection, in one layout chosen for the whole list. View
 * type -1 builds a poster row with title, episode label and the file size for a chosen rate; view
 * type 0 builds a compact centered number cell. setItemViewType picks the layout, and
 * setSelectedRateAndNotify stores the rate name that onBindViewHolder hands to each poster row
 * before binding it. A row is drawn selected when its download status is not -1 or after it has
 * been clicked once, and a selected row ignores further clicks.
 */
package com.valvorix.video.view.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

public class DownloadEpisodesAdapter extends BaseRecyclerViewAdapter<Video> {
    /**
     * Stays null until setSelectedRateAndNotify is called, and while it is null getSize yields an
     * empty subtitle.
     */
    private String mSelectedRate;
    /**
     * Starts at 0, so the compact number cells are used until setItemViewType(-1) is called.
     */
    private int mViewType = 0;

    public DownloadEpisodesAdapter(List<Video> episodeList, OnItemClickListener listener) {
        super(episodeList, listener);
    }

    @Override
    protected int viewType(int position) {
        // Every position gets the same type, so the list never mixes the two layouts.
        return mViewType;
    }

    public void setSelectedRateAndNotify(String rateName) {
        mSelectedRate = rateName;
        // Redraws every row because each visible size text depends on the rate name.
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // -1 builds the poster row, which has the four views the single holder binds.
            case -1:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_video_3, parent, false);
                view.setBackgroundResource(R.drawable.selector_download_episode);
                return new ViewHolderSingle(view);
            case 0:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_simple_1, parent, false);
                view1.setBackgroundResource(R.drawable.selector_download_episode);
                ((TextView) view1).setGravity(Gravity.CENTER);
                ((TextView) view1).setMaxLines(1);
                return new ViewHolderMultiple(view1);
            default:
                break;
        }
        // Any type other than -1 or 0 yields a null holder.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Video v = getItem(position);
        switch (viewType) {
            // The rate is set before bind because bind reads it through getSize to choose the size
            // text.
            case -1:
                ((ViewHolderSingle) holder).setSelectedRate(mSelectedRate);
                ((ViewHolderSingle) holder).bind(v);
                break;
            case 0:
                ((ViewHolderMultiple) holder).bind(v);
                break;
        }
    }

    public void setItemViewType(int viewType) {
        // Only stores the type without notifying, so holders that already exist keep their layout
        // until the list is redrawn.
        mViewType = viewType;
    }

    static class ViewHolderSingle extends ViewHolder {
        @BindView(R.id.poster)
        ImageView mPoster;

        @BindView(R.id.phase)
        TextView mPhase;

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.subtitle)
        TextView mSubtitle;

        private String mRateName;

        public ViewHolderSingle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onItemViewClicked(OnItemClickListener listener) {
            // The first click on an unselected row reports position and 0 to the listener and then
            // marks the row selected. Later taps are ignored, so a double tap reports only once.
            if (!itemView.isSelected()) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), 0);
                }
                itemView.setSelected(true);
            }
        }

        public final void setSelectedRate(String rateName) {
            mRateName = rateName;
        }

        public void bind(Video video) {
            // Any status other than -1 draws the row selected, which also blocks onItemViewClicked
            // for it.
            itemView.setSelected(video.getDownloadStatus() != -1);
            ImageLoader.loadImage(itemView.getContext(), mPoster, video.getEpisodePicture());
            // Highlighted episodes get the accent color in the title and all others get
            // black_primary.
            int color = video.isHighlight() ? getHighLightColor() :
                    CompatUtils.getColor(itemView.getContext(), R.color.black_primary);
            mTitle.setTextColor(color);
            mTitle.setText(video.getTitle());
            // The phase label is shown for isTOther or isTShow, but only isTShow fills it with the
            // episode number. isTOther shows empty text that still takes its space, while all
            // other videos hide the label.
            if (video.isTOther() || video.isTShow()) {
                mPhase.setVisibility(View.VISIBLE);
                if (video.isTShow()) {
                    mPhase.setText(video.getEpisodeNumber() + "");
                } else {
                    mPhase.setText("");
                }
            } else {
                mPhase.setVisibility(View.GONE);
            }
            String highSize = getSize(video.getMediaRates());
            mSubtitle.setText(highSize);
        }

        private String getSize(List<MediaRates.Rate> mediaRates) {
            // There is no size text when the list of rates is null or empty or no rate name is
            // selected.
            if (mediaRates == null || mediaRates.isEmpty() || TextUtils.isEmpty(mRateName)) {
                return "";
            }
            // Keeps the size of the first rate whose name equals mRateName. With rates A and B and
            // mRateName "B", the size of B is formatted; with "C" nothing matches, so size stays 0
            // and a zero size is formatted instead of an empty string.
            long size = 0;
            for (int i = 0; i < mediaRates.size(); i++) {
                MediaRates.Rate rate = mediaRates.get(i);
                if (TextUtils.equals(mRateName, rate.getName())) {
                    size = rate.getSize();
                    break;
                }
            }
            return StringUtils.formatFileSize(itemView.getContext(), size);
        }

        private int getHighLightColor() {
            return CompatUtils.getColor(itemView.getContext(), R.color.colorAccent);
        }
    }

    public static class ViewHolderMultiple extends ViewHolder {
        @BindView(R.id.text1)
        TextView mTextView;

        public ViewHolderMultiple(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onItemViewClicked(OnItemClickListener listener) {
            // Uses the same once-only click rule as the poster row: report, then mark selected.
            if (!itemView.isSelected()) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), 0);
                }
                itemView.setSelected(true);
            }
        }

        public void bind(Video video) {
            itemView.setSelected(video.getDownloadStatus() != -1);
            int color = video.isHighlight() ? getHighlightColor(R.color.colorAccent) :
                    getHighlightColor(R.color.black_primary);
            mTextView.setTextColor(color);
            // Converting to a String makes setText show the number itself instead of treating the
            // int as a resource id.
            mTextView.setText(Integer.toString(video.getEpisodeNumber()));
        }

        /**
         * Resolves whatever color resource id it is given, not only the accent; bind also passes
         * black_primary through it.
         */
        private int getHighlightColor(int colorAccent) {
            return CompatUtils.getColor(itemView.getContext(), colorAccent);
        }

    }
}
