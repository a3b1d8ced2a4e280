/*
 * Room row for one prize in wheel_prizes; the id is generated on insert when left at 0, and
 * weight, enabled flag and order have defaults.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wheel_prizes")
data class WheelPrize(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val colorArgb: Int, // ARGB color
    val weight: Float = 1.0f, // For weighted probability
    val isEnabled: Boolean = true,
    val orderIndex: Int = 0
)
