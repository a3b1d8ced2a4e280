/*
 * Appends raffle draws, streams the whole history newest first, and empties it. The Flow emits
 * again after each insert or clear.
 */
package com.evrerix.gamehub.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evrerix.gamehub.data.entity.RaffleDraw
import kotlinx.coroutines.flow.Flow

@Dao
interface RaffleDao {
    @Insert
    suspend fun insertDraw(draw: RaffleDraw)

    @Query("SELECT * FROM raffle_draws ORDER BY timestamp DESC")
    fun getAllDraws(): Flow<List<RaffleDraw>>

    @Query("DELETE FROM raffle_draws")
    suspend fun clearHistory()
}
