package com.evrerix.gamehub.feature.remote

import androidx.lifecycle.ViewModel
import com.evrerix.gamehub.core.network.NetworkUtils
import com.evrerix.gamehub.network.server.GameServer
import javax.inject.Inject

/**
 * Supplies the address a phone opens to control this hub, or null without a network address.
 */
class HostViewModel @Inject constructor(
    gameServer: GameServer
) : ViewModel() {
    /**
     * Computed once when the view model is created; a network change afterwards is not reflected.
     */
    val remoteAddress: String? = NetworkUtils.getLocalIpAddress()?.let { "http://$it:${gameServer.port}/" }
}
