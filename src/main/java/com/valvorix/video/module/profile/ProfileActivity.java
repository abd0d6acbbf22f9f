/*
 * Displays one user's profile: a header with avatar, name, introduction and a subscribe button,
 * above three tabs for videos, followers and followed users. onCreate reads the user id from the
 * intent, binds views, sets up the pager and tabs, then builds a presenter and asks it for the
 * user's info with the cached user's token. The presenter answers through updateInfo, which fills
 * the header and writes the counts into the tab labels. The subscribe button only hands the action
 * to the registered OnSubscribeListener and flips the local follow state.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.module.account.UserContract;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.StyleTextUtils;
import com.valvorix.video.vo.Member;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends BaseActivity implements UserContract.UpdateView {

    /**
     * The key is shared by show, which writes it, and onCreate, which reads it.
     */
    private final static String EXTRA_USER_ID = "user_id";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.avatar)
    CircleImageView mAvatarImg;
    @BindView(R.id.name)
    TextView mNameTV;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.introduction)
    TextView mIntroTV;
    @BindView(R.id.subscribe)
    Button mSubscribeBtn;

    private String mUserId;
    /**
     * Null until updateInfo receives a member; onSubscribeClicked dereferences it.
     */
    private Member mMember;

    private FragmentAdapter mAdapter;

    /**
     * Cleared in onStart and set in onDestroy; isInactive reports it to the presenter.
     */
    private boolean mInactive;
    /**
     * Set by an attached ObservablesFragment. While it is null, subscribe clicks do nothing.
     */
    private OnSubscribeListener mOnSubscribeListener;
    private UserContract.UpdatePresenter mPresenter;

    public static void show(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mUserId = intent.getStringExtra(EXTRA_USER_ID);

        // Views must be bound before the toolbar and pager setup that use them.
        ButterKnife.bind(this);

        setToolbar((Toolbar) ButterKnife.findById(this, R.id.toolbar));
        setUpToolbarAndHomeAsUp(true);
        setToolbarTitle(getString(R.string.text_title_profile), Gravity.CENTER);

        initViewPager();

        // The presenter is built after the pager exists. The request then pairs this profile's id
        // with the token of the globally cached user.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build()
                .getUserInfoPresenter();
        mPresenter.requestUserInfo(mUserId, UserRepository
                .getGlobalCachedUser(this)
                .getUserToken());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInactive = false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_profile;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void updateInfo(Member member) {
        // A null member leaves the header unchanged.
        if (member == null) {
            return;
        }
        mMember = member;
        mNameTV.setText(member.getNickname());
        mIntroTV.setText(member.getSaying());

        int colorId = CompatUtils.getColor(this, R.color.black_secondary);
        // Each tab label has two lines: a bold count over the tab name in the secondary color. For
        // example, a share count of 12 gives a bold 12 above the videos title. Tab indices 0 to 2
        // must match the page order in FragmentAdapter.
        mTabLayout.getTabAt(0).setText(StyleTextUtils.concat(
                StyleTextUtils.bold("" + member.getShare()),
                "\n",
                StyleTextUtils.color(colorId, getString(R.string.text_title_profile_videos))));
        mTabLayout.getTabAt(1).setText(StyleTextUtils.concat(
                StyleTextUtils.bold(String.valueOf(member.getFans())),
                "\n",
                StyleTextUtils.color(colorId, getString(R.string.text_title_profile_subscribers))));
        mTabLayout.getTabAt(2).setText(StyleTextUtils.concat(
                StyleTextUtils.bold(String.valueOf(member.getFollow())),
                "\n",
                StyleTextUtils.color(colorId, getString(R.string.text_tab_profile_subscribed))));
        ImageLoader.loadImage(this, mAvatarImg, member.getAvatar(), R.drawable.ic_placeholder_user);
        // Compares the profile's id with the signed-in cached user's id. On one's own profile the
        // button becomes INVISIBLE, which keeps its layout space.
        if (!TextUtils.equals(mMember.getUserId(), UserRepository
                .getGlobalCachedUser(this)
                .getUserId())) {
            mSubscribeBtn.setVisibility(View.VISIBLE);
            changeSubscribeButtonState(member);
        } else {
            mSubscribeBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isInactive() {
        return mInactive;
    }

    private void changeSubscribeButtonState(Member member) {
        // The pressed look marks a followed user, and the text names the action the next click
        // will take.
        mSubscribeBtn.setPressed(member.isFollow());
        mSubscribeBtn.setText(member.isFollow() ? R.string.text_button_unsubscribe : R.string.text_button_subscribe);
    }

    private void initViewPager() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), this, mUserId);
        mViewPager.setAdapter(mAdapter);
        // The tabs take their initial text from the adapter's page titles, which updateInfo later
        // replaces.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With three pages, a limit of 3 keeps every page alive, so both member-list fragments are
        // created and attach early.
        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.subscribe)
    public void onSubscribeClicked() {
        // Without a registered listener the click is ignored entirely, even for a signed-out user.
        if (mOnSubscribeListener != null) {
            if (UserRepository.isUserSignIn(this)) {
                // The action is chosen from the state before the flip: a followed member sends
                // unsubscribe, then isFollow becomes false and the button shows subscribe.
                mOnSubscribeListener.onSubscribe(mMember.getUserId(), mMember.isFollow()
                        ? UserDataSource.ACTION_UNSUBSCRIBE : UserDataSource.ACTION_SUBSCRIBE);
                mMember.setIsFollow(!mMember.isFollow());
                changeSubscribeButtonState(mMember);
            } else {
                Intent signInIntent = new Intent(this, SignInActivity.class);
                startActivity(signInIntent);
            }
        }
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        // Replaces any previously registered listener.
        mOnSubscribeListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once destroyed, the activity reports itself inactive.
        mInactive = true;
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // Nothing to do.
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Supplies a fixed set of three pages: the user's videos, the followers list and the followed
     * list.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        private String[] mTitles;
        private String mUserId;

        public FragmentAdapter(FragmentManager fm, Context cxt, String userId) {
            super(fm);
            mTitles = new String[]{
                    cxt.getString(R.string.text_title_profile_videos),
                    cxt.getString(R.string.text_title_profile_subscribers),
                    cxt.getString(R.string.text_tab_profile_subscribed)
            };
            mUserId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 returns null; getCount limits the pager to those three
            // positions.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = VideosFragment.newInstance(mUserId);
                    break;
                case 1:
                    // Position 1 passes true to list followers, and position 2 passes false to
                    // list followed users.
                    fragment = ObservablesFragment.newInstance(true, mUserId);
                    break;
                case 2:
                    fragment = ObservablesFragment.newInstance(false, mUserId);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed directly by position, so it relies on getCount staying at 3.
            return mTitles[position];
        }
    }

    /**
     * action is one of the UserDataSource subscribe or unsubscribe constants.
     */
    public interface OnSubscribeListener {
        void onSubscribe(String userId, int action);
    }
}
