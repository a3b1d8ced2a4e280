package com.evrerix.gamehub.feature.raffle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * BindsModule supplies the instance; KeyModule supplies the key set that Hilt's view model factory
 * checks.
 */
public final class RaffleViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never instantiated.
   */
  private RaffleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds RaffleViewModel into the ViewModel map under a lazy class key, so the class is loaded
     * only when the key is looked up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RaffleViewModel.class)
    public abstract ViewModel binds(RaffleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value is only a key marker; presence in the map, not the value, signals that
     * RaffleViewModel is injectable.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RaffleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
