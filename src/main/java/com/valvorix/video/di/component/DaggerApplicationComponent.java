/*
 * Implements ApplicationComponent by wiring provider objects once in initialize and resolving them
 * on each accessor call. Gson feeds the ApiService provider, which in turn feeds every remote data
 * source; module-built local sources, Context and the remote sources are then combined into one
 * provider per repository. No provider here is wrapped in a caching layer, so whether repeated
 * accessor calls share instances is decided by the module methods and repository factories.
 * Instances come only from Builder, which demands an ApplicationModule before build() runs the
 * constructor.
 */
package com.valvorix.video.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.ChannelsRepository;
import com.valvorix.video.data.ChannelsRepository_Factory;
import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.CollectionRepository_Factory;
import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.HistoryRepository_Factory;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.PlayHistoryRepository_Factory;
import com.valvorix.video.data.ReportRepository;
import com.valvorix.video.data.ReportRepository_Factory;
import com.valvorix.video.data.SearchRepository;
import com.valvorix.video.data.SearchRepository_Factory;
import com.valvorix.video.data.StatsRepository;
import com.valvorix.video.data.StatsRepository_Factory;
import com.valvorix.video.data.SubscribeRepository;
import com.valvorix.video.data.SubscribeRepository_Factory;
import com.valvorix.video.data.SubtitleRepository;
import com.valvorix.video.data.SubtitleRepository_Factory;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.UserRepository_Factory;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.VideoDetailsRepository_Factory;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.data.VideosRepository_Factory;
import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.ReportDataSource;
import com.valvorix.video.data.contract.SearchDataSource;
import com.valvorix.video.data.contract.StatsDataSource;
import com.valvorix.video.data.contract.SubscribeDataSource;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.data.contract.VideosDataSource;
import com.valvorix.video.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.data.remote.UserRemoteDataSource;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.di.module.ApplicationModule_GetBaseDomainApiServiceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideGsonFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideHistoryLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideHistoryRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideRemoteSubscribeDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideReportRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSearchRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideStatsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesContextFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideosRemoteDataSourceFactory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Shared by all ten remote data source factories below, so each remote source draws its service
   * from this same provider.
   */
  private Provider<ApiService> getBaseDomainApiServiceProvider;

  /**
   * The local and remote channel sources share one interface type, so only which field is passed,
   * and in what position, tells them apart.
   */
  private Provider<ChannelsDataSource> providesChannelsLocalDataSourceProvider;

  private Provider<ChannelsDataSource> providesChannelsRemoteDataSourceProvider;

  private Provider<ChannelsRepository> channelsRepositoryProvider;

  /**
   * Context goes to the user and videos repositories only.
   */
  private Provider<Context> providesContextProvider;

  private Provider<UserDataSource> providesUserRemoteDataSourceProvider;

  private Provider<UserDataSource.Local> providesUserLocalDataSourceProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<VideosDataSource> providesVideosRemoteDataSourceProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<VideoDetailsDataSource> providesVideoDetailsRemoteDataSourceProvider;

  /**
   * Unlike its remote partner, this provider is built from the module alone with no ApiService,
   * and it fills the second slot of VideoDetailsRepository_Factory.
   */
  private Provider<VideoDetailsDataSource> providesVideoDetailsDataSourceProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<SearchDataSource> provideSearchRemoteDataSourceProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<HistoryDataSource> provideHistoryLocalDataSourceProvider;

  private Provider<HistoryDataSource> provideHistoryRemoteDataSourceProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<CollectionDataSource> provideCollectionLocalDataSourceProvider;

  private Provider<CollectionDataSource> provideCollectionRemoteDataSourceProvider;

  private Provider<CollectionRepository> collectionRepositoryProvider;

  private Provider<StatsDataSource> provideStatsLocalDataSourceProvider;

  private Provider<StatsRepository> statsRepositoryProvider;

  private Provider<SubtitleDataSource> provideSubtitleRemoteDataSourceProvider;

  private Provider<SubtitleDataSource.Local> provideSubtitleLocalDataSourceProvider;

  private Provider<SubtitleRepository> subtitleRepositoryProvider;

  /**
   * Not consumed by any repository provider here; it exists only to back getSharedPreferences.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<ReportDataSource> provideReportRemoteDataSourceProvider;

  private Provider<ReportRepository> reportRepositoryProvider;

  /**
   * Typed as the concrete PlayHistoryLocalDataSource class instead of a contract interface, and it
   * is the sole input to the play history repository.
   */
  private Provider<PlayHistoryLocalDataSource> providePlayHistoryLocalDataSourceProvider;

  private Provider<PlayHistoryRepository> playHistoryRepositoryProvider;

  private Provider<SubscribeDataSource> provideRemoteSubscribeDataSourceProvider;

  private Provider<SubscribeRepository> subscribeRepositoryProvider;

  /**
   * Never returned by an accessor; Gson reaches the rest of the graph only through the ApiService
   * provider.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Private so that Builder.build, after its module check, is the only way to create a component;
   * the assert only runs when JVM assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order: a factory's create call receives the current
   * value of each provider field passed to it, so using a field before its assignment would hand
   * the factory null.
   */
  private void initialize(final Builder builder) {
    // Gson comes first because the ApiService provider below takes it as an argument.
    this.provideGsonProvider =
        ApplicationModule_ProvideGsonFactory.create(builder.applicationModule);
    // Every remote source below takes this provider, so it must be assigned before the first of
    // them; getChannelsRepository, for example, reaches Gson through the chain repository, remote
    // channels source, ApiService, Gson.
    this.getBaseDomainApiServiceProvider =
        ApplicationModule_GetBaseDomainApiServiceFactory.create(
            builder.applicationModule, provideGsonProvider);
    // The channel local source needs only the module, so it can sit anywhere before
    // channelsRepositoryProvider is assigned.
    this.providesChannelsLocalDataSourceProvider =
        ApplicationModule_ProvidesChannelsLocalDataSourceFactory.create(builder.applicationModule);
    this.providesChannelsRemoteDataSourceProvider =
        ApplicationModule_ProvidesChannelsRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    // Argument order is local then remote; both providers are ChannelsDataSource, so swapping them
    // would still compile but wire each source into the other's slot.
    this.channelsRepositoryProvider =
        ChannelsRepository_Factory.create(
            providesChannelsLocalDataSourceProvider, providesChannelsRemoteDataSourceProvider);
    // Context is placed here because the first repository needing it is the user repository just
    // below.
    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);
    // Built from the module and ApiService; it fills the middle slot of
    // UserRepository_Factory.create.
    this.providesUserRemoteDataSourceProvider =
        ApplicationModule_ProvidesUserRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    this.providesUserLocalDataSourceProvider =
        ApplicationModule_ProvidesUserLocalDataSourceFactory.create(builder.applicationModule);
    // Takes three inputs in the order Context, remote, local, so Context and both user sources
    // must be assigned above.
    this.userRepositoryProvider =
        UserRepository_Factory.create(
            providesContextProvider,
            providesUserRemoteDataSourceProvider,
            providesUserLocalDataSourceProvider);
    this.providesVideosRemoteDataSourceProvider =
        ApplicationModule_ProvidesVideosRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    // Remote source first, then Context; the videos repository has no local source here.
    this.videosRepositoryProvider =
        VideosRepository_Factory.create(providesVideosRemoteDataSourceProvider, providesContextProvider);
    this.providesVideoDetailsRemoteDataSourceProvider =
        ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    this.providesVideoDetailsDataSourceProvider =
        ApplicationModule_ProvidesVideoDetailsDataSourceFactory.create(builder.applicationModule);
    // Remote first and the module-only source second, the opposite of the channels, history and
    // collection repositories, which take local first.
    this.videoDetailsRepositoryProvider =
        VideoDetailsRepository_Factory.create(
            providesVideoDetailsRemoteDataSourceProvider, providesVideoDetailsDataSourceProvider);
    this.provideSearchRemoteDataSourceProvider =
        ApplicationModule_ProvideSearchRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    // Search, report and subscribe repositories each take a single remote provider and nothing
    // local.
    this.searchRepositoryProvider =
        SearchRepository_Factory.create(provideSearchRemoteDataSourceProvider);
    this.provideHistoryLocalDataSourceProvider =
        ApplicationModule_ProvideHistoryLocalDataSourceFactory.create(builder.applicationModule);
    this.provideHistoryRemoteDataSourceProvider =
        ApplicationModule_ProvideHistoryRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    // Same local-then-remote order as channels, and again both inputs share HistoryDataSource, so
    // the order is not checked by the type system.
    this.historyRepositoryProvider =
        HistoryRepository_Factory.create(
            provideHistoryLocalDataSourceProvider, provideHistoryRemoteDataSourceProvider);
    this.provideCollectionLocalDataSourceProvider =
        ApplicationModule_ProvideCollectionLocalDataSourceFactory.create(builder.applicationModule);
    this.provideCollectionRemoteDataSourceProvider =
        ApplicationModule_ProvideCollectionRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    // Local then remote, both CollectionDataSource; keep the order in step with
    // CollectionRepository_Factory.create.
    this.collectionRepositoryProvider =
        CollectionRepository_Factory.create(
            provideCollectionLocalDataSourceProvider, provideCollectionRemoteDataSourceProvider);
    this.provideStatsLocalDataSourceProvider =
        ApplicationModule_ProvideStatsLocalDataSourceFactory.create(builder.applicationModule);
    // Stats and play history are the only repositories built from a local source alone.
    this.statsRepositoryProvider =
        StatsRepository_Factory.create(provideStatsLocalDataSourceProvider);
    this.provideSubtitleRemoteDataSourceProvider =
        ApplicationModule_ProvideSubtitleRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    this.provideSubtitleLocalDataSourceProvider =
        ApplicationModule_ProvideSubtitleLocalDataSourceFactory.create(builder.applicationModule);
    // Remote precedes local here, matching the SubtitleDataSource and SubtitleDataSource.Local
    // types of the two fields passed.
    this.subtitleRepositoryProvider =
        SubtitleRepository_Factory.create(
            provideSubtitleRemoteDataSourceProvider, provideSubtitleLocalDataSourceProvider);
    // Assigned here only for getSharedPreferences; no later provider depends on it.
    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);
    this.provideReportRemoteDataSourceProvider =
        ApplicationModule_ProvideReportRemoteDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    this.reportRepositoryProvider =
        ReportRepository_Factory.create(provideReportRemoteDataSourceProvider);
    this.providePlayHistoryLocalDataSourceProvider =
        ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory.create(builder.applicationModule);
    this.playHistoryRepositoryProvider =
        PlayHistoryRepository_Factory.create(providePlayHistoryLocalDataSourceProvider);
    this.provideRemoteSubscribeDataSourceProvider =
        ApplicationModule_ProvideRemoteSubscribeDataSourceFactory.create(
            builder.applicationModule, getBaseDomainApiServiceProvider);
    this.subscribeRepositoryProvider =
        SubscribeRepository_Factory.create(provideRemoteSubscribeDataSourceProvider);
  }

  /**
   * Each accessor calls get() on its provider at call time rather than returning a stored
   * instance, so building the object happens inside the call on the caller's thread.
   */
  @Override
  public ApiService apiService() {
    return getBaseDomainApiServiceProvider.get();
  }

  /**
   * Resolving a repository also resolves its data source providers, and for remote ones the
   * ApiService and Gson providers behind them.
   */
  @Override
  public ChannelsRepository getChannelsRepository() {
    return channelsRepositoryProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public VideosRepository getVideosRepository() {
    return videosRepositoryProvider.get();
  }

  @Override
  public VideoDetailsRepository getVideoDetailsRepository() {
    return videoDetailsRepositoryProvider.get();
  }

  @Override
  public SearchRepository getSearchRepository() {
    return searchRepositoryProvider.get();
  }

  @Override
  public HistoryRepository getHistoryRepository() {
    return historyRepositoryProvider.get();
  }

  @Override
  public CollectionRepository getCollectionRepository() {
    return collectionRepositoryProvider.get();
  }

  @Override
  public StatsRepository getStatsRepository() {
    return statsRepositoryProvider.get();
  }

  @Override
  public SubtitleRepository getSubtitleRepository() {
    return subtitleRepositoryProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return providesSharedPreferencesProvider.get();
  }

  @Override
  public ReportRepository getReportRepository() {
    return reportRepositoryProvider.get();
  }

  @Override
  public PlayHistoryRepository getPlayHistoryRepository() {
    return playHistoryRepositoryProvider.get();
  }

  @Override
  public SubscribeRepository getSubscribeRepository() {
    return subscribeRepositoryProvider.get();
  }

  /**
   * MembersInjectors.noOp() injects nothing, so this call leaves the given remote data source
   * exactly as passed in.
   */
  @Override
  public void inject(UserRemoteDataSource urds) {
    MembersInjectors.<UserRemoteDataSource>noOp().injectMembers(urds);
  }

  /**
   * Same no-op injection as above, for the channels remote source.
   */
  @Override
  public void inject(ChannelsRemoteDataSource crds) {
    MembersInjectors.<ChannelsRemoteDataSource>noOp().injectMembers(crds);
  }

  /**
   * Collects the one required module; build() refuses to proceed until it is set.
   */
  public static final class Builder {
    /**
     * Read by initialize when the constructor runs, so changing the builder after build() does not
     * affect the component already made.
     */
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Example: calling builder().build() without applicationModule(...) throws
     * IllegalStateException with message "com.valvorix.video.di.module.ApplicationModule must be
     * set".
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Only reached with a non-null module, so initialize can read builder.applicationModule
      // without its own check.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null immediately through Preconditions.checkNotNull, which throws
     * NullPointerException, so the later check in build() only catches the setter never having
     * been called; a second call replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
