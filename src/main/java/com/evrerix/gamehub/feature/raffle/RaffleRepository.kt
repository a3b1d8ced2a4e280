package com.evrerix.gamehub.feature.raffle

import com.evrerix.gamehub.data.dao.RaffleDao
import com.evrerix.gamehub.data.entity.RaffleDraw
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Thin pass-through over RaffleDao; all persistence rules live in the DAO queries.
 */
@Singleton
class RaffleRepository @Inject constructor(
    private val raffleDao: RaffleDao
) {
    /**
     * Newest first, re-emitted whenever the draws table changes.
     */
    val allDraws: Flow<List<RaffleDraw>> = raffleDao.getAllDraws()

    /**
     * Returns whatever the DAO insert returns; allDraws then re-emits.
     */
    suspend fun recordDraw(draw: RaffleDraw) = raffleDao.insertDraw(draw)

    /**
     * Clears through the DAO; allDraws then re-emits.
     */
    suspend fun clearHistory() = raffleDao.clearHistory()
}
