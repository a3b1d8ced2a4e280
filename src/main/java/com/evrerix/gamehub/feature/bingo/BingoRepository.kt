/*
 * Singleton wrapper around BingoDao that the bingo feature uses to find or create a game, log each
 * drawn number against its game id, and observe or wipe those draws. Each method forwards to one
 * DAO call, so query and reset behaviour is decided in the DAO.
 */
package com.evrerix.gamehub.feature.bingo

import com.evrerix.gamehub.data.dao.BingoDao
import com.evrerix.gamehub.data.entity.BingoDraw
import com.evrerix.gamehub.data.entity.BingoGame
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class BingoRepository @Inject constructor(
    private val bingoDao: BingoDao
) {
    suspend fun getActiveGame(): BingoGame? = bingoDao.getActiveGame()

    suspend fun createNewGame(game: BingoGame): Long = bingoDao.insertGame(game)

    suspend fun recordDraw(gameId: Long, number: Int) {
        // Only gameId and number are passed, so any other BingoDraw fields take their constructor
        // defaults.
        bingoDao.insertDraw(BingoDraw(
            gameId = gameId,
            number = number
        ))
    }

    /**
     * Returns a Flow rather than suspending, so callers collect it to see the draw list as it
     * changes.
     */
    fun getDrawsForGame(gameId: Long): Flow<List<BingoDraw>> = bingoDao.getDrawsForGame(gameId)

    suspend fun resetGame(gameId: Long) {
        bingoDao.resetGame(gameId)
    }

    suspend fun clearAllBingoData() {
        bingoDao.clearAllBingoData()
    }
}
