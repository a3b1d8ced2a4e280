/*
 * Room entity for one bingo session, its time span and its prize amounts.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A fresh game starts active, with no endTime and every prize at 0.0.
 */
@Entity(tableName = "bingo_games")
data class BingoGame(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val startTime: Long = System.currentTimeMillis(),
    val endTime: Long? = null,
    val isActive: Boolean = true,
    val jackpotValue: Double = 0.0,
    val linePrize: Double = 0.0,
    val twoLinesPrize: Double = 0.0,
    val fullHousePrize: Double = 0.0
)
