/*
 * Builds WheelRepository instances: each get() call asks the stored provider for a WheelDao and
 * constructs a new repository around it.
 */
package com.evrerix.gamehub.feature.wheel;

import com.evrerix.gamehub.data.dao.WheelDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WheelRepository_Factory implements Factory<WheelRepository> {
  private final Provider<WheelDao> wheelDaoProvider;

  public WheelRepository_Factory(Provider<WheelDao> wheelDaoProvider) {
    this.wheelDaoProvider = wheelDaoProvider;
  }

  @Override
  public WheelRepository get() {
    return newInstance(wheelDaoProvider.get());
  }

  public static WheelRepository_Factory create(Provider<WheelDao> wheelDaoProvider) {
    return new WheelRepository_Factory(wheelDaoProvider);
  }

  /**
   * Static path for callers that already hold a WheelDao; it skips the provider and always returns
   * a fresh repository.
   */
  public static WheelRepository newInstance(WheelDao wheelDao) {
    return new WheelRepository(wheelDao);
  }
}
