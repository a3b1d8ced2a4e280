package com.evrerix.gamehub.feature.raffle

/**
 * Defaults match RaffleConfig: four reels up to 9999, each showing 0 and standing still.
 */
data class RaffleUiState(
    val minNumber: Int = 1,
    val maxNumber: Int = 9999,
    val reelCount: Int = 4,
    val withReplacement: Boolean = false,
    val currentNumber: String = "0".repeat(reelCount),
    val spinningReels: List<Boolean> = List(reelCount) { false },
    val targetNumber: String? = null,
    val isSpinning: Boolean = false,
    val history: List<String> = emptyList()
)
