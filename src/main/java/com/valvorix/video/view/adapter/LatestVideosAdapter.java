/*
 * Shows Video items as poster-and-title rows on top of BaseRecyclerViewAdapter, which receives the
 * data set and click listener. Every row uses the same type and layout, and each holder binds its
 * views in its constructor. onBindViewHolder loads the episode picture and sets the title.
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

public class LatestVideosAdapter extends BaseRecyclerViewAdapter<Video> {
    private final Context mContext;

    public LatestVideosAdapter(Context context, List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
        mContext = context;
    }

    @Override
    protected BaseRecyclerViewAdapter.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the adapter rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_video_2, parent, false));
    }

    @Override
    protected int viewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        Video video = getItem(position);
        // A null item leaves the recycled holder showing whatever it displayed last.
        if (video != null) {
            ImageLoader.loadImage(mContext, h.mPoster, video.getEpisodePicture());
            h.mTitle.setText(video.getTitle());
        }
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.poster)
        ImageView mPoster;
        @BindView(R.id.title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
