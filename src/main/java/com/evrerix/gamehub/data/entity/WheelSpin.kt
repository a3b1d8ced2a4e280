/*
 * Room row in wheel_spins recording one spin, keeping the prize name beside its id; timestamp
 * defaults to construction time in epoch milliseconds.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wheel_spins")
data class WheelSpin(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val winningPrizeId: Long,
    val prizeName: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isDemo: Boolean = false
)
