/*
 * Shows videos as simple rows with a poster, a title and an empty subtitle. It inherits the data,
 * the context and item-click handling from VideosAdapter and only swaps in its own row layout and
 * holder. getViewHolder builds each holder with the click listener, and onBindViewHolder fills it
 * from the video at the position. When that item is null, the row is left untouched.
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

import com.valvorix.video.R;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.vo.Video;

import java.util.List;

public class MoreVideosAdapter extends VideosAdapter {
    public MoreVideosAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        super(context, videos, listener);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
                                                    OnItemClickListener listener) {
        return new MoreVideosAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_simple_3, parent, false),
                listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MoreVideosAdapter.ViewHolder h = (MoreVideosAdapter.ViewHolder) holder;
        Video video = getItem(position);
        if (video != null) {
            ImageLoader.loadImage(mContext, h.mPosterImage, video.getEpisodePicture());
            h.mTitleTV.setText(video.getTitle());
            // The subtitle is emptied on each bind, since recycled rows would otherwise keep the
            // previous item's text.
            h.mSubtitleTV.setText("");
        }
    }

    public static class ViewHolder extends VideosAdapter.ViewHolder {
        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.title)
        TextView mTitleTV;

        @BindView(R.id.subtitle)
        TextView mSubtitleTV;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            // The superclass receives the listener first; ButterKnife.bind then fills the three
            // view fields, which are null until it runs.
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}
