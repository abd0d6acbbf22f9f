/*
 * Updates the signed-in user's profile. An avatar change takes two steps. First, updateUserAvatar
 * uploads the local image and stores the returned path in mAvatarUrl. Then it calls updateUserInfo
 * with a single "member[avatar]" entry. updateUserInfo picks the progress indicator from the map's
 * first key, sends the update, and on an avatar success shows the image built from mAvatarUrl.
 * mAvatarUrl is the state the two steps share, so the upload must finish before its info update
 * reads it.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.net.Uri;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;

import java.util.HashMap;

import javax.inject.Inject;

public class UpdateInfoPresenter implements UpdateInfoContract.Presenter {

    private final UpdateInfoContract.View mView;

    private final Context mContext;

    private final UserRepository mRepository;

    /**
     * Holds the path returned by the most recent successful avatar upload; the avatar branch of
     * updateUserInfo's success callback reads it.
     */
    private String mAvatarUrl;

    @Inject
    public UpdateInfoPresenter(UpdateInfoContract.View view, UserRepository userRepository) {
        mView = view;
        mContext = view.getContext();
        mRepository = userRepository;
    }

    @Override
    public void updateUserAvatar(String userToken, Uri localUri) {
        if (mView.isInactive()) {
            return;
        }

        // The avatar indicator stays on after a successful upload. The following updateUserInfo
        // turns it on again and turns it off only when that update completes.
        mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, true);
        mRepository.updateUserAvatar(userToken, localUri,
                new MainThreadCallback<String>() {
                    @Override
                    protected void onMTSuccess(String avatarUrl) {
                        mAvatarUrl = avatarUrl;
                        HashMap<String, String> fieldAndValues = new HashMap<>(1);
                        fieldAndValues.put("member[avatar]", avatarUrl);
                        // This step uses the cached user's token, not the userToken passed to
                        // updateUserAvatar.
                        updateUserInfo(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                                fieldAndValues);
                    }

                    @Override
                    protected void onMTException(Error error) {
                        mView.showError(error);
                        // On upload failure the indicator is turned off here, because no info
                        // update follows.
                        mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, false);
                    }
                }
        );
    }

    @Override
    public void updateUserInfo(String userToken, final HashMap<String, String> fieldAndValues) {
        // An empty map returns before any indicator is shown or request is sent.
        if (mView.isInactive() || fieldAndValues.isEmpty()) {
            return;
        }

        // Only the first key decides the indicator. HashMap iteration order is unspecified, so a
        // map with several keys may pick any of them. For example, {"member[nickname]": "x"} gives
        // INDICATOR_TYPE_NAME, which is 2.
        String key = fieldAndValues.keySet().iterator().next();

        // Declared final so the anonymous callback below can capture it; an unrecognised key
        // leaves it as -1, and that value is passed to the view.
        final int vType;
        switch (key){
            case "member[avatar]":
                vType = UpdateInfoContract.View.INDICATOR_TYPE_AVATAR;
                break;
            case "member[nickname]":
                vType = UpdateInfoContract.View.INDICATOR_TYPE_NAME;
                break;
            case "member[gender]":
                vType = UpdateInfoContract.View.INDICATOR_TYPE_GENDER;
                break;
            case "member[birthday]":
                vType = UpdateInfoContract.View.INDICATOR_TYPE_BIRTHDAY;
                break;
            case "member[slogan]":
                vType = UpdateInfoContract.View.INDICATOR_TYPE_INTRO;
                break;
            default:
                vType = -1;
        }
        mView.setProgressIndicator(vType, true);
        mRepository.updateUserInfo(userToken, fieldAndValues, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only the avatar field refreshes its displayed value here; for other fields just
                // the indicator is turned off.
                if (vType == UpdateInfoContract.View.INDICATOR_TYPE_AVATAR) {
                    // Builds the displayed address from the picture host plus the path saved by
                    // the last avatar upload.
                    mView.showAvatar(ApiConfig.BASE_IMAGE_URL + mAvatarUrl);
                }

                mView.setProgressIndicator(vType, false);
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.setProgressIndicator(vType, false);
            }
        });
    }
}
