/*
 * Application base that holds the app-wide Dagger component and injects the application into it
 * when the process creates the application. generatedComponent hands that component to anything
 * that asks the application for it.
 */
package com.evrerix.gamehub;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of GameHubApp in the form Hilt gives it: builds the singleton component once, from the
 * application context, and injects the application on create.
 */
public abstract class Hilt_GameHubApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerGameHubApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GameHubApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means injected fields are set before any later start-up code
    // reads them.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes injection happen once even if hiltInternalInject is called again, and the
    // cast relies on this object being a GameHubApp.
    if (!injected) {
      injected = true;
      ((GameHubApp_GeneratedInjector) generatedComponent()).injectGameHubApp(UnsafeCasts.<GameHubApp>unsafeCast(this));
    }
  }
}
