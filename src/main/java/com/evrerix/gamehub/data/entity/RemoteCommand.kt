/*
 * Immutable command for a device and game type; status defaults to PENDING and createdAt to
 * construction time.
 */
package com.evrerix.gamehub.data.entity

data class RemoteCommand(
    val commandId: String,
    val deviceId: String,
    val gameType: String,
    val action: String,
    val payload: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val createdBy: String,
    val status: String = "PENDING"
)
