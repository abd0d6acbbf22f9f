/*
 * Adapts ApplicationModule.providesSharedPreferences to Dagger's Factory interface; only the
 * module is needed, as it holds the Context the preferences come from.
 */
package com.valvorix.video.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() looks up the default SharedPreferences of the module's Context.
 */
public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Repeated lookups stay cheap because Android caches SharedPreferences per file; a null from
    // the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module);
  }
}
