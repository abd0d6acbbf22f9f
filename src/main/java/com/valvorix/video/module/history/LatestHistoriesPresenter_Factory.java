/*
 * Lets Dagger build a LatestHistoriesPresenter. It pulls the view and the repository from their
 * providers on each get call and passes them to the constructor, so every get call makes a new
 * presenter.
 */
package com.valvorix.video.module.history;

import com.valvorix.video.data.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestHistoriesPresenter_Factory implements Factory<LatestHistoriesPresenter> {
  private final Provider<com.valvorix.video.module.history.VideoHistoriesContract.View> viewProvider;
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public LatestHistoriesPresenter_Factory(
      Provider<com.valvorix.video.module.history.VideoHistoriesContract.View> viewProvider, 
      Provider<HistoryRepository> historyRepositoryProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LatestHistoriesPresenter get() {    
    return new LatestHistoriesPresenter(viewProvider.get(), historyRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<LatestHistoriesPresenter> create(
      Provider<com.valvorix.video.module.history.VideoHistoriesContract.View> viewProvider, 
      Provider<HistoryRepository> historyRepositoryProvider) {    
    return new LatestHistoriesPresenter_Factory(viewProvider, historyRepositoryProvider);
  }
}
