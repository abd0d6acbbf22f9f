/*
 * Shows the account screen: the signed-in user's avatar and nickname, plus links to the profile,
 * the user's own videos, profile editing and settings. onCreate builds a presenter through Dagger,
 * with this fragment as its view. onCreateView inflates and binds the layout once and reuses it
 * afterwards. Each onResume asks the presenter to reload user info using the cached member's id
 * and token. Click handlers delegate to the presenter, which calls back into the view methods here
 * to navigate, or to fill or reset the header.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.profile.ProfileActivity;
import com.valvorix.video.module.profile.VideosActivity;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.view.activity.SettingActivity;
import com.valvorix.video.vo.Member;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Me module.
 */
public class MeFragment extends BaseFragment implements UserContract.MeView {
    @BindView(R.id.ic_head)CircleImageView mHeadIcon;
    @BindView(R.id.hello_username)TextView mUserName;
    @BindView(R.id.edit_profile)TextView mProfile;
    /**
     * Set in onAttach; used for repository lookups, intents and image loading.
     */
    private Context mContext;
    /**
     * Holds the root view, so returning to this fragment reuses the already bound layout instead
     * of inflating it again.
     */
    private View mView;
    private UserContract.MePresenter mPresenter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this fragment into the module makes it the presenter's view; MePresenter casts
        // that view to MeView.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this)).build().getMePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, so ButterKnife binding and toolbar setup happen once per
        // fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, mView);
            setupToolbar(mView, false);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header refreshes after the user returns from sign-in or
        // editing; the presenter decides whether to fetch or reset.
        Member cachedUser = UserRepository.getGlobalCachedUser(mContext);
        mPresenter.requestUserInfo(cachedUser.getUserId(), cachedUser.getUserToken());
    }

    @OnClick (R.id.ic_head)
    public void onAvatarClicked() { mPresenter.openProfilePage(); }

    @OnClick (R.id.videos)
    public void onVideosClicked() { mPresenter.openMyVideos();}

    @OnClick (R.id.edit_profile)
    public void onEditProfileClicked() {mPresenter.openEditProfilePage();}

    @Override
    public boolean isInactive() {
        // Reports inactive once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {

    }

    @OnClick(R.id.setting)
    public void onSettingClicked(){
        // Settings opens directly, with no presenter call or sign-in check.
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }
    @Override
    public void showLoginView() {
        // Started by the presenter whenever a gated action is tapped while nobody is signed in.
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivity(intent);
    }

    @Override
    public void showMyVideos() {
        Member cachedUser = UserRepository.getGlobalCachedUser(mContext);
        VideosActivity.show(mContext, cachedUser.getUserId());
    }

    @Override
    public void showProfilePage() {
        Member cachedUser = UserRepository.getGlobalCachedUser(mContext);
        ProfileActivity.show(mContext, cachedUser.getUserId());
    }

    @Override
    public void resetUserInfoView() {
        // Used for a signed-out state: hides the edit link, shows the placeholder avatar and
        // clears the name.
        mProfile.setVisibility(View.GONE);
        mHeadIcon.setImageResource(R.drawable.ic_placeholder_user);
        mUserName.setText("");
    }

    @Override
    public void showProfileInfoPage() {
        Intent intent = new Intent(mContext, AccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void updateInfo(Member user) {
        mUserName.setText(user.getNickname());
        // Uses the same placeholder drawable that resetUserInfoView sets.
        ImageLoader.loadImage(mContext, mHeadIcon, user.getAvatar(), R.drawable.ic_placeholder_user);
        // The edit link becomes visible only once user info has loaded, the reverse of
        // resetUserInfoView.
        mProfile.setVisibility(View.VISIBLE);
    }

}
