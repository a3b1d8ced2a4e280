/*
 * Application entry whose Hilt base sets up app-wide injection.
 */
package com.evrerix.gamehub

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class GameHubApp : Hilt_GameHubApp()
