/*
 * Requests one page of found videos for a user and hands either the result or the error to the
 * view. requestVideos reaches the repository only while the view is active. Both callback paths
 * turn the progress bar off before showing anything.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.FoundRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.view.contract.FoundVideoContract;

public class FoundPresenter implements FoundVideoContract.Presenter {
    private final FoundVideoContract.View mView;
    private final FoundRepository mRepository;

    public FoundPresenter(FoundVideoContract.View view, FoundRepository repository) {
        this.mView = view;
        this.mRepository = repository;
    }

    @Override
    public void requestVideos(String userToken, int page) {
        // An inactive view gets no request and therefore no callback.
        if (!mView.isInactive()){
            mRepository.fetchYoutubeVideo(userToken, page, new TransactionCallback<FoundResponse>() {
                @Override
                public void onSuccess(FoundResponse foundVideos) {

                    mView.setProgressBarIndicator(false);
                    mView.showVideos(foundVideos);
                }

                @Override
                public void onFail(Error error) {
                    // On failure, the view receives both the error details and a separate error
                    // sign.
                    mView.setProgressBarIndicator(false);
                    mView.showError(error);
                    mView.showErrorSign();
                }
            });
        }

    }

    @Override
    public void openVideo(FoundResponse foundVideo) {
    }

}
