/*
 * Shows a user's published videos as a list with a footer row for loading more. A non-null data
 * entry becomes a video row, and a null entry becomes a footer whose type, 1 for loading or 2 for
 * a load error, comes from getUnusualType. viewType picks the type, createRealViewHolder inflates
 * the matching layout, and onBindViewHolder recomputes the type and fills the holder. Taps on a
 * video row's avatar, subscribe, poster or more-action view reach the shared OnItemClickListener
 * as an action code together with the row's position.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.Numbers;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.vo.Video;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideosAdapter extends BaseRecyclerViewAdapter<Video> {

    public VideosAdapter(List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, 1 or 2.
        ViewHolder holder = null;
        Context context = parent.getContext();
        View view;
        switch (viewType) {
            // normal video item
            case 0:
                // attachToRoot is false because RecyclerView adds the row to the parent itself;
                // the parent is still passed so that the row's layout params are read.
                view = LayoutInflater.from(context).inflate(R.layout.list_item_subscribe_1, parent,
                        false);
                holder = new SViewHolder(view);
                break;

            // loading-more footer
            case 1:
                view = LayoutInflater.from(context).inflate(
                        R.layout.list_item_loadmore, parent, false);
                holder = new ProgressViewHolder(view);
                break;

            // load-more error footer
            case 2:
                // The error footer inflates the same layout as the loading footer;
                // NoticeViewHolder only changes what its views show.
                view = LayoutInflater.from(context).inflate(
                        R.layout.list_item_loadmore, parent, false);
                holder = new NoticeViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    protected int viewType(int position) {
        // An empty adapter or a real video at the position gives type 0; only a null entry is
        // treated as a footer.
        if (getItemCount() <= 0 || getItem(position) != null) {
            return 0;
        }
        return getUnusualType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is recomputed from the position, and each cast below relies on it naming the
        // same class that createRealViewHolder built for that type.
        int type = viewType(position);
        switch (type) {
            case 0:
                ((SViewHolder) holder).bind(getItem(position));
                break;
            case 1:
                ((ProgressViewHolder) holder).bind();
                break;
            case 2:
                ((VideosAdapter.NoticeViewHolder) holder).bind();
                break;
            default:
                break;
        }
    }

    static class SViewHolder extends ViewHolder {
        @BindView(R.id.first_line)
        View mUserInfoView;

        @BindView(R.id.avatar)
        CircleImageView mAvatarImage;

        @BindView(R.id.subscribe)
        Button mSubscribeBtn;

        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.title)
        TextView mTitleTV;

        @BindView(R.id.publish_time)
        TextView mPublishTimeTV;

        @BindView(R.id.more_action)
        ImageView mMoreActionBtn;

        private Context mContext;

        public SViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bind(Video video) {
            ImageLoader.loadImage(mContext, mPosterImage, video.getEpisodePicture());
            mTitleTV.setText(video.getTitle());
            // INVISIBLE keeps the subscribe button's space in the row, while GONE removes the
            // avatar from the layout.
            mSubscribeBtn.setVisibility(View.INVISIBLE);
            mAvatarImage.setVisibility(View.GONE);
            // publish time is in seconds
            final long millis = Numbers.parseString(video.getPublishTime()) * 1000L;
            mPublishTimeTV.setText(DateTimeUtils.getRelativeTimeSpanString(millis));
            mUserInfoView.setVisibility(View.GONE);
        }

        @OnClick({ R.id.subscribe, R.id.poster, R.id.avatar, R.id.more_action })
        public void onAreaClicked(View view) {
            @OnItemClickListener.ActionType
            int actionType = 0;
            OnItemClickListener clickListener = getOnItemClickListener();
            switch (view.getId()) {
                case R.id.avatar:
                    actionType = 1;
                    break;
                case R.id.subscribe:
                    actionType = 2;
                    break;
                case R.id.poster:
                    actionType = 3;
                    break;
                case R.id.more_action:
                    actionType = 4;
                    break;
            }
            // With no listener the click is ignored; otherwise the listener gets the holder's
            // current adapter position and the action code, so a poster tap sends action 3.
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), actionType);
            }
        }
    }

    /**
     * Error footer: reuses the loading footer's bound fields, hiding the spinner and showing the
     * load-more error string instead.
     */
    static class NoticeViewHolder extends ProgressViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(itemView.getContext().getString(R.string.message_error_load_more));
        }
    }

    static class ProgressViewHolder extends ViewHolder {
        @BindView(R.id.load_more)
        TextView mTextView;

        @BindView(R.id.progress_circular)
        ProgressBar mProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the spinner and clears the text, so the footer reads as loading with no message.
         */
        public void bind() {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("");
        }
    }
}
