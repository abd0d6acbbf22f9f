/*
 * Joins a remote subtitle source, used for subtitle lists and file downloads, with a local store
 * of per-video subtitle settings. Reading settings never reports failure, because a local error
 * becomes a success carrying a fresh LocalCache. A downloaded file's path goes to the caller first
 * and is then written into the local settings for that video code.
 */
package com.valvorix.video.data;

import android.content.ContentValues;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleRepository implements SubtitleDataSource {

  private final SubtitleDataSource mRemote;
  private final SubtitleDataSource.Local mLocal;

  @Inject public SubtitleRepository(@Remote SubtitleDataSource remote,
      SubtitleDataSource.Local local) {
    mRemote = remote;
    mLocal = local;
  }

  public void updateSubtitleSetting(ContentValues cv, String videoCode) {
    mLocal.updateSubtitleSetting(cv, videoCode);
  }

  @Override
  public void fetchAvailableSubtitles(final String code, String userToken,
      TransactionCallback<Subtitle> callback) {
    mRemote.fetchAvailableSubtitles(code, userToken, callback);
  }

  public void fetchSubtitleSetting(final String videoCode,
      final TransactionCallback<Subtitle.LocalCache> callback) {

    // Init a base-default local cache
    Subtitle.LocalCache localCache = new Subtitle.LocalCache();
    localCache.code = videoCode;
    // A default entry keyed by the video code is stored on every call, before the lookup below
    // runs.
    mLocal.saveSubtitle(localCache);

    // Fetch from cache
    mLocal.fetchSubtitleSetting(videoCode, new TransactionCallback<Subtitle.LocalCache>() {
      @Override
      public void onSuccess(Subtitle.LocalCache localCache) {
        callback.onSuccess(localCache);
      }

      // The fallback LocalCache is newly built and has no code set, unlike the entry saved above,
      // so callers receive its default values.
      @Override
      public void onFail(Error error) {
        // If error, return a new local cache so default data is used.
        callback.onSuccess(new Subtitle.LocalCache());
      }
    });
  }

  @Override
  public void fetchSubtitleFile(final String videoCode, final String url,
      final TransactionCallback<String> callback) {
    mRemote.fetchSubtitleFile(videoCode, url, new TransactionCallback<String>() {
      @Override
      public void onSuccess(String path) {
        callback.onSuccess(path);

        // Update with new cache path values
        ContentValues cv = new ContentValues();
        cv.put("path", path);
        // The caller is notified before this write, so the stored path can lag behind the
        // callback; only the path column is updated.
        mLocal.updateSubtitleSetting(cv, videoCode);
      }

      @Override
      public void onFail(Error error) {
        callback.onFail(error);
      }
    });
  }
}
