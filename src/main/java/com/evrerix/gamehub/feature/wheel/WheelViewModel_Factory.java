/*
 * Creates WheelViewModel instances from a WheelRepository and a GameServer. Their providers are
 * kept from construction and only read inside get(), so every call constructs a new view model.
 */
package com.evrerix.gamehub.feature.wheel;

import com.evrerix.gamehub.network.server.GameServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WheelViewModel_Factory implements Factory<WheelViewModel> {
  private final Provider<WheelRepository> repositoryProvider;

  private final Provider<GameServer> gameServerProvider;

  public WheelViewModel_Factory(Provider<WheelRepository> repositoryProvider,
      Provider<GameServer> gameServerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gameServerProvider = gameServerProvider;
  }

  @Override
  public WheelViewModel get() {
    // Both dependencies are resolved again on each call, repository first, so two view models
    // share a repository or server only if that provider returns the same object.
    return newInstance(repositoryProvider.get(), gameServerProvider.get());
  }

  public static WheelViewModel_Factory create(Provider<WheelRepository> repositoryProvider,
      Provider<GameServer> gameServerProvider) {
    return new WheelViewModel_Factory(repositoryProvider, gameServerProvider);
  }

  /**
   * Static path that takes both dependencies directly, bypassing the providers.
   */
  public static WheelViewModel newInstance(WheelRepository repository, GameServer gameServer) {
    return new WheelViewModel(repository, gameServer);
  }
}
