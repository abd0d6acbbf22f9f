/*
 * Declares one asynchronous play authorization that reports MediaRates for a mode, a video and a
 * token.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.MediaRates;

public interface PlayDataSource {

    void authPlay(final String actMode, final String videoId, final String userToken,
                  final TransactionCallback<MediaRates> callback);

}
