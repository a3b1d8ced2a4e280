/*
 * Stores bingo games and their drawn numbers. The isActive flag marks the current game, and draws
 * are streamed per game in the order they were drawn.
 */
package com.evrerix.gamehub.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evrerix.gamehub.data.entity.BingoDraw
import com.evrerix.gamehub.data.entity.BingoGame
import kotlinx.coroutines.flow.Flow

@Dao
interface BingoDao {
    @Insert
    suspend fun insertGame(game: BingoGame): Long

    @Update
    suspend fun updateGame(game: BingoGame)

    /**
     * Returns null when no game is active. If several rows have isActive = 1, the query does not
     * define which one comes back.
     */
    @Query("SELECT * FROM bingo_games WHERE isActive = 1 LIMIT 1")
    suspend fun getActiveGame(): BingoGame?

    @Insert
    suspend fun insertDraw(draw: BingoDraw)

    @Query("SELECT * FROM bingo_draws WHERE gameId = :gameId ORDER BY timestamp ASC")
    fun getDrawsForGame(gameId: Long): Flow<List<BingoDraw>>

    /**
     * Only clears the flag, so game rows stay in the table.
     */
    @Query("UPDATE bingo_games SET isActive = 0 WHERE isActive = 1")
    suspend fun deactivateAllGames()

    @Query("DELETE FROM bingo_draws WHERE gameId = :gameId")
    suspend fun deleteDrawsForGame(gameId: Long)

    @Query("DELETE FROM bingo_draws")
    suspend fun deleteAllDraws()
    
    /**
     * Both statements commit together or not at all, so draws are never wiped while a game stays
     * active. Game rows themselves are kept.
     */
    @Transaction
    suspend fun clearAllBingoData() {
        deactivateAllGames()
        deleteAllDraws()
    }

    @Transaction
    suspend fun resetGame(gameId: Long) {
        // Removes the draws but keeps the game record and its active state
        deleteDrawsForGame(gameId)
    }
}
