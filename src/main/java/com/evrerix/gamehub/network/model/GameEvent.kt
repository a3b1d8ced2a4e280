/*
 * Serializable event with a type string and a raw string payload.
 */
package com.evrerix.gamehub.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GameEvent(
    val type: String,
    val payload: String
)
