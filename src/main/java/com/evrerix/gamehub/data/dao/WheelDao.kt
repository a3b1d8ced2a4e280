/*
 * Keeps the wheel's prize list and its spin log. Prizes can be streamed, added, removed one at a
 * time or replaced as a whole, while spins are only appended and streamed newest first.
 */
package com.evrerix.gamehub.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin
import kotlinx.coroutines.flow.Flow

@Dao
interface WheelDao {
    /**
     * With no ORDER BY, prize order in each emission is whatever SQLite returns.
     */
    @Query("SELECT * FROM wheel_prizes")
    fun getPrizes(): Flow<List<WheelPrize>>

    @Insert
    suspend fun insertPrize(prize: WheelPrize)

    @Delete
    suspend fun deletePrize(prize: WheelPrize)

    @Insert
    suspend fun insertAllPrizes(prizes: List<WheelPrize>)

    @Query("DELETE FROM wheel_prizes")
    suspend fun deleteAllPrizes()

    /**
     * Delete and insert share one transaction, so a failed insert rolls back the delete. Passing
     * an empty list leaves the table empty.
     */
    @Transaction
    suspend fun replaceAllPrizes(prizes: List<WheelPrize>) {
        deleteAllPrizes()
        insertAllPrizes(prizes)
    }

    @Insert
    suspend fun insertSpin(spin: WheelSpin)

    @Query("SELECT * FROM wheel_spins ORDER BY timestamp DESC")
    fun getAllSpins(): Flow<List<WheelSpin>>
}
