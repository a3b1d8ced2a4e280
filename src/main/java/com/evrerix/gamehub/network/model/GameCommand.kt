/*
 * Pairs a CommandType with an optional string payload that defaults to null.
 */
package com.evrerix.gamehub.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GameCommand(
    val type: CommandType,
    val payload: String? = null
)
