/*
 * Room entity for a device, with its pairing code, pairing flag and last-seen status.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A new device starts unpaired and OFFLINE, last seen at construction.
 */
@Entity(tableName = "devices")
data class Device(
    @PrimaryKey val id: String,
    val friendlyName: String,
    val pairingCode: String? = null,
    val isPaired: Boolean = false,
    val lastSeen: Long = System.currentTimeMillis(),
    val status: String = "OFFLINE"
)
