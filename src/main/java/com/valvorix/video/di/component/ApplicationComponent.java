/*
 * Declares what the app-wide Dagger graph hands out: one accessor per repository plus ApiService
 * and SharedPreferences, and two inject methods for data source objects created outside the graph.
 * A dependent component can only use bindings listed here, which is how
 * DaggerCachedVideosViewComponent obtains its VideoDetailsRepository.
 */
package com.valvorix.video.di.component;

import android.content.SharedPreferences;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.ChannelsRepository;
import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.ReportRepository;
import com.valvorix.video.data.SearchRepository;
import com.valvorix.video.data.StatsRepository;
import com.valvorix.video.data.SubscribeRepository;
import com.valvorix.video.data.SubtitleRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.data.remote.UserRemoteDataSource;
import com.valvorix.video.di.module.ApplicationModule;

import dagger.Component;

/**
 * Application-wide component exposing the repositories and services built by
 * {@code ApplicationModule} to dependent components.
 */
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Exposes the service that every remote data source in DaggerApplicationComponent is built
     * from, so other components can call the API directly.
     */
    ApiService apiService();

     ChannelsRepository getChannelsRepository();

     UserRepository getUserRepository();

     VideosRepository getVideosRepository();

     VideoDetailsRepository getVideoDetailsRepository();

     SearchRepository getSearchRepository();

     HistoryRepository getHistoryRepository();

     CollectionRepository getCollectionRepository();

     StatsRepository getStatsRepository();

     SubtitleRepository getSubtitleRepository();

     SharedPreferences getSharedPreferences();

     ReportRepository getReportRepository();

     PlayHistoryRepository getPlayHistoryRepository();

     SubscribeRepository getSubscribeRepository();

     /**
      * In DaggerApplicationComponent both inject overloads leave the passed instance unchanged.
      */
     void inject(UserRemoteDataSource urds);

     void inject(ChannelsRemoteDataSource crds);

}
