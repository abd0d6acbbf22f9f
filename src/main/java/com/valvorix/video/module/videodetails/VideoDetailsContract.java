/*
 * Binds the details screen to its presenter: the presenter loads details or subscribes to a user,
 * then answers through progress, details, subscribe-result and login calls on a view that also
 * extends CommonView.
 */
package com.valvorix.video.module.videodetails;

import com.valvorix.video.view.CommonView;

/**
 * This specifies the contract between the view and the presenter.
 *
 */
public interface VideoDetailsContract {

    interface View extends CommonView{

        void setProgressIndicator(boolean active);

        void showDetails(String videoId);

        void showSubscribeResult(boolean subscribe);

        void showLoginView();
    }

    interface Presenter {

        void loadDetails(String videoId);

        void requestSubscribeUser(String followId, int state);
    }
}
