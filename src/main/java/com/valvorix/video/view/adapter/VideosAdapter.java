/*
 * Base RecyclerView adapter over a mutable list of Video. Subclasses build holders in
 * getViewHolder, which receives the click listener given at construction. The list passed in is
 * kept by reference, not copied. So replaceAllAndNotify, addAndNotify and notifyItemViewRemoved
 * change the caller's list as well, then send the matching change notification.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

public abstract class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Video> mVideos;
    protected final Context mContext;
    private OnItemClickListener mListener;

    public VideosAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        mContext = context;
        setDataSet(videos);
        mListener = listener;
    }

    private void setDataSet(List<Video> videos) {
        // A null list becomes an empty ArrayList, so later clear and addAll calls work and the
        // item count is 0.
        if (videos == null) {
            mVideos = new ArrayList<>();
            return;
        }
        mVideos = videos;
    }

    // Replace all videos and notify changes
    public void replaceAllAndNotify(List<Video> videos) {
        // Clears in place rather than swapping the reference, so the list the caller first passed
        // changes too.
        mVideos.clear();
        mVideos.addAll(videos);
        notifyDataSetChanged();
    }

    // Remove a video in position and notify changed
    public void notifyItemViewRemoved(int position) {
        // Positions at or beyond the size are ignored with no notification; with 3 videos,
        // position 3 does nothing.
        if (position < mVideos.size()) {
            mVideos.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addAndNotify(List<Video> videos) {
        // The old size is the index of the first new item: with 5 videos and 2 added, the range
        // starts at 5 with count 2.
        int preSize = mVideos.size();
        mVideos.addAll(videos);
        notifyItemRangeInserted(preSize, videos.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, mListener);
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
                                                             OnItemClickListener listener);

    @Override
    public int getItemCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    public Video getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return mVideos == null ? null : mVideos.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            // A click anywhere on the item view forwards the holder's current adapter position and
            // a fixed 0 to the listener given here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getAdapterPosition(), 0);
                }
            });
        }
    }
}
