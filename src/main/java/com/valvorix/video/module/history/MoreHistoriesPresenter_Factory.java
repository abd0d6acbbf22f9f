/*
 * Builds a MoreHistoriesPresenter from three providers. Every get() call takes a value from each
 * provider and passes them in the constructor's order: view, history repository, play-history
 * repository. The asserts check for null only when Java assertions are enabled.
 */
package com.valvorix.video.module.history;

import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.PlayHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreHistoriesPresenter_Factory implements Factory<MoreHistoriesPresenter> {
  private final Provider<MoreHistoriesContract.View> viewProvider;
  private final Provider<HistoryRepository> historyRepositoryProvider;
  private final Provider<PlayHistoryRepository> repositoryProvider;

  public MoreHistoriesPresenter_Factory(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoreHistoriesPresenter get() {
    // Each call builds a new presenter. Whether the view and repositories are shared between
    // presenters depends on how the providers are scoped.
    return new MoreHistoriesPresenter(
        viewProvider.get(), historyRepositoryProvider.get(), repositoryProvider.get());
  }

  public static Factory<MoreHistoriesPresenter> create(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    return new MoreHistoriesPresenter_Factory(
        viewProvider, historyRepositoryProvider, repositoryProvider);
  }
}
