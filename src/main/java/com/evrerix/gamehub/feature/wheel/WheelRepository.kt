/*
 * Exposes the wheel DAO to the rest of the app as one injected singleton. Two Flow properties
 * carry prizes and spins, and suspend calls forward writes to the DAO unchanged.
 */
package com.evrerix.gamehub.feature.wheel

import com.evrerix.gamehub.data.dao.WheelDao
import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Thin pass-through over WheelDao; all persistence rules live in the DAO queries.
 */
@Singleton
class WheelRepository @Inject constructor(
    private val wheelDao: WheelDao
) {
    /**
     * Both flows are taken from the DAO once, when the singleton is built, and the same instances
     * are handed to every caller.
     */
    val prizes: Flow<List<WheelPrize>> = wheelDao.getPrizes()

    val allSpins: Flow<List<WheelSpin>> = wheelDao.getAllSpins()

    suspend fun savePrize(prize: WheelPrize) = wheelDao.insertPrize(prize)

    suspend fun replaceAllPrizes(prizes: List<WheelPrize>) = wheelDao.replaceAllPrizes(prizes)

    suspend fun recordSpin(spin: WheelSpin) = wheelDao.insertSpin(spin)
}
