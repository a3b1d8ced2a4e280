/*
 * Supplies KeyModule's constant as a Boolean; create() returns one shared instance held in a
 * nested class, so that instance is built only when the holder is first touched.
 */
package com.evrerix.gamehub.feature.wheel;

import dagger.internal.Factory;

public final class WheelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WheelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WheelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WheelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WheelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
