/*
 * Dagger module that turns one Context and one HostSelectionInterceptor into app-wide bindings:
 * preferences, a Gson instance, a Retrofit-backed ApiService, and local and remote data sources
 * for the data contracts. The same interceptor instance goes both into the OkHttp client behind
 * ApiService and into every remote data source constructor, so all of them share one object. Where
 * one interface has both a local and a remote implementation, the @Local and @Remote qualifiers
 * tell Dagger which to inject. No provider here carries a scope, so each injection calls the
 * method again and gets a new object.
 */
package com.valvorix.video.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.WiseDeserializer;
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
import com.valvorix.video.data.local.ChannelsLocalDataSource;
import com.valvorix.video.data.local.CollectionLocalDataSource;
import com.valvorix.video.data.local.HistoryLocalDataSource;
import com.valvorix.video.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.data.local.StatsLocalDataSource;
import com.valvorix.video.data.local.SubtitleLocalDataSource;
import com.valvorix.video.data.local.UserLocalDataSource;
import com.valvorix.video.data.local.VideoDetailsLocalDataSource;
import com.valvorix.video.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.data.remote.CollectionRemoteDataSource;
import com.valvorix.video.data.remote.HistoryRemoteDataSource;
import com.valvorix.video.data.remote.ReportRemoteDS;
import com.valvorix.video.data.remote.SearchRemoteDataSource;
import com.valvorix.video.data.remote.SubscribeRemoteDataSource;
import com.valvorix.video.data.remote.SubtitleRemoteDataSource;
import com.valvorix.video.data.remote.UserRemoteDataSource;
import com.valvorix.video.data.remote.VideoDetailsRemoteDataSource;
import com.valvorix.video.data.remote.VideosRemoteDataSource;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.RemoteVideo;

import dagger.Module;
import dagger.Provides;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApplicationModule {

    /**
     * Every local data source except the history one is built from this context, as are the
     * default preferences.
     */
    private final Context mContext;
    /**
     * Shared instance: added to the OkHttp client in getBaseDomainApiService and passed to each
     * remote data source, so they all hold the same interceptor.
     */
    private final HostSelectionInterceptor mInterceptor;

    public ApplicationModule(Context context, HostSelectionInterceptor interceptor) {
        mContext = context;
        mInterceptor = interceptor;
    }

    @Provides
    Context providesContext() {
        return mContext;
    }

    @Provides
    SharedPreferences providesSharedPreferences() {
        // Reads the default preferences file of mContext rather than a named one, so every
        // consumer sees the same stored keys.
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * The qualifiers are required because both channel providers return ChannelsDataSource;
     * without them Dagger would reject the graph for a duplicate binding.
     */
    @Local
    @Provides
    ChannelsDataSource providesChannelsLocalDataSource() {
        return new ChannelsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    ChannelsDataSource providesChannelsRemoteDataSource(ApiService apiService) {
        return new ChannelsRemoteDataSource(apiService, mInterceptor);
    }


    @Remote
    @Provides
    UserDataSource providesUserRemoteDataSource(ApiService apiService) {
        return new UserRemoteDataSource(mContext, apiService, mInterceptor);
    }

    @Provides
    UserDataSource.Local providesUserLocalDataSource() {
        return new UserLocalDataSource(mContext);
    }

    @Remote
    @Provides
    VideosDataSource providesVideosRemoteDataSource(ApiService apiService) {
        return new VideosRemoteDataSource(mContext, apiService, mInterceptor);
    }

    @Remote
    @Provides
    VideoDetailsDataSource providesVideoDetailsRemoteDataSource(ApiService apiService) {
        return new VideoDetailsRemoteDataSource(apiService, mInterceptor);
    }

    @Local
    @Provides
    VideoDetailsDataSource providesVideoDetailsDataSource() {
        return new VideoDetailsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    SearchDataSource provideSearchRemoteDataSource(ApiService apiService) {
        return new SearchRemoteDataSource(apiService, mInterceptor);
    }

    @Local
    @Provides
    HistoryDataSource provideHistoryLocalDataSource() {
        // Unlike the other local sources, this one is constructed without the context.
        return new HistoryLocalDataSource();
    }

    @Remote
    @Provides
    HistoryDataSource provideHistoryRemoteDataSource(ApiService apiService) {
        return new HistoryRemoteDataSource(apiService, mInterceptor);
    }

    @Local
    @Provides
    CollectionDataSource provideCollectionLocalDataSource() {
        return new CollectionLocalDataSource(mContext);
    }

    @Remote
    @Provides
    CollectionDataSource provideCollectionRemoteDataSource(ApiService apiService) {
        return new CollectionRemoteDataSource(apiService, mInterceptor);
    }

    @Local
    @Provides StatsDataSource provideStatsLocalDataSource() {
        return new StatsLocalDataSource(mContext);
    }

    @Remote
    @Provides ReportDataSource provideReportRemoteDataSource(ApiService apiService) {
        return new ReportRemoteDS(apiService, mInterceptor);
    }

    @Remote
    @Provides SubtitleDataSource provideSubtitleRemoteDataSource(ApiService apiService) {
        return new SubtitleRemoteDataSource(mContext, apiService, mInterceptor);
    }

    @Provides
    SubtitleDataSource.Local provideSubtitleLocalDataSource() {
        return new SubtitleLocalDataSource(mContext);
    }

    @Remote
    @Provides SubscribeDataSource provideRemoteSubscribeDataSource(ApiService apiService) {
        return new SubscribeRemoteDataSource(apiService, mInterceptor);
    }

    /**
     * Bound to its concrete class rather than a contract interface, so consumers must inject
     * PlayHistoryLocalDataSource itself.
     */
    @Provides
    PlayHistoryLocalDataSource providePlayHistoryLocalDataSource() {
        return new PlayHistoryLocalDataSource(mContext);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call because the binding is
     * unscoped; the Gson argument comes from provideGson, so responses are parsed with its custom
     * deserializers.
     */
    @Provides
    public ApiService getBaseDomainApiService(Gson gson) {

        // At Level.NONE this interceptor logs nothing; raising the level is all that is needed to
        // see traffic.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // set your desired log level
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order they are added, so mInterceptor
        // handles each request before the logging interceptor, and any logging would show the
        // request as mInterceptor left it.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // add your other interceptors …
        httpClient.addInterceptor(mInterceptor);

        // add logging as last interceptor
        httpClient.addInterceptor(loggingInterceptor);

        // Connect and read waits are each capped at one minute; the write timeout stays at
        // OkHttp's default.
        httpClient.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES);

        // Every relative path declared in ApiService resolves against ApiConfig.BASE_URL_AAA, and
        // Retrofit refuses a base URL that does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL_AAA)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build()).build();

        // Retrofit returns a proxy implementing ApiService whose calls run through the client and
        // Gson converter configured above.
        return retrofit.create(ApiService.class);
    }

    @Provides
    Gson provideGson() {
        // Adapters are keyed by exact type: the anonymous TypeToken subclasses capture the
        // parameterized List<RemoteVideo> and List<Member>, which class literals cannot express,
        // so WiseDeserializer handles those lists and single Member values while every other type
        // keeps Gson's default handling.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<RemoteVideo>>(){}.getType(), new WiseDeserializer<List<RemoteVideo>>())
                .registerTypeAdapter(new TypeToken<List<Member>>(){}.getType(), new WiseDeserializer<List<Member>>())
                .registerTypeAdapter(Member.class, new WiseDeserializer<Member>())
                .create();
    }

    @Provides
    public Retrofit providesRetrofit() {
        return new Retrofit.Builder().build();
    }
}
