/*
 * Feeds a RecyclerView with subscribed-video rows on top of BaseRecyclerViewAdapter. viewType
 * sorts positions into real rows (type 0) and null placeholder slots, whose type comes from
 * getUnusualType. createRealViewHolder inflates a row, progress or notice holder per type, and
 * onBindViewHolder dispatches to that holder's bind. SViewHolder fills a row from a
 * SubscribeVideo, reports clicks on its four active areas to the adapter's item listener with a
 * numeric type, and animates the subscribe button in and out with circular reveals posted to the
 * button's queue.
 */
package com.valvorix.video.module.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.Numbers;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SubscribeVideo;
import com.valvorix.video.vo.Video;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscribeAdapter extends BaseRecyclerViewAdapter<SubscribeVideo> {

    public SubscribeAdapter(List<SubscribeVideo> dataSet, OnItemClickListener onItemClickListener) {
        super(dataSet, onItemClickListener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v;
        ViewHolder holder = null;
        final Context context = parent.getContext();
        // Types 1 and 2 share the load-more layout and differ only in holder class; any other type
        // leaves holder null.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.list_item_subscribe_1, parent, false);
                holder = new SViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.list_item_loadmore, parent, false);
                holder = new BaseRecyclerViewAdapter.ProgressViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.list_item_loadmore, parent, false);
                holder = new NoticeViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    protected int viewType(int position) {
        // Normal type view.
        return getItemCount() > 0 && getItem(position) == null ? getUnusualType(position) : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast matches the holder class that
        // createRealViewHolder built for that same type.
        switch (viewType(position)) {
            case 0:
                ((SViewHolder) holder).bind(getItem(position));
                break;
            case 1:
                ((ProgressViewHolder) holder).bind();
                break;
            case 2:
                ((NoticeViewHolder) holder).bind();
                break;
        }
    }

    /**
     * View holder of subscribed video.
     */
    static class SViewHolder extends ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView mAvatarImage;

        @BindView(R.id.name)
        TextView mUserNameTV;

        @BindView(R.id.subscribe)
        Button mSubscribeBtn;

        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.title)
        TextView mTitleTV;

        @BindView(R.id.likes)
        TextView mVisitNumberTV;

        @BindView(R.id.shares)
        TextView mVisitTimeTV;

        @BindView(R.id.views)
        TextView mViewsTV;

        @BindView(R.id.publish_time)
        TextView mPublishTimeTV;

        @BindView(R.id.more_action)
        ImageView mMoreActionBtn;

        private Context mContext;

        private HideRunnable mHideRunnable = new HideRunnable();

        private ShowRunnable mShowRunnable = new ShowRunnable();

        public SViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * Maps the tapped area to a type: avatar 1, subscribe 2, poster 3, more_action 4, and any
         * other id leaves 0; a poster tap at position 5 sends (5, 3).
         */
        @OnClick({R.id.avatar, R.id.subscribe, R.id.poster, R.id.more_action})
        public void onAreaClicked(View v) {
            OnItemClickListener onItemClickListener = getOnItemClickListener();
            int type = 0;
            switch (v.getId()) {
                case R.id.avatar:
                    type = 1;
                    break;
                case R.id.subscribe:
                    type = 2;
                    break;
                case R.id.poster:
                    type = 3;
                    break;
                case R.id.more_action:
                    type = 4;
                    break;
            }
            if (onItemClickListener != null) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) once the holder is
                // detached from the adapter, and that value is passed on unchanged.
                onItemClickListener.onItemClick(getAdapterPosition(), type);
            }
        }
        public void bind(SubscribeVideo subscribeVideo) {
            // Both the video and the user must be non-null; either one null throws on its first
            // use below.
            Video video = subscribeVideo.getVideo();
            Member user = subscribeVideo.getUser();

            mUserNameTV.setText(user.getNickname());
            ImageLoader.loadImage(mContext, mPosterImage, getThirdPicture(video));
            mTitleTV.setText(video.getTitle());

            if (user.isFollow()) {
                mSubscribeBtn.setVisibility(View.GONE);
            } else {
                mSubscribeBtn.setVisibility(View.VISIBLE);
            }


            // The publish time is read as seconds and scaled to milliseconds, so "1500000000"
            // becomes 1500000000000. The long literal makes the multiplication long, so large
            // second counts don't overflow int.
            mPublishTimeTV.setText(DateTimeUtils.getRelativeTimeSpanString(
                    Numbers.parseString(video.getPublishTime()) * 1000L));
            LogUtils.LOGD(getClass().getSimpleName(), "Subscribe avatar " + user.getAvatar());
            ImageLoader.loadImage(mContext, mAvatarImage, user.getAvatar(), R.drawable.ic_placeholder_user);
        }

        /**
         * With four or more episode pictures the fourth one (index 3) is used; with three or
         * fewer, or a null list, the single episode picture is used.
         */
        private String getThirdPicture(Video video) {
            List<String> pictures = video.episodePictures();
            String url;
            if (pictures != null && pictures.size() > 3) {
                url = pictures.get(3);
            } else {
                url = video.getEpisodePicture();
            }
            return url;
        }

        /**
         * Both pending runnables are removed first so only the latest hide or reveal request runs;
         * posting defers the animation to the button's message queue.
         */
        public void hideView() {
            mSubscribeBtn.removeCallbacks(mShowRunnable);
            mSubscribeBtn.removeCallbacks(mHideRunnable);
            mSubscribeBtn.post(mHideRunnable);
        }

        public void revealView() {
            mSubscribeBtn.removeCallbacks(mShowRunnable);
            mSubscribeBtn.removeCallbacks(mHideRunnable);
            mSubscribeBtn.post(mShowRunnable);
        }

        /**
         * Collapses the subscribe button with a circular clip that shrinks to its centre.
         */
        private class HideRunnable implements Runnable {
            private Animator mAnim;

            @Override
            public void run() {

                if (!mSubscribeBtn.isAttachedToWindow()) {
                    return;
                }

                // Cancelling an earlier hide fires its end listener, which sets INVISIBLE, so
                // VISIBLE is set afterwards to give the new animation a visible view to clip.
                if (mAnim != null && mAnim.isRunning()) {
                    mAnim.cancel();
                }

                mSubscribeBtn.setVisibility(View.VISIBLE);

                // The start radius reaches the corners: a 200x80 button gives cx 100, cy 40 and a
                // radius of about 107.7, so the circle first covers the whole button and then
                // shrinks to 0.
                int cy = mSubscribeBtn.getHeight() / 2;
                int cx = mSubscribeBtn.getWidth() / 2;
                float initialRadius = (float) Math.hypot(cx, cy);

                mAnim = ViewAnimationUtils.createCircularReveal(mSubscribeBtn, cx, cy, initialRadius, 0);

                // This listener also runs when the animation is cancelled. It leaves the button
                // INVISIBLE, which keeps its layout space, unlike the GONE set in bind.
                mAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mSubscribeBtn.setVisibility(View.INVISIBLE);
                    }
                });
                mAnim.start();
            }
        }

        private class ShowRunnable implements Runnable {
            private Animator mAnim;

            @Override
            public void run() {
                // A circular reveal can't start on a detached view, so a request that runs after
                // the row has left the window is dropped.
                if (!mSubscribeBtn.isAttachedToWindow()) {
                    return;
                }

                if (mAnim != null && mAnim.isRunning()) {
                    mAnim.cancel();
                }
                // Cancelling a running hide fires its end listener and sets the button INVISIBLE.
                // The VISIBLE set below comes after that, so the reveal stays on screen.
                if (mHideRunnable.mAnim != null && mHideRunnable.mAnim.isRunning()) {
                    mHideRunnable.mAnim.cancel();
                }

                int cx = mSubscribeBtn.getWidth()/2;
                int cy = mSubscribeBtn.getHeight()/2;
                // get the final radius for the clipping circle
                float finalRadius = (float) Math.hypot(cx, cy);

                // Grows from radius 0 to the same corner radius that the hide animation starts
                // from.
                mAnim = ViewAnimationUtils.createCircularReveal(mSubscribeBtn, cx, cy, 0, finalRadius);
                mSubscribeBtn.setVisibility(View.VISIBLE);

                mAnim.start();
            }
        }
    }
}
