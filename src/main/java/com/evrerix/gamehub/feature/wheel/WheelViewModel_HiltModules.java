/*
 * Registers WheelViewModel with Hilt's view-model maps through two modules: one binds the concrete
 * class under its class key as a ViewModel, the other adds that same key to the key set.
 */
package com.evrerix.gamehub.feature.wheel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WheelViewModel_HiltModules {
  private WheelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WheelViewModel.class)
    public abstract ViewModel binds(WheelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WheelViewModel.class)
    public static boolean provide() {
      // The value is a fixed constant; the entry's class key is what this adds.
      return true;
    }
  }
}
