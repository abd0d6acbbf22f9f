/*
 * Shows a list of Video items as rows with a poster image and a title, built on
 * BaseRecyclerViewAdapter. Every position reports view type 0, so createRealViewHolder always
 * inflates the same row layout. onBindViewHolder then fills that holder from the item at the given
 * position. The context given to the constructor is used both to inflate rows and to load posters.
 */
package com.valvorix.video.view.adapter;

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
import com.valvorix.video.vo.Video;

import java.util.List;

public class LocalCachesAdapter extends BaseRecyclerViewAdapter<Video> {
    private final static int DEFAULT_ITEM_VIEW_TYPE = 0;

    private final Context mContext;

    public LocalCachesAdapter(Context context, List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
        mContext = context;
    }

    @Override
    protected int viewType(int position) {
        return DEFAULT_ITEM_VIEW_TYPE;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row detached from the parent. The parent is supplied only so the
        // row's layout params are computed against it.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_video_2, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        Video video = getItem(position);
        ImageLoader.loadImage(mContext, h.mPoster, video.getEpisodePicture());
        h.mTitle.setText(video.getTitle());
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.poster)
        ImageView mPoster;

        @BindView(R.id.title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // This fills mPoster and mTitle from the row by their ids; both stay null until it
            // runs, so it must come before any bind.
            ButterKnife.bind(this, itemView);
        }

    }
}
