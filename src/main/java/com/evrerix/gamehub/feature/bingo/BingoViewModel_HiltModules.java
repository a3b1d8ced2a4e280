package com.evrerix.gamehub.feature.bingo;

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
public final class BingoViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never instantiated.
   */
  private BingoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds BingoViewModel into the ViewModel map under a lazy class key, so the class is loaded
     * only when the key is looked up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BingoViewModel.class)
    public abstract ViewModel binds(BingoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value is only a key marker; presence in the map, not the value, signals that
     * BingoViewModel is injectable.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BingoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
