/*
 * Room entity keeping one row per device id, holding its current game and game status.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Defaults give no game, IDLE, and construction time.
 */
@Entity(tableName = "device_states")
data class DeviceState(
    @PrimaryKey val deviceId: String,
    val currentGame: String? = null,
    val gameStatus: String = "IDLE",
    val updatedAt: Long = System.currentTimeMillis()
)
