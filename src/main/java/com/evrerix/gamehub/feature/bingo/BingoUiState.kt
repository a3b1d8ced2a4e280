package com.evrerix.gamehub.feature.bingo

/**
 * Immutable snapshot of the bingo screen: current game, numbers called, draw and claim status,
 * prize labels and auto-call settings, defaulting to no active game.
 */
data class BingoUiState(
    val currentGameId: Long? = null,
    val calledNumbers: List<Int> = emptyList(),
    val lastCalled: Int? = null,
    val isDrawing: Boolean = false,
    val isGameActive: Boolean = false,
    val pendingClaim: String? = null,
    val bingoPrizes: List<String> = listOf("LINE: £20.00", "FULL HOUSE: £100.00"),
    // Settings
    val isAutoCalling: Boolean = false,
    val useTraditionalCalls: Boolean = true,
    val callSpeedMs: Long = 5000L,
)
