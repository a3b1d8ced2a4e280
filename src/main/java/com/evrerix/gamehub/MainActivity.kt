/*
 * Starts the game server with the activity, picks the first screen from the device's UI mode, and
 * stops the server when the activity is destroyed.
 */
package com.evrerix.gamehub

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import com.evrerix.gamehub.navigation.GameHubNavHost
import com.evrerix.gamehub.navigation.Screen
import com.evrerix.gamehub.network.server.GameServer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Starts the remote-control server and shows the hub: Home on a TV, the Remote screen on a mobile.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var gameServer: GameServer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameServer.start()
        // Masking keeps only the device-type bits of uiMode, so a TV qualifier such as RunApp's
        // "television" selects Home and any other type selects Remote.
        val isTv = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
        setContent {
            GameHubNavHost(initialRoute = if (isTv) Screen.Home else Screen.Remote, gameServer = gameServer)
        }
    }

    override fun onDestroy() {
        gameServer.stop()
        super.onDestroy()
    }
}
