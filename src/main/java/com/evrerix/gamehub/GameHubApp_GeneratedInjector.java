/*
 * Declares the hook SingletonC implements to inject fields into a GameHubApp instance.
 */
package com.evrerix.gamehub;

public interface GameHubApp_GeneratedInjector {
  void injectGameHubApp(GameHubApp gameHubApp);
}
