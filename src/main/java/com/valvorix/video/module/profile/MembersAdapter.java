/*
 * Adapts a paged list of members to a RecyclerView. A null item marks a footer row whose type
 * comes from getUnusualType: 1 shows a loading row and 2 a notice row. Every non-null item is a
 * type 0 row with avatar, nickname and a subscribe button that appears only when the owner flag is
 * set. Clicks report the position and an action code to the adapter's listener: 0 for the row and
 * 1 for the button. A button click also flips the member's follow flag locally.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.vo.Member;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MembersAdapter extends BaseRecyclerViewAdapter<Member> {

    /**
     * Read at bind time; this adapter issues no redraw, so only rows bound after a change show it.
     */
    private boolean mIsOwner;

    public MembersAdapter(List<Member> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
    }

    public void setShouldHasSubscribeButton(boolean owner) {
        mIsOwner = owner;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // An unknown view type yields a null holder.
        ViewHolder holder = null;
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.list_item_user, parent, false);
                holder = new DataViewHolder(v);
                break;
            case 1:
                View progressView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                holder = new ProgressViewHolder(progressView);
                break;
            case 2:
                // Types 1 and 2 inflate the same layout and differ only in holder class.
                View fetchFailedView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                holder = new NoticeViewHolder(fetchFailedView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    protected int viewType(int position) {
        // Example: for [m1, m2, null], positions 0 and 1 are type 0 and position 2 takes its type
        // from getUnusualType.
        return (getItemCount() > 0 && getItem(position) == null)
                ? getUnusualType(position)
                : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recomputes the type from the position, so the holder passed in must have been created
        // for that same type.
        switch (viewType(position)) {
            case 0:
                DataViewHolder realHolder = (DataViewHolder) holder;
                realHolder.bind(getItem(position), mIsOwner);
                break;
            case 1:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.bind();
                break;
            case 2:
                NoticeViewHolder fetchFailedHolder = (NoticeViewHolder) holder;
                fetchFailedHolder.bind();
                break;
            default:
                break;
        }
    }

    static class DataViewHolder extends ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView mAvatarImg;
        @BindView(R.id.name)
        TextView mNameTV;
        @BindView(R.id.subscribe)
        Button mSubscribeBtn;

        private Member mMember;
        private boolean mIsOwner;
        private Context mContext;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bind(Member member, boolean isOwner) {
            mMember = member;
            mIsOwner = isOwner;
            // The placeholder drawable is passed in case the avatar image is not available.
            ImageLoader.loadImage(mContext, mAvatarImg, member.getAvatar(),
                    R.drawable.ic_placeholder_user);
            mNameTV.setText(member.getNickname());
            if (!mIsOwner) {
                // INVISIBLE keeps the button's space, so the row layout is the same for owners and
                // others.
                mSubscribeBtn.setVisibility(View.INVISIBLE);
            } else {
                mSubscribeBtn.setVisibility(View.VISIBLE);
                // The pressed state marks a followed member; the label offers the opposite action.
                mSubscribeBtn.setPressed(member.isFollow());
                mSubscribeBtn.setText(member.isFollow()
                        ? R.string.text_button_unsubscribe
                        : R.string.text_button_subscribe);
            }
        }

        @OnClick({R.id.subscribe, R.id.content})
        public void onAreaClicked(View view) {
            int action;
            switch (view.getId()) {
                case R.id.subscribe:
                    action = 1;
                    break;
                case R.id.content:
                // Any other id counts as a row click.
                default:
                    action = 0;
                    break;
            }

            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                // The listener runs before the flip, so it sees the old follow state: a followed
                // member is reported, then shown with the subscribe label.
                listener.onItemClick(getAdapterPosition(), action);
                // The local flip happens only when a listener is set.
                if (action == 1) {
                    mMember.setIsFollow(!mMember.isFollow());
                    mSubscribeBtn.setPressed(mMember.isFollow());
                    mSubscribeBtn.setText(mMember.isFollow()
                            ? R.string.text_button_unsubscribe
                            : R.string.text_button_subscribe);
                }
            }
        }
    }
}
