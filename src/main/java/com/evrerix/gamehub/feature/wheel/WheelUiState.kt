/*
 * Immutable wheel screen snapshot holding prizes, spin flag, target rotation, optional winner and
 * spin history; defaults start empty and idle.
 */
package com.evrerix.gamehub.feature.wheel

import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin

data class WheelUiState(
    val prizes: List<WheelPrize> = emptyList(),
    val isSpinning: Boolean = false,
    val targetRotation: Float = 0f,
    val winningPrize: WheelPrize? = null,
    val spinHistory: List<WheelSpin> = emptyList()
)
