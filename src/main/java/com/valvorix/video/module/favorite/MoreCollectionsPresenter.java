/*
 * Loads a user's collections and deletes single collected videos through CollectionRepository,
 * turning each result into View calls. Each request first checks that the view is still active. A
 * load shows progress and hides the empty and error notices, then shows the list or the empty
 * notice on success, or the error on failure. Deletes are keyed by video code, so a repeated
 * delete of the same video is dropped until the first one's callback arrives.
 */
package com.valvorix.video.module.favorite;

import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreCollectionsPresenter implements MoreCollectionsContract.Presenter {

    private static final String REQUEST_DELETE_VIDEO = "deletevideo";
    /**
     * Only a reply equal to this counts as a successful delete; any other reply, including null,
     * is reported as a delete error.
     */
    private static final String DEL_SUCCESS = "del";
    private final MoreCollectionsContract.View mView;
    private final CollectionRepository mCollectionRepository;
    /**
     * Keys of in-flight deletes; each key is removed in both the success and the failure callback.
     */
    private List<String> mOnGoingRequest = new ArrayList<>();

    @Inject
    public MoreCollectionsPresenter(MoreCollectionsContract.View view,
                                    CollectionRepository collectionRepository) {
        mView = view;
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestCollections(String userToken) {
        // A detached view gets no calls and no request is made.
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);
        mView.setEmptyVisibility(View.GONE);
        mView.showError(null);
        mCollectionRepository.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> data) {
                mView.setProgressIndicator(false);
                // A null list and an empty list both show the empty notice, and showCollections is
                // not called for them.
                if (data == null || data.isEmpty()) {
                    mView.setEmptyVisibility(View.VISIBLE);
                } else {
                    mView.showCollections(data);
                }
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    @Override
    public void requestNextPageCollections(String userToken, String nextPage) {

    }

    @Override
    public void openCollectedVideo(Video video) {
        mView.showCollectedVideo(video);
    }

    @Override
    public void requestDeleteVideo(String videoCode, final int position, String token) {
        // The video code "abc", for example, gives the key "deletevideoabc".
        final String concatKey = REQUEST_DELETE_VIDEO + videoCode;
        // A duplicate or an inactive view ends the call before any indicator or repository
        // request.
        if (mOnGoingRequest.contains(concatKey) || mView.isInactive()) {
            return;
        }
        mOnGoingRequest.add(concatKey);

        mView.setDeletingCollectionIndicator(position, true);
        mCollectionRepository.deleteCollectionVideo(token, videoCode,
                new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.setDeletingCollectionIndicator(position, false);
                        // TextUtils.equals compares null without throwing, so a null reply goes to
                        // showDeleteError.
                        if (TextUtils.equals(data, DEL_SUCCESS)) {
                            mView.showVideoDeleted(position);
                        } else {
                            mView.showDeleteError(position);
                        }
                        // Removing the key re-enables deletes of this video. The callbacks do not
                        // re-check isInactive.
                        mOnGoingRequest.remove(concatKey);
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setDeletingCollectionIndicator(position, false);
                        mView.showDeleteError(position);
                        mOnGoingRequest.remove(concatKey);
                    }
                });
    }
}
