/*
 * Declares the Room database behind the six tables for audit logs, raffle draws, wheel prizes and
 * spins, and bingo games and draws. It exposes one DAO per feature, and Room generates their
 * implementations.
 */
package com.evrerix.gamehub.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.evrerix.gamehub.data.dao.AuditDao
import com.evrerix.gamehub.data.dao.BingoDao
import com.evrerix.gamehub.data.dao.RaffleDao
import com.evrerix.gamehub.data.dao.WheelDao
import com.evrerix.gamehub.data.entity.AuditLog
import com.evrerix.gamehub.data.entity.BingoDraw
import com.evrerix.gamehub.data.entity.BingoGame
import com.evrerix.gamehub.data.entity.RaffleDraw
import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin

/**
 * Any change to an entity's columns needs a higher version, or Room rejects the existing schema.
 * exportSchema = false means no schema file is written for migration checks.
 */
@Database(
    entities = [AuditLog::class, RaffleDraw::class, WheelPrize::class, WheelSpin::class, BingoGame::class, BingoDraw::class],
    version = 4,
    exportSchema = false
)
abstract class GameHubDatabase : RoomDatabase() {
    abstract fun auditDao(): AuditDao
    abstract fun raffleDao(): RaffleDao
    abstract fun wheelDao(): WheelDao
    abstract fun bingoDao(): BingoDao
}
