/*
 * Room entity for one drawn bingo number, tied to its game through gameId.
 */
package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a BingoGame row also deletes its draws, and indexing gameId spares that cascade and
 * per-game lookups a full table scan.
 */
@Entity(
    tableName = "bingo_draws",
    foreignKeys = [ForeignKey(
        entity = BingoGame::class,
        parentColumns = ["id"],
        childColumns = ["gameId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["gameId"])]
)
data class BingoDraw(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val gameId: Long,
    val number: Int,
    val timestamp: Long = System.currentTimeMillis()
)
