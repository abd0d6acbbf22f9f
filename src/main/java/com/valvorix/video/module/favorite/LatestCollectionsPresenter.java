/*
 * Loads a user's collected videos through the collection repository and turns the result into
 * calls on a MyCollectionsContract view. requestCollections does nothing while the view is
 * inactive or an earlier request has not yet returned. Otherwise it shows progress, then on
 * success either marks the list empty or shows the videos, and on failure passes the error on. The
 * two open methods forward straight to the view.
 */
package com.valvorix.video.module.favorite;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class LatestCollectionsPresenter implements MyCollectionsContract.Presenter {

    private final MyCollectionsContract.View mView;
    private final CollectionRepository mCollectionRepository;

    /**
     * Prevents overlapping fetches: it is set before the fetch and cleared in both onSuccess and
     * onFail.
     */
    private boolean mIsPreviousRequestRunning = false;

    @Inject
    public LatestCollectionsPresenter(MyCollectionsContract.View view,
            CollectionRepository collectionRepository) {
        mView = view;
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestCollections(String userToken) {
        if (mView.isInactive() || mIsPreviousRequestRunning) {
            return;
        }

        mIsPreviousRequestRunning = true;
        mView.setProgressIndicator(true);
        // Sends a null error at the start of each request, so a view that displays errors can
        // clear an earlier one.
        mView.showError(null);

        mCollectionRepository.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                mIsPreviousRequestRunning = false;
                mView.setProgressIndicator(false);
                // Null and empty results are handled the same way: the list is hidden and
                // showCollections is not called, so the adapter keeps whatever items it had
                // before.
                if (videos == null || videos.isEmpty()) {
                    mView.setEmptyVisible(true);
                } else {
                    mView.setEmptyVisible(false);
                    mView.showCollections(videos);
                }
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                mIsPreviousRequestRunning = false;
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    @Override
    public void openMoreCollections() {
        mView.showMoreCollections();
    }

    @Override
    public void openCollectedVideo(Video video) {
        mView.showCollectedVideo(video);
    }
}
