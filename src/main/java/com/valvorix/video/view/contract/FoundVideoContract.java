/*
 * The presenter fetches videos for a keyword and page number and opens a result. The view shows
 * progress, the FoundResponse, or an error sign.
 */
package com.valvorix.video.view.contract;

import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.view.CommonView;

public interface FoundVideoContract {
    interface Presenter {
        void requestVideos(String keyword, int page);

        void openVideo(FoundResponse response);
    }

    interface View extends CommonView {
        void setProgressBarIndicator(boolean active);

        void showVideos(FoundResponse response);

        void showErrorSign();
    }
}
