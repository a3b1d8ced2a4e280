package com.evrerix.gamehub.core.network

import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {
    
    /**
     * Obtiene la dirección IP local del dispositivo en la red
     * Retorna la primera IP IPv4 válida encontrada (no loopback)
     */
    fun getLocalIpAddress(): String? {
        // Any failure while listing interfaces is printed and ends in null, the same as when no
        // match is found.
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            // The result depends on interface enumeration order; the first non-loopback address
            // with no colon wins.
            for (networkInterface in interfaces) {
                val addresses = Collections.list(networkInterface.inetAddresses)
                for (address in addresses) {
                    // Filtrar solo IPv4 y evitar loopback
                    if (!address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress
                        // The elvis binds tighter than the comparison, so this reads
                        // (hostAddress?.indexOf(':') ?: -1) < 0, and a null address counts as IPv4.
                        val isIPv4 = hostAddress?.indexOf(':') ?: -1 < 0
                        if (isIPv4) {
                            return hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }
}
