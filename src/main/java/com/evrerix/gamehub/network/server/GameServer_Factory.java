/*
 * Builds GameServer instances from an Android Context and a coroutine scope. Both are taken from
 * providers stored at construction and read only when get() runs, and each get() constructs a new
 * server.
 */
package com.evrerix.gamehub.network.server;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GameServer_Factory implements Factory<GameServer> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public GameServer_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public GameServer get() {
    // The context is fetched before the scope, and each is fetched anew on every call.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static GameServer_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new GameServer_Factory(contextProvider, scopeProvider);
  }

  /**
   * Static path for callers holding both values; it always constructs a new GameServer.
   */
  public static GameServer newInstance(Context context, CoroutineScope scope) {
    return new GameServer(context, scope);
  }
}
