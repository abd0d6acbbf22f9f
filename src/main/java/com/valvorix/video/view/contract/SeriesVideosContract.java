/*
 * The presenter opens a video or deletes its download; the view shows the opened video or its
 * removal.
 */
package com.valvorix.video.view.contract;

import com.valvorix.video.vo.Video;

public interface SeriesVideosContract {
    interface View {
        void showVideo(Video video);

        void showRemoveVideo(Video video);
    }

    interface Presenter {
        void onOpenVideo(Video video);

        void onDeleteDownload(Video video);
    }
}
