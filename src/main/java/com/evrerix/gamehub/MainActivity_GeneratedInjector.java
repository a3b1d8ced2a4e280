/*
 * Declares the member-injection hook for MainActivity, implemented by ActivityC.
 */
package com.evrerix.gamehub;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
