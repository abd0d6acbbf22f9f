/*
 * Shows the episode picker inside the player in one of two styles chosen by view type: -1 gives a
 * row with a poster and title, and 0 gives a centred numbered cell. createRealViewHolder inflates
 * the matching layout and background, and onBindViewHolder casts the holder by the same view type
 * and lets it draw the video. The item list, the listener and getItemViewType are inherited. Both
 * holders mark the row selected while its video is playing.
 */
package com.valvorix.video.view.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.vo.Video;

import java.util.List;

public class SelectEpisodeAdapter extends DownloadEpisodesAdapter {
    private static final int VIEW_TYPE_IN_PLAYER_SINGLE = -1;
    private static final int VIEW_TYPE_IN_PLAYER_MULTIPLE = 0;

    public SelectEpisodeAdapter(List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
    }

    @Override
    protected BaseRecyclerViewAdapter.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewAdapter.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_IN_PLAYER_MULTIPLE:
                // The cast relies on list_item_simple_1 having a TextView as its root.
                TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_simple_1, parent, false);
                itemView.setBackgroundResource(R.drawable.selector_episode_in_player_2);
                itemView.setGravity(Gravity.CENTER);
                holder = new MultipleViewHolder(itemView);
                break;
            case VIEW_TYPE_IN_PLAYER_SINGLE:
                View singleItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_video_3, parent, false);
                singleItemView.setBackgroundResource(R.drawable.selector_episode_in_player_1);
                holder = new SingleViewHolder(singleItemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        // The type is asked for again here so the cast matches the holder that
        // createRealViewHolder made for the same type.
        final int viewType = getItemViewType(position);
        Video video = getItem(position);
        switch (viewType) {
            case VIEW_TYPE_IN_PLAYER_MULTIPLE:
                MultipleViewHolder multipleViewHolder = (MultipleViewHolder) holder;
                multipleViewHolder.bind(video);
                break;
            case VIEW_TYPE_IN_PLAYER_SINGLE:
                SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
                singleViewHolder.bind(video);
                break;
        }
    }

    public static class SingleViewHolder extends ViewHolderSingle {
        public SingleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Video video) {
            ImageLoader.loadImage(itemView.getContext(), mPoster, video.getEpisodePicture());
            mTitle.setTextColor(CompatUtils.getColor(itemView.getContext(), R.color.white_media));
            mTitle.setText(video.getTitle());
            // The subtitle is emptied on each bind so a recycled row does not show an earlier
            // item's text.
            mSubtitle.setText("");
            // Both branches are needed because holders are recycled; without the false branch a
            // row would keep the selection of an episode it showed earlier.
            if (video.isPlaying()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    public static class MultipleViewHolder extends ViewHolderMultiple {
        public MultipleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Video video) {
            // Cells are numbered from 1 by adapter position, so position 0 shows "1" and position
            // 9 shows "10".
            mTextView.setText(Integer.toString(getAdapterPosition() + 1));
            if (video.isPlaying()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }
}
