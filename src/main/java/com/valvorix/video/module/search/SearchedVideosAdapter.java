/*
 * Shows searched videos as a RecyclerView list with one row layout, list_item_video_1. The base
 * adapter supplies items and click handling. createRealViewHolder inflates a row into ViewHolder,
 * whose Butter Knife binding fills its view fields, and onBindViewHolder passes the item at each
 * position to bindVideo.
 */
package com.valvorix.video.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.vo.Video;

import java.util.List;

public class SearchedVideosAdapter extends BaseRecyclerViewAdapter<Video> {

    public SearchedVideosAdapter(Context context,
                                 List<Video> collections,
                                 OnItemClickListener itemClickListener) {
        super(collections, itemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        // The cast holds because createRealViewHolder only ever makes this ViewHolder type.
        ViewHolder vh = (ViewHolder) holder;
        vh.bindVideo(getItem(position));
    }

    @Override
    protected BaseRecyclerViewAdapter.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video_1, parent, false));
    }

    @Override
    protected int viewType(int position) {
        // There is a single view type, so every row uses the same holder and layout.
        return 0;
    }

    static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.tag)
        TextView mTagTV;

        @BindView(R.id.video_name)
        TextView mVideoNameTV;

        @BindView(R.id.video_subtitle)
        TextView mSubtitleTV;

        @BindView(R.id.statics)
        TextView mStaticsTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the view fields are ready before the first
            // bindVideo call.
            ButterKnife.bind(this, itemView);
        }

        public void bindVideo(Video video) {
            // Sets the title, blanks the statics line and loads the episode picture into the
            // poster through ImageLoader, using the row's own context.
            mVideoNameTV.setText(video.getTitle());

            mStaticsTV.setText("");
            ImageLoader.loadImage(itemView.getContext(), mPosterImage, video.getEpisodePicture());
        }
    }
}
