/*
 * Adapts ApplicationModule.getBaseDomainApiService to Dagger's Factory interface, feeding it the
 * Gson from gsonProvider so the module method never looks Gson up itself.
 */
package com.valvorix.video.di.module;

import com.google.gson.Gson;
import com.valvorix.video.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes a Gson from the provider and builds a new ApiService (with its own OkHttpClient)
 * through ApplicationModule.
 */
public final class ApplicationModule_GetBaseDomainApiServiceFactory implements Factory<ApiService> {
  private final ApplicationModule module;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_GetBaseDomainApiServiceFactory(
      ApplicationModule module, Provider<Gson> gsonProvider) {
    // Assertions run only when enabled; without them a null argument surfaces as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiService get() {
    // gsonProvider.get() runs on every call; a null ApiService from the module throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getBaseDomainApiService(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      ApplicationModule module, Provider<Gson> gsonProvider) {
    return new ApplicationModule_GetBaseDomainApiServiceFactory(module, gsonProvider);
  }
}
