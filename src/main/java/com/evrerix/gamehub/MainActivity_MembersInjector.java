/*
 * Fills MainActivity's gameServer field: injectMembers fetches a GameServer from the provider and
 * passes it to the static setter, which assigns the field directly.
 */
package com.evrerix.gamehub;

import com.evrerix.gamehub.network.server.GameServer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<GameServer> gameServerProvider;

  public MainActivity_MembersInjector(Provider<GameServer> gameServerProvider) {
    this.gameServerProvider = gameServerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<GameServer> gameServerProvider) {
    return new MainActivity_MembersInjector(gameServerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked on every injection, so whether instances are shared depends on how it
    // is bound, not on this class.
    injectGameServer(instance, gameServerProvider.get());
  }

  public static void injectGameServer(MainActivity instance, GameServer gameServer) {
    instance.gameServer = gameServer;
  }
}
