/*
 * Room entity holding the bingo, raffle and wheel titles plus an optional background URL.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The fixed key "default" makes every row built with default values address the same record.
 */
@Entity(tableName = "branding_config")
data class BrandingConfig(
    @PrimaryKey val id: String = "default",
    val bingoTitle: String = "BINGO CALLER",
    val raffleTitle: String = "RAFFLE LOTTO",
    val wheelTitle: String = "PRIZE WHEEL",
    val backgroundUrl: String? = null
)
